/*
 * Holds the five views of a followed podcast row as public final fields and a protected Podcast
 * slot. The protected constructor stores the views in the given order. setPodcast is left to
 * subclasses, and getPodcast only reads mPodcast, which this class never assigns.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.elrinix.app.podcast.model.Podcast;

/**
 * Base binding of a followed podcast row (following_item_layout).
 */
public abstract class PodcastHeaderBinding extends ViewDataBinding {
    public final ImageView coverImage;
    public final ImageView logoImage;
    public final TextView labelText;
    public final TextView titleText;
    public final TextView subtitleText;
    /**
     * Null until a subclass's setPodcast assigns it.
     */
    protected Podcast mPodcast;

    protected PodcastHeaderBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView coverImage,
            ImageView logoImage,
            TextView labelText,
            TextView titleText,
            TextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.coverImage = coverImage;
        this.logoImage = logoImage;
        this.labelText = labelText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setPodcast(Podcast podcast);

    public Podcast getPodcast() {
        return mPodcast;
    }
}
