/*
 * Declares the view handles and the single HomePageItem variable for one home-page list row. A
 * concrete subclass passes the four final view fields through the constructor and implements
 * setHomePageItem to push the item into them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.elrinix.app.podcast.model.HomePageItem;

public abstract class HomePageItemBinding extends ViewDataBinding {

    // views
    public final TextView titleText;
    public final ImageView imageView;
    public final TextView subtitleText;
    public final TextView timeText;
    // variables
    protected HomePageItem homePageItem;

    /**
     * Views arrive in the order title, image, subtitle, time, which matches the field order.
     */
    protected HomePageItemBinding(Object bindingComponent, View root, int localFieldCount
        , TextView titleText
        , ImageView imageView
        , TextView subtitleText
        , TextView timeText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.imageView = imageView;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
    }
    public abstract void setHomePageItem(HomePageItem HomePageItem);
}
