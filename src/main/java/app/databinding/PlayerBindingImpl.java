/*
 * Wires the full player layout into PlayerBinding without binding any data. The public constructor
 * maps 35 slots from the root, and the private constructor casts them into the base fields by
 * position. It then clears the tags of the three tagged views and stores the binding on the root.
 * The dirty-flag methods only record that the first pass is pending, and executeBindings clears
 * that flag without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.lifecycle.ViewIds;

public class PlayerBindingImpl extends PlayerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 3 to 34 are found by id. Slots 0, 1 and 2 are tagged views (the root, layoutExtra and
     * layoutInfo), and these are the ones whose tags are cleared in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ViewIds.viewBottomBar, 3);
        sViewsWithIds.put(ViewIds.viewTopBar, 4);
        sViewsWithIds.put(ViewIds.imageForward, 5);
        sViewsWithIds.put(ViewIds.imageRewind, 6);
        sViewsWithIds.put(ViewIds.viewSpacer, 7);
        sViewsWithIds.put(ViewIds.layoutBottom, 8);
        sViewsWithIds.put(ViewIds.imageSubtitle, 9);
        sViewsWithIds.put(ViewIds.marqueeTitle, 10);
        sViewsWithIds.put(ViewIds.textElapsed, 11);
        sViewsWithIds.put(ViewIds.buttonCast, 12);
        sViewsWithIds.put(ViewIds.pagerSlides, 13);
        sViewsWithIds.put(ViewIds.imageRepeat, 14);
        sViewsWithIds.put(ViewIds.imageFavorite, 15);
        sViewsWithIds.put(ViewIds.subtitleView, 16);
        sViewsWithIds.put(ViewIds.layoutPlayer, 17);
        // The id named imageShuffle fills slot 18, which the constructor passes into the imageMenu
        // field.
        sViewsWithIds.put(ViewIds.imageShuffle, 18);
        sViewsWithIds.put(ViewIds.imageShare, 19);
        sViewsWithIds.put(ViewIds.imageMore, 20);
        sViewsWithIds.put(ViewIds.imageDownload, 21);
        sViewsWithIds.put(ViewIds.textArtist, 22);
        sViewsWithIds.put(ViewIds.seekProgress, 23);
        sViewsWithIds.put(ViewIds.textDuration, 24);
        sViewsWithIds.put(ViewIds.buttonSpeed, 25);
        sViewsWithIds.put(ViewIds.buttonPrevious, 26);
        sViewsWithIds.put(ViewIds.buttonPlayPause, 27);
        sViewsWithIds.put(ViewIds.imageCover, 28);
        sViewsWithIds.put(ViewIds.progressBuffering, 29);
        sViewsWithIds.put(ViewIds.buttonNext, 30);
        sViewsWithIds.put(ViewIds.imageQueue, 31);
        sViewsWithIds.put(ViewIds.groupControls, 32);
        sViewsWithIds.put(ViewIds.viewShadow, 33);
        sViewsWithIds.put(ViewIds.textTitle, 34);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PlayerBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 35 slots cover indices 0 through 34.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private PlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots. Positions, not id names, decide the fields: bindings[27] becomes
        // buttonPlayPause and bindings[30] becomes buttonNext. Changing a slot number in the map
        // above therefore means changing the matching cast here.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[27]
            , (android.widget.Button) bindings[30]
            , (android.widget.Button) bindings[26]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.Button) bindings[25]
            , (android.widget.ProgressBar) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.view.View) bindings[33]
            , (androidx.constraintlayout.widget.Group) bindings[32]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[20]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.mediarouter.app.MediaRouteButton) bindings[12]
            , (android.widget.SeekBar) bindings[23]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[31]
            , (com.google.android.exoplayer2.ui.SubtitleView) bindings[16]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[22]
            , (com.elrinix.app.podcast.widget.MarqueeText) bindings[10]
            , (android.widget.TextView) bindings[24]
            , (android.view.View) bindings[7]
            , (androidx.viewpager.widget.ViewPager) bindings[13]
            );
        this.layoutExtra.setTag(null);
        // The root ConstraintLayout has no public field, so it is held privately only so its tag
        // can be cleared.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.layoutInfo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit marks that the initial pass is still due.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole bind; afterwards hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
