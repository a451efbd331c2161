/*
 * Concrete binding for a list screen with a header, title bar, recycler view and progress bar,
 * built on TitleListBinding. It resolves six view slots and passes four to the base constructor.
 * It keeps the LinearLayout root (slot 0) and the header RelativeLayout (slot 1) itself. The
 * FavoriteViewModel is only stored: setViewModel sets no dirty bit, and executeBindings writes
 * nothing to views, only clearing the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.lifecycle.ViewIds;
import viewmodel.FavoriteViewModel;

import com.elrinix.app.podcast.widget.TitleBar;

public class MainListBinding extends TitleListBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap;

    static {
        // Slots 2 to 5 are found by view id. Slot 0 is the root and slot 1 the header layout,
        // which mapBindings locates through layout tags, giving the count of 6.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(ViewIds.headerView, 2);
        viewIdMap.put(ViewIds.titleBar, 3);
        viewIdMap.put(ViewIds.recyclerView, 4);
        viewIdMap.put(ViewIds.progressBar, 5);
    }

    private final LinearLayout container;
    private final RelativeLayout headerLayout;

    /**
     * -1 keeps a binding pending until executeBindings clears it; invalidateAll resets it to 2.
     */
    private long dirtyFlags = -1;

    public MainListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6,
                includedLayouts, viewIdMap));
    }

    @Override
    public void setViewModel(FavoriteViewModel item) {
        // Stores into the inherited item field and schedules no rebind.
        this.item = item;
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
            dirtyFlags = 2;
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
        // 5 is the binding variable id of item
        if (5 == variableId) {
            setViewModel((FavoriteViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private MainListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices follow viewIdMap: 2 is the header, 5 the progress bar, 4 the recycler and 3 the
        // title bar.
        super(bindingComponent, root, 0, (View) bindings[2], (ProgressBar) bindings[5],
                (RecyclerView) bindings[4], (TitleBar) bindings[3]);

        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.headerLayout = (RelativeLayout) bindings[1];
        this.headerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
