/*
 * Concrete binding for a RelativeLayout holding one title TextView. mapBindings builds a two-slot
 * array, and the private constructor passes slot 1 to TitleTextBinding. It then clears the root's
 * layout tag, stores the binding on the root and calls invalidateAll. After that only mDirtyFlags
 * changes: invalidateAll sets it, and executeBindings clears it, leaving the text view as
 * inflated.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.lifecycle.ViewIds;

public class RelativeTextBinding extends TitleTextBinding  {
    // views
    private final RelativeLayout rootLayout;

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        // The only mapped id, at slot 1; slot 0 is the root.
        viewIds.put(ViewIds.titleText, 1);
    }

    public RelativeTextBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root and titleText.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewIds));
    }

    private RelativeTextBinding(DataBindingComponent bindingComponent, View root,
             Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the flags at 1 and schedules a rebind.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flag only; the title text is not set here.
            mDirtyFlags = 0;
        }
    }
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

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Accepts any id with true, without storing anything.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
