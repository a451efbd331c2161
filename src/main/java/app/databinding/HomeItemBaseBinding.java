/*
 * Base binding for a home list row. It holds a cover image, a title text, and menu, download, play
 * and share icons inside a container and a content layout. The bound HomePageItem is kept in item,
 * for a subclass to set through setItem.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.podcast.model.HomePageItem;

public abstract class HomeItemBaseBinding extends ViewDataBinding {
    public final ImageView coverImage;
    public final ImageView downloadIcon;
    public final ImageView menuIcon;
    public final ImageView playIcon;
    public final ImageView shareIcon;
    public final TextView titleText;

    /**
     * Written by subclasses in setItem; getItem returns it as stored.
     */
    protected HomePageItem item;
    public final ConstraintLayout container;
    public final LinearLayout contentLayout;

    /**
     * Parameter order puts menuIcon before downloadIcon, unlike the field order. Subclasses must
     * follow the parameter order.
     */
    protected HomeItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
         , ConstraintLayout container, LinearLayout contentLayout, ImageView coverImage
         , ImageView menuIcon, ImageView downloadIcon, ImageView playIcon, ImageView shareIcon
         , TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.contentLayout = contentLayout;
        this.coverImage = coverImage;
        this.menuIcon = menuIcon;
        this.downloadIcon = downloadIcon;
        this.playIcon = playIcon;
        this.shareIcon = shareIcon;
        this.titleText = titleText;
    }
    public abstract void setItem(HomePageItem item);

    /**
     * Reads the field directly, so it reflects whatever setItem last stored.
     */
    public HomePageItem getItem() {
        return item;
    }
}
