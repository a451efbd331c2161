/*
 * Concrete binding for the search layout. mapBindings collects the ConstraintLayout root and eight
 * mapped views (search bar, input, icon, label, result layout, list, message and progress bar)
 * into a nine-slot array. The private constructor hands them to ListPageBaseBinding in a fixed
 * order. It then clears the root's layout tag, tags the root with the binding and marks it dirty.
 * executeBindings only clears the flag, and setVariable and onFieldChange bind nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.lifecycle.ViewIds;

public class SearchBinding extends ListPageBaseBinding  {
    // views
    private final ConstraintLayout rootLayout;

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        // Slots 1 to 8 follow the order of these entries; slot 0 is the root.
        viewIds.put(ViewIds.searchBar, 1);
        viewIds.put(ViewIds.searchInput, 2);
        viewIds.put(ViewIds.searchIcon, 3);
        viewIds.put(ViewIds.searchLabel, 4);
        viewIds.put(ViewIds.searchResultLayout, 5);
        viewIds.put(ViewIds.searchList, 6);
        viewIds.put(ViewIds.searchMessage, 7);
        viewIds.put(ViewIds.searchProgress, 8);
    }

    public SearchBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root plus eight mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewIds));
    }

    private SearchBinding(DataBindingComponent bindingComponent, View root,
             Object[] bindings) {
        // Passes slots 4, 3, 6, 1, 2, 8, 5, 7, so the label (4) and icon (3) come first and the
        // input field (2) fifth. If this order and the table disagree, a cast throws
        // ClassCastException wherever the widget types differ, as with swapping 4 and 3.
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (ImageView) bindings[3]
            , (RecyclerView) bindings[6]
            , (LinearLayout) bindings[1]
            , (EditText) bindings[2]
            , (ProgressBar) bindings[8]
            , (RelativeLayout) bindings[5]
            , (TextView) bindings[7]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts the binding with flag 1 and a scheduled rebind.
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
            // True while any bit is set.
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

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Reports true for every id without storing the value.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
