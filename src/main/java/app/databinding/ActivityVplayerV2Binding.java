/*
 * Binds the video player screen: a frame layout root, the styled player and subtitle views, a top
 * bar, a back button, title text, a cast button, a bottom bar, five image buttons and a popup
 * anchor view. The constructor maps the hierarchy into fourteen slots and passes slots 1 to 13, in
 * order, to VideoPlayerBinding. No data expressions exist, so invalidateAll, executeBindings and
 * hasPendingBindings only set, clear and test one dirty bit under this object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.MediaRouteButton;
import app.lifecycle.ViewIds;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;

/**
 * Implementation of VideoPlayerBinding for layout activity_vplayer_v2.
 */
public class ActivityVplayerV2Binding extends VideoPlayerBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.playerView, 1);
        sViewsWithIds.put(ViewIds.subtitleView, 2);
        sViewsWithIds.put(ViewIds.topBar, 3);
        sViewsWithIds.put(ViewIds.backButton, 4);
        sViewsWithIds.put(ViewIds.titleText, 5);
        sViewsWithIds.put(ViewIds.castButton, 6);
        sViewsWithIds.put(ViewIds.bottomBar, 7);
        sViewsWithIds.put(ViewIds.likeButton, 8);
        sViewsWithIds.put(ViewIds.downloadButton, 9);
        sViewsWithIds.put(ViewIds.shareButton, 10);
        sViewsWithIds.put(ViewIds.speedButton, 11);
        sViewsWithIds.put(ViewIds.detailButton, 12);
        sViewsWithIds.put(ViewIds.popupAnchor, 13);
    }

    private final FrameLayout mboundView0;
    /**
     * All ones until the constructor's invalidateAll leaves just bit 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityVplayerV2Binding(DataBindingComponent bindingComponent, View root) {
        // Fourteen slots: the root at 0 and thirteen mapped ids at 1 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ActivityVplayerV2Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, which here equals slot order 1
        // to 13. Slot 13 is cast to a plain View.
        super(bindingComponent, root, 0,
                (StyledPlayerView) bindings[1],
                (SubtitleView) bindings[2],
                (LinearLayout) bindings[3],
                (ImageView) bindings[4],
                (TextView) bindings[5],
                (MediaRouteButton) bindings[6],
                (LinearLayout) bindings[7],
                (ImageView) bindings[8],
                (ImageView) bindings[9],
                (ImageView) bindings[10],
                (ImageView) bindings[11],
                (ImageView) bindings[12],
                (View) bindings[13]);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root's layout tag; setRootTag then records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules a pass that runs executeBindings and clears the bit.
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
        // Every id is accepted and nothing is stored.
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
