/*
 * Concrete list-page binding. mapBindings gathers a LinearLayout, a RelativeLayout and four mapped
 * views into a six-slot array, and the private constructor passes the view, progress bar, recycler
 * view and title bar to ListPageBinding. Unlike the layout-only bindings here, it accepts one
 * variable: setVariable routes id 5 to setViewModel, which stores the PlayHistoryViewModel in the
 * inherited item field. Dirty state lives in mDirtyFlags, set by invalidateAll and cleared by
 * executeBindings, which updates no view from the item.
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

import com.elrinix.app.podcast.widget.TitleBar;

import app.lifecycle.ViewIds;
import playhistory.PlayHistoryViewModel;

public class ListPageLayoutBinding extends ListPageBinding  {
    // views
    private final LinearLayout topLayout;
    /**
     * Holds slot 1. Like the top layout in slot 0, it has no entry in viewIds and is found by its
     * tag.
     */
    private final RelativeLayout bottomLayout;

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        // Numbering starts at 2 because slots 0 and 1 are the two tagged layouts.
        viewIds.put(ViewIds.listPageView, 2);
        viewIds.put(ViewIds.listPageTitleBar, 3);
        viewIds.put(ViewIds.listPageRecycler, 4);
        viewIds.put(ViewIds.listPageProgress, 5);
    }

    public ListPageLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the two tagged layouts plus listPageView, listPageTitleBar, listPageRecycler
        // and listPageProgress.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewIds));
    }

    private ListPageLayoutBinding(DataBindingComponent bindingComponent, View root,
             Object[] bindings) {
        // Slot 2 is the plain view, 5 the progress bar, 4 the recycler view and 3 the title bar.
        super(bindingComponent, root, 0
            , (View) bindings[2]
            , (ProgressBar) bindings[5]
            , (RecyclerView) bindings[4]
            , (TitleBar) bindings[3]
            );
        this.topLayout = (LinearLayout) bindings[0];
        this.topLayout.setTag(null);
        this.bottomLayout = (RelativeLayout) bindings[1];
        // Both tagged layouts have their tags cleared after mapping; only the root then receives
        // the binding through setRootTag.
        this.bottomLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(PlayHistoryViewModel item) {
        // Stores the reference only. No flag is set and no rebind is requested, so this call
        // leaves hasPendingBindings unchanged.
        this.item = item;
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
                // Uses bit 0x2; any non-zero value still makes hasPendingBindings report true.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // variable id 5 is the bound item
        if (5 == variableId) {
            // A value that is not a PlayHistoryViewModel throws ClassCastException; null is stored as is.
            setViewModel((PlayHistoryViewModel) variable);
        } else {
            // Any other id is refused. For example, setVariable(3, x) returns false, while
            // setVariable(5, vm) stores vm and returns true.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
