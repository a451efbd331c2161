/*
 * Binds the seek bar panel layout to the fields of PlayerBarBinding: a ConstraintLayout root, a
 * LinearLayout of controls, a SeekBar and two TextViews. Four ids get slots 1 to 4, and
 * mapBindings puts the root at slot 0. Unlike the other bindings here, the root is passed to the
 * parent as a view field rather than kept privately. No expressions are bound, so executeBindings
 * only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.lifecycle.ViewIds;

/**
 * Binding of layout seek_bar_panel.
 */
public class SeekBarPanelBinding extends PlayerBarBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.layoutControls, 1);
        sViewsWithIds.put(ViewIds.seekProgress, 2);
        sViewsWithIds.put(ViewIds.textCurrent, 3);
        sViewsWithIds.put(ViewIds.textTotal, 4);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    public SeekBarPanelBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SeekBarPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is cast to ConstraintLayout, so the layout's root element must be one or the cast
        // throws ClassCastException.
        super(bindingComponent, root, 0,
                (ConstraintLayout) bindings[0],
                (LinearLayout) bindings[1],
                (SeekBar) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[4]);
        // Clears the tag of the inherited layoutRoot view before the root is tagged with this
        // binding.
        this.layoutRoot.setTag(null);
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
