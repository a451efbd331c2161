/*
 * Holds the eight views of a home page podcast card plus the HomePageItem the card shows. The
 * constructor stores the views a generated subclass passes in. setItem is left to that subclass,
 * and getItem reads the protected item field, so it returns null until something assigns it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.elrinix.app.podcast.model.HomePageItem;

/**
 * Base binding of a podcast card on the home page (home_page_podcast_item).
 */
public abstract class PodcastItemBinding extends ViewDataBinding {
    public final ConstraintLayout container;
    public final ImageView coverImage;
    public final TextView titleText;
    public final TextView countText;
    public final ImageView playIcon;
    public final ImageView downloadIcon;
    public final ImageView shareIcon;
    public final ImageView menuIcon;
    /**
     * Protected so subclasses can assign it; getItem returns it unchanged.
     */
    protected HomePageItem item;

    protected PodcastItemBinding(Object bindingComponent, View root, int localFieldCount,
            ConstraintLayout container,
            ImageView coverImage,
            TextView titleText,
            TextView countText,
            ImageView playIcon,
            ImageView downloadIcon,
            ImageView shareIcon,
            ImageView menuIcon) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.coverImage = coverImage;
        this.titleText = titleText;
        this.countText = countText;
        this.playIcon = playIcon;
        this.downloadIcon = downloadIcon;
        this.shareIcon = shareIcon;
        this.menuIcon = menuIcon;
    }

    /**
     * Abstract, so each concrete binding decides how a new item is stored and applied.
     */
    public abstract void setItem(HomePageItem item);

    public HomePageItem getItem() {
        return item;
    }
}
