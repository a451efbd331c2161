/*
 * Binds one channel row to a HomePageItem: the podcast logo, the podcast title, the item's new
 * count and a follow or following label. setItem stores the item, sets a dirty bit and schedules a
 * rebind. executeBindings later takes a snapshot of the bits and clears them under the lock. It
 * rewrites the views only when the item bit or the full-rebind bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.auth.BindingAdapters;
import app.lifecycle.ResourceIds;
import app.lifecycle.ViewIds;
import com.elrinix.app.podcast.model.HomePageItem;
import com.elrinix.app.podcast.model.Podcast;

/**
 * Binding of layout channels_podcast_item.
 */
public class ChannelsPodcastItemBinding extends HomeItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slot 0 is the root, so the array has five
        // slots for four entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.titleText, 1);
        sViewsWithIds.put(ViewIds.imageView, 2);
        sViewsWithIds.put(ViewIds.subtitleText, 3);
        sViewsWithIds.put(ViewIds.countText, 4);
    }

    /**
     * Bit 0x1 marks a new item and bit 0x2 a full rebind. The constructor's invalidateAll replaces
     * this all-ones start with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ChannelsPodcastItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ChannelsPodcastItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[1],
                (LinearLayout) bindings[0],
                (ImageView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[4]);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        if (3 == variableId) {
            setItem((HomePageItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(HomePageItem item) {
        this.item = item;
        synchronized (this) {
            // OR keeps any pending full rebind, so right after construction 0x2 becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under one lock, so a setter that runs during binding sets bits
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomePageItem item = this.item;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null item gives a null podcast, which clears the title, count and image and shows
            // the follow label. A getIs_follow() of 1 picks following; 0 picks follow.
            Podcast podcast = item != null ? item.getPodcast() : null;
            // titleText is the row's follow button, as in the following list; the name goes below the logo.
            this.titleText.setText(podcast != null && podcast.getIs_follow() != 0 ? ResourceIds.following : ResourceIds.follow);
            TextViewBindingAdapter.setText(this.subtitleText, podcast != null ? podcast.getTitle() : null);
            TextViewBindingAdapter.setText(this.countText, item != null ? Integer.toString(item.getNewCount()) : null);
            BindingAdapters.loadImage(this.imageView, podcast != null ? podcast.getLogo() : null);
        }
    }
}
