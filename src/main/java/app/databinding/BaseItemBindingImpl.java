/*
 * Binds an item layout whose eleven child views are found by id and exposed through
 * BaseItemBinding; it has no data variables and no observed fields. The public constructor asks
 * mapBindings for a 12-slot array: slot 0 is the root and slots 1 to 11 come from viewIdMap. The
 * private constructor hands those views to the superclass and attaches the binding to the root.
 * Rebinding writes no view property here and only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import app.lifecycle.ViewIds;

public class BaseItemBindingImpl extends BaseItemBinding  {

    private static final IncludedLayouts includedLayouts = null;
    /**
     * Maps each child view id to its slot in the bindings array; slot 0 is left for the root
     * LinearLayout, and each slot must match the index cast in the private constructor.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(ViewIds.selectCheckBox, 1);
        viewIdMap.put(ViewIds.markImage, 2);
        viewIdMap.put(ViewIds.badgeImage, 3);
        viewIdMap.put(ViewIds.titleText, 4);
        viewIdMap.put(ViewIds.coverImage, 5);
        viewIdMap.put(ViewIds.statusImage, 6);
        viewIdMap.put(ViewIds.subtitleText, 7);
        viewIdMap.put(ViewIds.actionImage, 8);
        viewIdMap.put(ViewIds.infoText, 9);
        viewIdMap.put(ViewIds.detailText, 10);
        viewIdMap.put(ViewIds.moreImage, 11);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x1, and
     * executeBindings resets it to 0.
     */
    private long dirtyFlags = -1L;

    private final LinearLayout rootLayout;


    public BaseItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 12, includedLayouts, viewIdMap));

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
     * Reports any variable id as set while storing nothing; no view in this binding reads a
     * variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    private BaseItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

}
