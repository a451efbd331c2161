/*
 * Concrete binding for the progress-and-recycler layout that only resolves views. mapBindings
 * fills three slots: 0 is the ConstraintLayout root, 1 the recycler and 2 the progress bar, as set
 * in viewIdMap. With no variables, executeBindings only clears the flags and setVariable reports
 * true for any id. The constructor ends with invalidateAll to schedule the first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.lifecycle.ViewIds;

public class ProgressRecyclerBindingImpl extends ProgressRecyclerBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(ViewIds.contentRecycler, 1);
        viewIdMap.put(ViewIds.loadingProgress, 2);
    }

    private final ConstraintLayout rootLayout;

    /**
     * -1 keeps hasPendingBindings true until executeBindings clears it; invalidateAll sets it to
     * 1.
     */
    private long dirtyFlags = -1;

    public ProgressRecyclerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3,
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
        return variableSet;
    }

    private ProgressRecyclerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the progress bar first, so slot 2 is passed before slot 1.
        super(bindingComponent, root, 0, (ProgressBar) bindings[2],
                (RecyclerView) bindings[1]);

        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's binding tag after mapBindings has used it to find the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
