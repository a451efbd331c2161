/*
 * Binds a list row layout to twelve child views found by id and exposed through BaseRowBinding,
 * with no data variables and no observed fields. The public constructor gets a 13-slot array from
 * mapBindings, where slot 0 is the root RelativeLayout and slots 1 to 12 are the views in
 * viewIdMap. The private constructor passes them to the superclass in its parameter order, not
 * slot order. Rebinding writes no view property and only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import app.lifecycle.ViewIds;

public class ListRowBinding extends BaseRowBinding  {

    private static final IncludedLayouts includedLayouts = null;
    /**
     * Id-to-slot table read by mapBindings; a slot number here must match the index cast in the
     * private constructor.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(ViewIds.contentLayout, 1);
        viewIdMap.put(ViewIds.iconImage, 2);
        viewIdMap.put(ViewIds.titleText, 3);
        viewIdMap.put(ViewIds.coverImage, 4);
        viewIdMap.put(ViewIds.statusImage, 5);
        viewIdMap.put(ViewIds.subtitleText, 6);
        viewIdMap.put(ViewIds.actionImage, 7);
        viewIdMap.put(ViewIds.infoText, 8);
        viewIdMap.put(ViewIds.flagImage, 9);
        viewIdMap.put(ViewIds.extraText, 10);
        viewIdMap.put(ViewIds.detailText, 11);
        viewIdMap.put(ViewIds.moreImage, 12);
    }

    /**
     * Replaced by 0x1 through the constructor's invalidateAll and cleared by executeBindings;
     * hasPendingBindings reports any nonzero value.
     */
    private long dirtyFlags = -1L;

    private final RelativeLayout rootLayout;


    public ListRowBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 13, includedLayouts, viewIdMap));

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true for every variable id and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Clears the root's tag and attaches this binding to the root before the first invalidate.
     */
    private ListRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

}
