/*
 * Binds one podcast card. The Podcast supplies the logo, title and last publish time, and the
 * Integer position becomes the count text. setPodcast, setPosition and invalidateAll each set
 * their own dirty bit and request a rebind. executeBindings uses masks so that a position change
 * rewrites only countText and a podcast change rewrites only the other three views. It implements
 * the abstract setters declared by PodcastCountBinding.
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

public class PodcastCardBinding extends PodcastCountBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the cover view is found by id, in slot 5. Slots 0 to 4 come from binding tags.
        sViewsWithIds.put(ViewIds.podcast_cover, 5);
    }

    private final ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public PodcastCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Podcast podcast = this.podcast;
        Integer position = this.position;
        String positionToString = null;
        long podcastLastPublishTime;
        String podcastTitle;
        String podcastLogo;

        // Mask 5 matches bit 0x1 (setPodcast) or 0x4 (invalidateAll). A null podcast yields a null
        // logo, a null title and time 0.
        if ((dirtyFlags & 5) != 0 && podcast != null) {
            // read podcast.last_publish_time
            podcastLastPublishTime = podcast.getLast_publish_time();
            // read podcast.title
            podcastTitle = podcast.getTitle();
            // read podcast.logo
            podcastLogo = podcast.getLogo();
        } else {
            podcastLastPublishTime = 0L;
            podcastLogo = null;
            podcastTitle = null;
        }

        // Mask 6 matches bit 0x2 (setPosition) or 0x4. A null position unboxes to 0, so the text
        // becomes "0", while position 3 gives "3".
        if ((dirtyFlags & 6) != 0) {
            // read Integer.toString(safeUnbox(position))
            positionToString = Integer.toString(ViewDataBinding.safeUnbox(position));
        }
        // Example: after only setPosition the flags are 0x2, and 0x2 & 5 is 0, so the image and
        // texts here are not touched.
        if ((dirtyFlags & 5) != 0) {
            BindingAdapters.loadImage(this.logoImage, podcastLogo);
            TextViewBindingAdapter.setText(this.titleText, podcastTitle);
            BindingAdapters.setDuration(this.timeText, podcastLastPublishTime);
        }
        if ((dirtyFlags & 6) != 0) {
            TextViewBindingAdapter.setText(this.countText, positionToString);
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
        // Id 4 routes to setPodcast and id 2 to setPosition, matching the ids each setter
        // notifies. A value of the wrong type fails in the cast.
        if (4 == variableId) {
            setPodcast((Podcast) variable);
        }
        else if (2 == variableId) {
            setPosition((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPodcast(Podcast Podcast) {

        this.podcast = Podcast;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setPosition(Integer Position) {

        this.position = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private PodcastCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow PodcastCountBinding's order: cover is slot 5, logo slot 1, count slot
        // 4, title slot 2 and time slot 3.
        super(bindingComponent, root, 0, (ImageView) bindings[5], (ImageView) bindings[1], (TextView) bindings[4],
                (TextView) bindings[2], (TextView) bindings[3]);
        this.logoImage.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.countText.setTag(null);
        this.titleText.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
