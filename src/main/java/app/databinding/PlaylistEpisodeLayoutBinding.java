/*
 * Builds a ten-slot array from the root with mapBindings, casts slots 1 to 9 to the types
 * ItemEpisodeBinding takes and passes them up. It keeps slot 0, the root LinearLayout, here. The
 * layout binds no variables, so the only state is the dirty flag. The constructor's invalidateAll
 * sets it to 1 and requests a rebind, executeBindings resets it to 0, and hasPendingBindings
 * reports whether it is nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.lifecycle.ViewIds;

/**
 * Implementation of ItemEpisodeBinding for layout playlist_episode_layout.
 */
public class PlaylistEpisodeLayoutBinding extends ItemEpisodeBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow the constructor's argument order. orderIndicator at 1 is cast to a
        // plain View, and the rest to ImageView or TextView.
        sViewsWithIds.put(ViewIds.orderIndicator, 1);
        sViewsWithIds.put(ViewIds.episodeLogo, 2);
        sViewsWithIds.put(ViewIds.episodeTitle, 3);
        sViewsWithIds.put(ViewIds.publishTime, 4);
        sViewsWithIds.put(ViewIds.duration, 5);
        sViewsWithIds.put(ViewIds.premiumIcon, 6);
        sViewsWithIds.put(ViewIds.playedIcon, 7);
        sViewsWithIds.put(ViewIds.downloadedIcon, 8);
        sViewsWithIds.put(ViewIds.moreButton, 9);
    }

    private final LinearLayout mboundView0;
    /**
     * Starts with all bits set; the constructor then sets it to 1. A pending rebind is reported
     * from construction until executeBindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PlaylistEpisodeLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // 10 slots: 9 ids plus the root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private PlaylistEpisodeLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (View) bindings[1],
                (ImageView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[4],
                (TextView) bindings[5],
                (ImageView) bindings[6],
                (ImageView) bindings[7],
                (ImageView) bindings[8],
                (ImageView) bindings[9]);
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
