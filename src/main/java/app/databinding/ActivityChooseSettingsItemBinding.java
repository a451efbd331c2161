/*
 * Binds layout activity_choose_settings_item, which declares no variables. It maps the title bar
 * and list view by id, passes them to the superclass and keeps the root LinearLayout itself. The
 * dirty flag only records that a full rebind is pending, and executeBindings just clears it, so a
 * rebind sets no view property.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.lifecycle.ViewIds;
import com.elrinix.app.podcast.widget.TitleBar;

/**
 * Implementation of ChooseSettingsItemBinding for layout activity_choose_settings_item.
 */
public class ActivityChooseSettingsItemBinding extends ChooseSettingsItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * The title bar takes slot 1 and the list view slot 2. Slot 0 is the root, hence the array
     * size of 3.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.titleBar, 1);
        sViewsWithIds.put(ViewIds.listView, 2);
    }

    private final LinearLayout mboundView0;
    /**
     * All bits are set until the constructor's invalidateAll reduces the value to 0x1.
     * hasPendingBindings reports true while any bit remains, which lasts until the first
     * executeBindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityChooseSettingsItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityChooseSettingsItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TitleBar) bindings[1],
                (ListView) bindings[2]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
