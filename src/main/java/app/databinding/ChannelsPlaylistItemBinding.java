/*
 * Binds a row to a HomePageItem by writing its playlist's name into the title text. setItem, or
 * setVariable with id 3, stores the item, sets dirty bit 0x1 and requests a rebind, while
 * invalidateAll sets bit 0x2. executeBindings takes and clears the flags under this object's lock
 * and updates the title when either bit is set. The views come from the layout's eight slots and
 * are passed in slot order to HomeItemBaseBinding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.lifecycle.ViewIds;
import com.elrinix.app.podcast.model.HomePageItem;

/**
 * Binding of layout channels_playlist_item.
 */
public class ChannelsPlaylistItemBinding extends HomeItemBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.contentLayout, 1);
        sViewsWithIds.put(ViewIds.coverImage, 2);
        sViewsWithIds.put(ViewIds.menuIcon, 3);
        sViewsWithIds.put(ViewIds.downloadIcon, 4);
        sViewsWithIds.put(ViewIds.playIcon, 5);
        sViewsWithIds.put(ViewIds.shareIcon, 6);
        sViewsWithIds.put(ViewIds.titleText, 7);
    }

    /**
     * Bit 0x1 means the item changed and bit 0x2 means a full invalidation. All bits are set until
     * the constructor's invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ChannelsPlaylistItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ChannelsPlaylistItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ConstraintLayout) bindings[0],
                (LinearLayout) bindings[1],
                (ImageView) bindings[2],
                (ImageView) bindings[3],
                (ImageView) bindings[4],
                (ImageView) bindings[5],
                (ImageView) bindings[6],
                (TextView) bindings[7]);
        // Clears the tag on the inherited container view; setRootTag then records this binding on
        // the root.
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
        // Only id 3 is accepted. Any other id returns false, which tells the caller this binding
        // does not hold that variable.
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
        // ORs rather than overwrites, so a pending 0x2 from invalidateAll survives.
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
        // The mask 0x3 covers both bits. After construction the flags are 0x2, and 0x2 & 0x3 is 2,
        // so the title is set even before setItem. With a null item or a null playlist, the text
        // becomes null.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText,
                    item != null && item.getPlaylist() != null ? item.getPlaylist().getName() : null);
        }
    }
}
