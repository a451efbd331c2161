package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.lifecycle.DrawableIds2;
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

    public static PodcastHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PodcastHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<PodcastHeaderBinding>inflateInternal(inflater, DrawableIds2.following_item_layout, root, attachToRoot, component);
    }

    public static PodcastHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PodcastHeaderBinding bind(View view) {
        return (PodcastHeaderBinding) bind(DataBindingUtil.getDefaultComponent(), view, DrawableIds2.following_item_layout);
    }
}
