/*
 * Concrete binding for a menu-item layout with a title, two ListItemMenu rows and a divider.
 * mapBindings builds a five-slot array from the view tree, and the private constructor passes the
 * mapped views to MenuItemBinding, then tags the LinearLayout root and marks the binding dirty.
 * Rebinding only clears the dirty flag, and no variable or observed field is bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.lifecycle.ViewIds;

import com.elrinix.app.podcast.ui.customized.ListItemMenu;

public class ListItemMenuBinding extends MenuItemBinding  {
    // views
    private final LinearLayout rootLayout;

    private static final IncludedLayouts includes = null;
    /**
     * menuSecondItem goes to slot 1, menuDivider to 2, menuFirstItem to 3 and menuTitle to 4. The
     * root is found by its tag and goes into slot 0.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        viewIds.put(ViewIds.menuSecondItem, 1);
        viewIds.put(ViewIds.menuDivider, 2);
        viewIds.put(ViewIds.menuFirstItem, 3);
        viewIds.put(ViewIds.menuTitle, 4);
    }

    public ListItemMenuBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus four mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIds));
    }

    private ListItemMenuBinding(DataBindingComponent bindingComponent, View root,
             Object[] bindings) {
        // Passes the first item (3), title (4), second item (1) and divider (2); the divider is
        // cast only to View.
        super(bindingComponent, root, 0
            , (ListItemMenu) bindings[3]
            , (TextView) bindings[4]
            , (ListItemMenu) bindings[1]
            , (View) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flags to 1 and schedules a rebind, so the new binding starts with a pending
        // pass.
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

    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for any id without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Declines every field change, since nothing observable is registered.
        return false;
    }
}
