/*
 * Binds a page layout holding a RecyclerView, three text views and a loading progress bar, which
 * are found by id and passed to BaseRecyclerBinding. With no variables and no observed fields, a
 * rebind only clears the dirty flag. mapBindings returns a 6-slot array, with slot 0 the root
 * RelativeLayout and slots 1 to 5 from viewIdMap.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import app.lifecycle.ViewIds;

public class RecyclerPageBinding extends BaseRecyclerBinding  {

    private static final IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(ViewIds.recyclerView, 1);
        viewIdMap.put(ViewIds.messageText, 2);
        viewIdMap.put(ViewIds.statusText, 3);
        viewIdMap.put(ViewIds.labelText, 4);
        viewIdMap.put(ViewIds.loadingProgress, 5);
    }

    /**
     * Starts with all bits set; the constructor's invalidateAll makes it 0x1 and executeBindings
     * clears it, so hasPendingBindings is true only between those two.
     */
    private long dirtyFlags = -1L;

    private final RelativeLayout rootLayout;


    public RecyclerPageBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, includedLayouts, viewIdMap));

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
     * Reports success for any id while keeping nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Arguments follow the superclass parameter order, not slot order: the progress bar from slot
     * 5 comes first.
     */
    private RecyclerPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

}
