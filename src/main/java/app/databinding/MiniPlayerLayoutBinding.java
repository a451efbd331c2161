/*
 * Maps the six ids of mini_player_layout to slots 1 to 6 of the array that mapBindings builds from
 * the root. It hands those views to the MiniPlayerBinding constructor and keeps slot 0, the root
 * LinearLayout, for itself. With no variables, binding only tracks a dirty flag. The constructor
 * calls invalidateAll, which sets the flag and requests a rebind; executeBindings clears it, and
 * hasPendingBindings reports whether it is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.lifecycle.ViewIds;

/**
 * Implementation of MiniPlayerBinding for layout mini_player_layout.
 */
public class MiniPlayerLayoutBinding extends MiniPlayerBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here must match the casts in the private constructor; slot 0 is kept for
        // the root.
        sViewsWithIds.put(ViewIds.coverImage, 1);
        sViewsWithIds.put(ViewIds.titleText, 2);
        sViewsWithIds.put(ViewIds.seekBackButton, 3);
        sViewsWithIds.put(ViewIds.playPauseButton, 4);
        sViewsWithIds.put(ViewIds.loadingView, 5);
        sViewsWithIds.put(ViewIds.progressBar, 6);
    }

    private final LinearLayout mboundView0;
    /**
     * The all-ones start is overwritten with 1 by invalidateAll in the constructor, so in either
     * state hasPendingBindings reports true until executeBindings runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public MiniPlayerLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // 7 slots: the root at 0 plus the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private MiniPlayerLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (TextView) bindings[2],
                (Button) bindings[3],
                (ImageView) bindings[4],
                (ProgressBar) bindings[5],
                (ProgressBar) bindings[6]);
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
