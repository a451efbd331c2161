/*
 * Binds one HomePageItem to a list row: its podcast's logo, its title, a new-episode count and a
 * follow label. setHomePageItem stores the item and sets a dirty bit. executeBindings then reads
 * the item and its podcast, derives the count's visibility and the follow label's background,
 * color and text, and writes all of them together. Nothing is observed, so the views change only
 * when a new item is set or invalidateAll is called.
 */
package app.databinding;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.auth.BindingAdapters;
import app.lifecycle.ColorIds;
import app.lifecycle.DrawableIds;
import app.lifecycle.ResourceIds;
import com.elrinix.app.podcast.model.HomePageItem;
import com.elrinix.app.podcast.model.Podcast;

public class HomePageItemBindingImpl extends HomePageItemBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * With no id table, all five view slots come from the layout mapping; the constructor clears
     * the tags of all five.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // bit 0: item changed, bit 1: full rebind requested
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;

    public HomePageItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, sViewsWithIds));
    }

    private HomePageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: no LiveData or observable fields are watched, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        this.titleText.setTag(null);
        this.imageView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 alone is enough, since executeBindings tests 0x3, which covers both the item
            // bit and this one.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 3 is the homePageItem variable; other ids are reported as not set.
        if (3 == variableId) {
            setHomePageItem((HomePageItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHomePageItem(HomePageItem item) {
        this.homePageItem = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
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
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so an item set during this pass schedules a new
            // pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        HomePageItem item = this.homePageItem;
        String logo = null;
        Drawable followBackground = null;
        int followTextColor = 0;
        long itemDirty = dirtyFlags & 0x3L;
        String followText;
        String newCountText;
        String title;
        int newCountVisibility;
        if (itemDirty != 0) {
            Podcast podcast;
            int newCount;
            // A null item is treated as no podcast with a count of 0, so the row shows the follow
            // label and a hidden count.
            if (item != null) {
                podcast = item.getPodcast();
                newCount = item.getNewCount();
            } else {
                podcast = null;
                newCount = 0;
            }
            int isFollow;
            if (podcast != null) {
                logo = podcast.getLogo();
                isFollow = podcast.getIs_follow();
                title = podcast.getTitle();
            } else {
                title = null;
                isFollow = 0;
            }
            // Example: newCount 3 gives text "3" with visibility 0 (VISIBLE); newCount 0 still
            // sets text "0" but with visibility 8 (GONE).
            boolean hasNewEpisodes = newCount > 0;
            newCountText = Integer.toString(newCount);
            if (itemDirty != 0) {
                dirtyFlags |= hasNewEpisodes ? 0x20L : 0x10L;
            }
            // Only is_follow equal to 0 counts as not followed; any other value gets the following
            // drawable, color and string.
            boolean notFollowed = isFollow == 0;
            newCountVisibility = hasNewEpisodes ? 0 : 8;
            if ((dirtyFlags & 0x3L) != 0) {
                if (notFollowed) {
                    dirtyFlags = dirtyFlags | 0x8L | 0x80L | 0x200L;
                } else {
                    dirtyFlags = dirtyFlags | 0x4L | 0x40L | 0x100L;
                }
            }
            // The resources are loaded from titleText's context, and titleText also receives the
            // background, text and color; the podcast title itself goes to timeText.
            followBackground = AppCompatResources.getDrawable(titleText.getContext(),
                    notFollowed ? DrawableIds.bg_follow : DrawableIds.bg_following);
            followTextColor = ViewDataBinding.getColorFromResource(titleText,
                    notFollowed ? ColorIds.follow_text : ColorIds.following_text);
            Resources resources = titleText.getResources();
            followText = resources.getString(notFollowed ? ResourceIds.follow : ResourceIds.following);
        } else {
            logo = null;
            newCountText = null;
            title = null;
            followText = null;
            newCountVisibility = 0;
        }
        // Every view is rewritten together whenever either bit is set; there is no per-field
        // update.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapter.setBackground(this.titleText, followBackground);
            TextViewBindingAdapter.setText(this.titleText, followText);
            this.titleText.setTextColor(followTextColor);
            // loadImage receives the logo string as it is, including null when there is no
            // podcast.
            BindingAdapters.loadImage(this.imageView, logo);
            this.subtitleText.setVisibility(newCountVisibility);
            TextViewBindingAdapter.setText(this.subtitleText, newCountText);
            TextViewBindingAdapter.setText(this.timeText, title);
        }
    }
}
