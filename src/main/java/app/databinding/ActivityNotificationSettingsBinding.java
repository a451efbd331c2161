/*
 * Binds the notification settings layout, which declares no variables. The constructor finds the
 * title bar, both buttons, the empty text and the recycler view once, and exposes them through the
 * superclass. The remaining methods follow the data binding dirty-flag cycle with nothing to
 * apply. invalidateAll sets bit 0 and schedules executeBindings, and executeBindings only clears
 * that bit, so hasPendingBindings is true only between those two calls.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.lifecycle.ViewIds;
import com.elrinix.app.podcast.widget.TitleBar;

/**
 * Implementation of NotificationSettingsBinding for layout activity_notification_settings.
 */
public class ActivityNotificationSettingsBinding extends NotificationSettingsBinding {
    /**
     * Null because the layout includes no other layouts; mapBindings receives it together with the
     * id table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root
        // LinearLayout, so the constructor asks for 6 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.titleBar, 1);
        sViewsWithIds.put(ViewIds.allOnButton, 2);
        sViewsWithIds.put(ViewIds.allOffButton, 3);
        sViewsWithIds.put(ViewIds.emptyText, 4);
        sViewsWithIds.put(ViewIds.recyclerView, 5);
    }

    private final LinearLayout mboundView0;
    /**
     * All bits stay set until the constructor's invalidateAll narrows the value to the single
     * full-rebind bit 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityNotificationSettingsBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree once and returns 6 slots: index 0 is the root, and 1 to
        // 5 are the views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityNotificationSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields; nothing is observed, so onFieldChange
        // has nothing to report.
        super(bindingComponent, root, 0,
                (TitleBar) bindings[1],
                (Button) bindings[2],
                (Button) bindings[3],
                (TextView) bindings[4],
                (RecyclerView) bindings[5]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's tag removes the layout's binding marker, and setRootTag then
        // attaches this binding to the root.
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
        // No variables are declared, so every id is reported as set and nothing is stored.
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
            // The flags are read and cleared under the same lock, so a concurrent invalidateAll is
            // not lost: it sets bit 0 again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
