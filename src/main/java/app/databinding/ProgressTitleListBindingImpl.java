/*
 * Concrete binding for a title-and-list screen: it resolves five view slots, passes four to the
 * base class and keeps the LinearLayout root. The FollowingViewModel arrives through setViewModel,
 * or through setVariable with id 5, and is only stored. No view is written from it, so
 * executeBindings just clears the dirty flags that invalidateAll set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.lifecycle.ViewIds;

import com.elrinix.app.podcast.widget.TitleBar;

import viewmodel.FollowingViewModel;

public class ProgressTitleListBindingImpl extends ProgressTitleListBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap;

    static {
        // Slots 1 to 4 come from view ids and slot 0 is the root, giving the count of 5 passed to
        // mapBindings.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(ViewIds.titleBar, 1);
        viewIdMap.put(ViewIds.listRecycler, 2);
        viewIdMap.put(ViewIds.titleText, 3);
        viewIdMap.put(ViewIds.progressBar, 4);
    }

    private final LinearLayout rootLayout;

    /**
     * All bits are set at first; invalidateAll replaces them with 0x2 and executeBindings with 0.
     */
    private long dirtyFlags = -1;

    public ProgressTitleListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5,
                includedLayouts, viewIdMap));
    }

    @Override
    public void setViewModel(FollowingViewModel viewModel) {
        // Stores the model without setting a dirty bit or requesting a rebind.
        this.viewModel = viewModel;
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
            dirtyFlags = 0x2L;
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
        // 5 is the binding variable id of viewModel
        if (5 == variableId) {
            setViewModel((FollowingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private ProgressTitleListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base order (progress bar, recycler, title bar, title text) maps to slots 4, 2, 1 and
        // 3 of viewIdMap.
        super(bindingComponent, root, 0, (ProgressBar) bindings[4], (RecyclerView) bindings[2],
                (TitleBar) bindings[1], (TextView) bindings[3]);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
