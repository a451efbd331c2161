/*
 * Abstract holder for a detail menu: a title, a scrollable WebViewDes content view, six
 * ListItemMenu entries (share, playlist, like, download, played, close) and four dividers. Its
 * static inflate methods build it from the itemMenuDetail layout with no parent. The caller must
 * therefore attach the root view to a hierarchy itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.lifecycle.LayoutIds;

import com.elrinix.app.podcast.ui.customized.ListItemMenu;
import com.elrinix.app.podcast.widget.WebViewDes;

public abstract class ItemMenuDetailBinding extends ViewDataBinding {

    public final ListItemMenu shareItem;
    public final ListItemMenu playlistItem;
    public final NestedScrollView scrollView;
    public final ListItemMenu likeItem;
    public final ListItemMenu downloadItem;
    public final View shareDivider;
    public final ListItemMenu playedItem;
    public final ListItemMenu closeButton;
    public final TextView titleText;
    public final View playlistDivider;
    public final View likeDivider;
    public final View downloadDivider;
    public final WebViewDes contentView;

    /**
     * Many parameters share a type (six ListItemMenu, four View), so a subclass must pass the
     * views in exactly this order; a swap compiles but binds the wrong view.
     */
    protected ItemMenuDetailBinding(Object bindingComponent, View root, int localFieldCount,
                                    ListItemMenu shareItem, ListItemMenu playlistItem,
                                    NestedScrollView scrollView, ListItemMenu likeItem,
                                    ListItemMenu downloadItem, View shareDivider,
                                    ListItemMenu playedItem, ListItemMenu closeButton,
                                    TextView titleText, View playlistDivider, View likeDivider,
                                    View downloadDivider, WebViewDes contentView) {
        super(bindingComponent, root, localFieldCount);
        this.shareItem = shareItem;
        this.playlistItem = playlistItem;
        this.scrollView = scrollView;
        this.likeItem = likeItem;
        this.downloadItem = downloadItem;
        this.shareDivider = shareDivider;
        this.playedItem = playedItem;
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.playlistDivider = playlistDivider;
        this.likeDivider = likeDivider;
        this.downloadDivider = downloadDivider;
        this.contentView = contentView;
    }

    /**
     * Shortcut that supplies DataBindingUtil's default component.
     */
    public static ItemMenuDetailBinding inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMenuDetailBinding inflateWithComponent(LayoutInflater inflater,
                                                             Object bindingComponent) {
        // With a null parent and attachToParent false, the root gets no layout parameters from a
        // parent and is not added to any view group.
        return (ItemMenuDetailBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.itemMenuDetail,
                null, false, bindingComponent);
    }

}
