/*
 * Concrete binding for the list-view layout. The public constructor has mapBindings put the
 * RelativeLayout root and two mapped views into a three-slot array. The private constructor hands
 * the list view and label to ListViewBinding, tags the root and marks the binding dirty.
 * Afterwards only mDirtyFlags changes; executeBindings clears it and writes nothing to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.lifecycle.ViewIds;

public class ListViewLayoutBinding extends ListViewBinding  {
    // views
    private final RelativeLayout rootLayout;

    private static final IncludedLayouts includes = null;
    /**
     * listView goes to slot 1 and listLabel to slot 2.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        viewIds.put(ViewIds.listView, 1);
        viewIds.put(ViewIds.listLabel, 2);
    }

    public ListViewLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIds));
    }

    private ListViewLayoutBinding(DataBindingComponent bindingComponent, View root,
             Object[] bindings) {
        // Slot 1 is the ListView and slot 2 the label, in the order ListViewBinding takes them.
        super(bindingComponent, root, 0
            , (ListView) bindings[1]
            , (TextView) bindings[2]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Puts this binding on the root view so it can be looked up from it later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Reports pending work while any flag bit is set, which holds from construction until
     * executeBindings.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true for every id and keeps nothing.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
