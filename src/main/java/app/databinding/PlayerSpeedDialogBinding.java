/*
 * Looks up the five ids of player_speed_dialog into slots 1 to 5 of the array from mapBindings. It
 * passes them, with the root LinearLayout in slot 0, to the SeekBarBaseBinding constructor. With
 * no variables, binding reduces to a dirty flag. The constructor's invalidateAll sets it and
 * requests a rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.lifecycle.ViewIds;
import com.elrinix.app.podcast.widget.SwitchButton;

/**
 * Binding of layout player_speed_dialog.
 */
public class PlayerSpeedDialogBinding extends SeekBarBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.seekBar, 1);
        sViewsWithIds.put(ViewIds.switchButton, 2);
        sViewsWithIds.put(ViewIds.titleText, 3);
        sViewsWithIds.put(ViewIds.unitText, 4);
        sViewsWithIds.put(ViewIds.valueText, 5);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    public PlayerSpeedDialogBinding(DataBindingComponent bindingComponent, View root) {
        // 6 slots: the root at 0 plus the five ids. Each cast below must match the view type at
        // its slot, or construction throws ClassCastException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PlayerSpeedDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[0],
                (SeekBar) bindings[1],
                (SwitchButton) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[4],
                (TextView) bindings[5]);
        // container is inherited from SeekBarBaseBinding; the layout tag on it is cleared once
        // mapping is done.
        this.container.setTag(null);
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
