/*
 * Concrete binding for the check-box and radio-group layout. mapBindings fills a five-slot array
 * from the view tree, and the private constructor casts the slots to the typed views
 * CheckRadioBinding expects. It then clears the root's layout tag, tags the root with the binding
 * and marks it dirty. The dirty flag is the only state: invalidateAll sets it, and executeBindings
 * clears it without writing to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.lifecycle.ViewIds;

public class CheckRadioLayoutBinding extends CheckRadioBinding  {
    // views
    private final LinearLayout rootLayout;

    private static final IncludedLayouts includes = null;
    /**
     * radioGroup goes to slot 1, firstRadio to 2, secondRadio to 3 and checkBox to 4. The
     * LinearLayout root takes slot 0 through its tag.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        viewIds.put(ViewIds.radioGroup, 1);
        viewIds.put(ViewIds.firstRadio, 2);
        viewIds.put(ViewIds.secondRadio, 3);
        viewIds.put(ViewIds.checkBox, 4);
    }

    public CheckRadioLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus the four mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIds));
    }

    private CheckRadioLayoutBinding(DataBindingComponent bindingComponent, View root,
             Object[] bindings) {
        // Order follows the super constructor, not the slot numbers: checkBox is slot 4 yet comes
        // first.
        super(bindingComponent, root, 0
            , (CheckBox) bindings[4]
            , (RadioButton) bindings[2]
            , (RadioButton) bindings[3]
            , (RadioGroup) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag; no view is updated here.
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
        // Asks the base class to schedule a rebind, which later reaches executeBindings.
        requestRebind();
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so every change report is declined.
        return false;
    }
}
