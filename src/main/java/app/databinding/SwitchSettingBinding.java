/*
 * Binds a switch setting row that has no data variables. The public constructor maps five view
 * slots, and the private one casts them into SwitchItemBinding's fields and then calls
 * invalidateAll, which sets flag 0x1. executeBindings only resets that flag, so hasPendingBindings
 * returns false after the first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.lifecycle.ViewIds;

import com.elrinix.app.podcast.widget.SwitchButton;

public class SwitchSettingBinding extends SwitchItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Icon, title, switch and divider sit in slots 1 to 4. Slot 0 is the root, found by its
        // binding tag.
        sViewsWithIds.put(ViewIds.switch_icon, 1);
        sViewsWithIds.put(ViewIds.switch_title, 2);
        sViewsWithIds.put(ViewIds.switch_button, 3);
        sViewsWithIds.put(ViewIds.switch_divider, 4);
    }

    private final ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public SwitchSettingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * With no variables, the id and value are ignored and every call returns true.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private SwitchSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in the base-class order divider, icon, switch, title, which are slots 4, 1,
        // 3 and 2.
        super(bindingComponent, root, 0, (View) bindings[4], (ImageView) bindings[1], (SwitchButton) bindings[3],
                (TextView) bindings[2]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
