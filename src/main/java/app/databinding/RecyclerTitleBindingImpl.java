/*
 * Concrete binding that only resolves views for the title-and-recycler layout. mapBindings fills
 * three slots: 0 is the ConstraintLayout root, 1 the title bar and 2 the recycler, as set in
 * viewIdMap. It has no variables, so executeBindings only clears the flags and setVariable reports
 * true for any id. The constructor's invalidateAll schedules one empty pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.lifecycle.ViewIds;

import com.elrinix.app.podcast.widget.TitleBar;

public class RecyclerTitleBindingImpl extends RecyclerTitleBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(ViewIds.titleBar, 1);
        viewIdMap.put(ViewIds.itemRecycler, 2);
    }

    private final ConstraintLayout rootLayout;

    /**
     * -1 marks a pending binding until invalidateAll sets 1 and executeBindings clears it to 0.
     */
    private long dirtyFlags = -1;

    public RecyclerTitleBindingImpl(DataBindingComponent bindingComponent, View root) {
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
        // Returns true for any id without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    private RecyclerTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the recycler first, so slot 2 is passed before slot 1.
        super(bindingComponent, root, 0, (RecyclerView) bindings[2],
                (TitleBar) bindings[1]);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
