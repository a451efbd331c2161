/*
 * Binds a HomePageItem to a podcast row: the title, the new-episode count and the cover image. The
 * play, download, share and menu icons are only mapped and never written. setItem, or setVariable
 * with id 3, stores the item and sets dirty bit 0, and invalidateAll sets bit 1. executeBindings
 * takes and clears the flags under the lock and refreshes the bound views whenever either bit is
 * set.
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
import com.elrinix.app.podcast.model.HomePageItem;
import com.elrinix.app.podcast.model.Podcast;

/**
 * Implementation of PodcastItemBinding for layout home_page_podcast_item.
 */
public class HomePagePodcastItemBinding extends PodcastItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to the slot that mapBindings fills, and the super call below reads these
        // slots, so the constructor arguments depend on these numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.coverImage, 1);
        sViewsWithIds.put(ViewIds.titleText, 2);
        sViewsWithIds.put(ViewIds.playIcon, 3);
        sViewsWithIds.put(ViewIds.downloadIcon, 4);
        sViewsWithIds.put(ViewIds.shareIcon, 5);
        sViewsWithIds.put(ViewIds.menuIcon, 6);
        sViewsWithIds.put(ViewIds.countText, 7);
    }

    /**
     * All bits stay set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public HomePagePodcastItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private HomePagePodcastItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's parameter order, so slot 7 (countText) comes
        // fourth, ahead of the icons in slots 3 to 6.
        super(bindingComponent, root, 0,
                (ConstraintLayout) bindings[0],
                (ImageView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[7],
                (ImageView) bindings[3],
                (ImageView) bindings[4],
                (ImageView) bindings[5],
                (ImageView) bindings[6]);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 alone is enough to trigger the full refresh, because executeBindings tests the
            // mask 0x3.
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
        // Only variable id 3 is accepted; any other id returns false and leaves the item
        // unchanged.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomePageItem item = this.item;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null item or podcast yields a null title, a null logo and a count of 0. For
            // example, newCount 0 writes "0" into a GONE view, and newCount 4 writes "4" into a
            // visible one.
            Podcast podcast = item != null ? item.getPodcast() : null;
            TextViewBindingAdapter.setText(this.titleText, podcast != null ? podcast.getTitle() : null);
            int newCount = item != null ? item.getNewCount() : 0;
            TextViewBindingAdapter.setText(this.countText, Integer.toString(newCount));
            this.countText.setVisibility(newCount > 0 ? View.VISIBLE : View.GONE);
            BindingAdapters.loadImage(this.coverImage, podcast != null ? podcast.getLogo() : null);
        }
    }
}
