/*
 * Concrete binding for the checkable row that only resolves views. It has no variables, so
 * executeBindings just clears the dirty flags and setVariable stores nothing. The constructor gets
 * eleven slots from mapBindings, hands ten to the base class and keeps slot 0 as the
 * ConstraintLayout root. It then calls invalidateAll, so one empty binding pass is scheduled.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.lifecycle.ViewIds;

public class CheckableItemBindingImpl extends CheckableItemBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap;

    static {
        // Each view id maps to its slot in the bindings array. Slot 0 is the root, so the ten ids
        // fill slots 1 to 10, matching the count of 11 given to mapBindings.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(ViewIds.checkBox, 1);
        viewIdMap.put(ViewIds.imageViewFour, 2);
        viewIdMap.put(ViewIds.imageViewOne, 3);
        viewIdMap.put(ViewIds.textViewTwo, 4);
        viewIdMap.put(ViewIds.imageViewFive, 5);
        viewIdMap.put(ViewIds.textViewOne, 6);
        viewIdMap.put(ViewIds.imageViewTwo, 7);
        viewIdMap.put(ViewIds.textViewThree, 8);
        viewIdMap.put(ViewIds.textViewFour, 9);
        viewIdMap.put(ViewIds.imageViewThree, 10);
    }

    private final ConstraintLayout rootLayout;

    /**
     * -1 counts as pending until invalidateAll sets it to 1 and executeBindings clears it to 0.
     */
    private long dirtyFlags = -1;

    public CheckableItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11,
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
        // Returns true for any id and value without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    private CheckableItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: imageViewOne is slot 3
        // and imageViewFour is slot 2, as in viewIdMap. A swapped index binds the wrong view or
        // fails the cast.
        super(bindingComponent, root, 0, (CheckBox) bindings[1], (ImageView) bindings[3],
                (ImageView) bindings[7], (ImageView) bindings[10],
                (ImageView) bindings[2], (ImageView) bindings[5], (TextView) bindings[6],
                (TextView) bindings[4], (TextView) bindings[8], (TextView) bindings[9]);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
