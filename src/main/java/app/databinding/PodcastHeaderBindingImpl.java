/*
 * Binds a podcast header. When a Podcast is set, its logo goes to logoImage through
 * BindingAdapters.loadImage, its title to titleText, and its last publish time to subtitleText
 * through setDuration. setPodcast and invalidateAll mark dirty bits and request a rebind.
 * executeBindings clears the flags under the lock and then writes all three views in one pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.auth.BindingAdapters;
import app.lifecycle.ViewIds;

import com.elrinix.app.podcast.model.Podcast;

public class PodcastHeaderBindingImpl extends PodcastHeaderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // podcast_label and podcast_cover are found by id in slots 4 and 5. Slots 0 to 3 come from
        // binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.podcast_label, 4);
        sViewsWithIds.put(ViewIds.podcast_cover, 5);
    }

    private final ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public PodcastHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Podcast podcast = mPodcast;

        // These defaults apply when the podcast is null: no logo, no title and time 0, so clearing
        // the podcast also blanks the views.
        String vPlLogo = null;
        long vPlLastPublishTime = 0;
        String vPlTitle = null;

        // Mask 3 matches 0x1 from setPodcast or 0x2 from invalidateAll, so the three views are
        // refreshed after either call.
        if ((dirtyFlags & 3) != 0) {

                        if (podcast != null) {
                            // read podcast.logo
                            vPlLogo = podcast.getLogo();
                            // read podcast.last_publish_time
                            vPlLastPublishTime = podcast.getLast_publish_time();
                            // read podcast.title
                            vPlTitle = podcast.getTitle();
                        }
        }

        if ((dirtyFlags & 3) != 0) {
            BindingAdapters.loadImage(this.logoImage, vPlLogo);
            TextViewBindingAdapter.setText(this.titleText, vPlTitle);
            BindingAdapters.setDuration(this.subtitleText, vPlLastPublishTime);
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

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 4, the same id that setPodcast notifies, is accepted.
        if (4 == variableId) {
            setPodcast((Podcast) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPodcast(Podcast Podcast) {

        this.mPodcast = Podcast;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private PodcastHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[5], (ImageView) bindings[1], (TextView) bindings[4],
                (TextView) bindings[2], (TextView) bindings[3]);
        // The tags of the root and the three data-bound views are cleared. invalidateAll then
        // makes the first pass write the views.
        this.logoImage.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
