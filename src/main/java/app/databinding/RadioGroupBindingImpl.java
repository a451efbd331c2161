/*
 * Concrete binding for a layout with several root views. It receives an array of roots, resolves
 * three slots across them and passes roots[0] to the base class as its root. There are no view ids
 * to map and no variables. The dirty flags therefore only record whether the single empty pass
 * scheduled by invalidateAll has run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RadioGroupBindingImpl extends RadioGroupBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * No view-id map, so every slot is located through the layout's tags.
     */
    private static final SparseIntArray viewIdMap = null;

    private final View separator;

    /**
     * -1 counts as pending until invalidateAll sets 1 and executeBindings clears it.
     */
    private long dirtyFlags = -1;

    public RadioGroupBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 3,
                includedLayouts, viewIdMap));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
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
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns true for any id without storing the value.
        return variableSet;
    }

    private RadioGroupBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Slot 0 is the first radio button and slot 2 the second. The separator between them is
        // slot 1 and stays private to this class.
        super(bindingComponent, roots[0], 0, (RadioButton) bindings[0], (RadioButton) bindings[2]);

        this.separator = (View) bindings[1];
        this.separator.setTag(null);
        this.radioButtonOne.setTag(null);
        this.radioButtonTwo.setTag(null);

        // The array overload tags every root view, not only roots[0].
        setRootTag(roots);
        invalidateAll();
    }

}
