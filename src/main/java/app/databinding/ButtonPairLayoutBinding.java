/*
 * Concrete binding for the button-pair layout. The public constructor has
 * ViewDataBinding.mapBindings collect the root and two buttons into a three-slot array. The
 * private constructor hands them to ButtonPairBinding and marks the binding dirty. The only
 * binding state is mDirtyFlags, which invalidateAll sets and executeBindings clears; no variable
 * or observed field takes part.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.lifecycle.ViewIds;

public class ButtonPairLayoutBinding extends ButtonPairBinding  {
    // views
    private final LinearLayout rootLayout;

    private static final IncludedLayouts includes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is left for the root, which is
     * found by its tag instead.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Starts at -1 (all bits set) and is replaced with 1 by invalidateAll at the end of the
     * constructor.
     */
    private long mDirtyFlags = -1L;

    static {
        viewIds.put(ViewIds.rightButton, 1);
        viewIds.put(ViewIds.leftButton, 2);
    }

    public ButtonPairLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: root at 0, rightButton at 1, leftButton at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIds));
    }

    private ButtonPairLayoutBinding(DataBindingComponent bindingComponent, View root,
             Object[] bindings) {
        // Slot 2 becomes leftButton and slot 1 rightButton, matching the slots the viewIds table
        // assigns.
        super(bindingComponent, root, 0
            , (Button) bindings[2]
            , (Button) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find the root; setRootTag then stores this binding on
        // the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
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

    /**
     * Reports true for every id and keeps nothing.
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
