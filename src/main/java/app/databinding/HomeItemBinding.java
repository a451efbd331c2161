/*
 * Abstract holder for a home page list item: title, subtitle and count texts, an image view and a
 * container, together with the HomePageItem they display. The item is supplied through the
 * abstract setItem and read back by getItem.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.elrinix.app.podcast.model.HomePageItem;

public abstract class HomeItemBinding extends ViewDataBinding {

    public final TextView titleText;
    public final LinearLayout container;
    public final ImageView imageView;
    public final TextView subtitleText;
    public final TextView countText;

    /**
     * Null until a subclass's setItem stores an item.
     */
    protected HomePageItem item;

    protected HomeItemBinding(Object bindingComponent, View root, int localFieldCount,
                              TextView titleText, LinearLayout container, ImageView imageView,
                              TextView subtitleText, TextView countText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.container = container;
        this.imageView = imageView;
        this.subtitleText = subtitleText;
        this.countText = countText;
    }

    public abstract void setItem(HomePageItem item);

    public HomePageItem getItem() {
        return item;
    }
}
