/*
 * Declares the views and the two variables, podcast and position, used by card bindings such as
 * PodcastCardBinding. That subclass passes its views through the constructor and implements both
 * setters, so each setter marks its own dirty bit.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.elrinix.app.podcast.model.Podcast;

public abstract class PodcastCountBinding extends ViewDataBinding {

    // views
    public final ImageView coverImage;
    public final ImageView logoImage;
    public final TextView countText;
    public final TextView titleText;
    public final TextView timeText;
    // variables
    protected Podcast podcast;
    protected Integer position;

    /**
     * Views must arrive in the order cover, logo, count, title, time.
     */
    protected PodcastCountBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView coverImage
        , ImageView logoImage
        , TextView countText
        , TextView titleText
        , TextView timeText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.coverImage = coverImage;
        this.logoImage = logoImage;
        this.countText = countText;
        this.titleText = titleText;
        this.timeText = timeText;
    }
    public abstract void setPodcast(Podcast Podcast);
    public abstract void setPosition(Integer Integer);
}
