/*
 * Wraps a tag chip whose inflated root is a single TextView, so there are no child views to find.
 * The empty id table makes mapBindings fill only slot 0, which the constructor casts and keeps
 * privately. The class extends ViewDataBinding directly and exposes no view field, and the
 * dirty-flag methods only keep the rebind cycle running.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of a tag chip (tag_item_layout); the root is the only view.
 */
public class TagItemLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Left empty because the root is the only view, and mapBindings places it without an id
        // entry.
        sViewsWithIds = new SparseIntArray();
    }

    private final TextView mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public TagItemLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // An array length of 1 holds just the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private TagItemLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The root must be a TextView or this cast throws.
        this.mboundView0 = (TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
