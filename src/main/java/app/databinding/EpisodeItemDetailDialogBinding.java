/*
 * Maps the views of an episode detail dialog. These are the share, playlist, like, download,
 * played and close menu items, their dividers, a title text, a NestedScrollView and a WebViewDes
 * content view. No variables are bound, and setVariable stores nothing. executeBindings takes and
 * clears the single full-rebind bit 0x1 without writing a view, so the views are only located
 * here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.lifecycle.ViewIds;
import com.elrinix.app.podcast.ui.customized.ListItemMenu;
import com.elrinix.app.podcast.widget.WebViewDes;

/**
 * Binding of layout episode_item_detail_dialog.
 */
public class EpisodeItemDetailDialogBinding extends ItemMenuDetailBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 13 go to the base constructor in slot order. Slot 0, the root LinearLayout,
        // is kept in mboundView0, so fourteen slots are mapped.
        sViewsWithIds.put(ViewIds.shareItem, 1);
        sViewsWithIds.put(ViewIds.playlistItem, 2);
        sViewsWithIds.put(ViewIds.scrollView, 3);
        sViewsWithIds.put(ViewIds.likeItem, 4);
        sViewsWithIds.put(ViewIds.downloadItem, 5);
        sViewsWithIds.put(ViewIds.shareDivider, 6);
        sViewsWithIds.put(ViewIds.playedItem, 7);
        sViewsWithIds.put(ViewIds.closeButton, 8);
        sViewsWithIds.put(ViewIds.titleText, 9);
        sViewsWithIds.put(ViewIds.playlistDivider, 10);
        sViewsWithIds.put(ViewIds.likeDivider, 11);
        sViewsWithIds.put(ViewIds.downloadDivider, 12);
        sViewsWithIds.put(ViewIds.contentView, 13);
    }

    private final LinearLayout mboundView0;
    /**
     * All bits stay set until the constructor's invalidateAll replaces them with 0x1, the only bit
     * this binding uses.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public EpisodeItemDetailDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private EpisodeItemDetailDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the layout's view type, or construction fails with a
        // ClassCastException.
        super(bindingComponent, root, 0,
                (ListItemMenu) bindings[1],
                (ListItemMenu) bindings[2],
                (NestedScrollView) bindings[3],
                (ListItemMenu) bindings[4],
                (ListItemMenu) bindings[5],
                (View) bindings[6],
                (ListItemMenu) bindings[7],
                (ListItemMenu) bindings[8],
                (TextView) bindings[9],
                (View) bindings[10],
                (View) bindings[11],
                (View) bindings[12],
                (WebViewDes) bindings[13]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag the mapping step read from the root. setRootTag then stores this binding
        // on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules a pass instead of running one; that pass only clears the bit.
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
        // Taken under the lock so a concurrent invalidateAll cannot interleave with the reset.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
