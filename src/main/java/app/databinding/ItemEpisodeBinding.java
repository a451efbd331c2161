/*
 * Holds the views of a playlist episode row as public final fields that a subclass constructor
 * sets once. No binding variables are declared here, so callers fill the views directly. inflate
 * builds the concrete binding through inflateInternal with the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.lifecycle.LayoutIds;

/**
 * Base binding of an episode row of a playlist (playlist_episode_layout).
 */
public abstract class ItemEpisodeBinding extends ViewDataBinding {
    public final View orderIndicator;
    public final ImageView episodeLogo;
    public final TextView episodeTitle;
    public final TextView publishTime;
    public final TextView duration;
    public final ImageView premiumIcon;
    public final ImageView playedIcon;
    public final ImageView downloadedIcon;
    public final ImageView moreButton;

    /**
     * Arguments are assigned in order to the fields of the same name. Several share the type
     * ImageView or TextView, so a subclass that swaps two of them still compiles but binds the
     * wrong views.
     */
    protected ItemEpisodeBinding(Object bindingComponent, View root, int localFieldCount,
            View orderIndicator,
            ImageView episodeLogo,
            TextView episodeTitle,
            TextView publishTime,
            TextView duration,
            ImageView premiumIcon,
            ImageView playedIcon,
            ImageView downloadedIcon,
            ImageView moreButton) {
        super(bindingComponent, root, localFieldCount);
        this.orderIndicator = orderIndicator;
        this.episodeLogo = episodeLogo;
        this.episodeTitle = episodeTitle;
        this.publishTime = publishTime;
        this.duration = duration;
        this.premiumIcon = premiumIcon;
        this.playedIcon = playedIcon;
        this.downloadedIcon = downloadedIcon;
        this.moreButton = moreButton;
    }

    /**
     * Passing false with a non-null root applies the root's layout params without attaching the
     * view.
     */
    public static ItemEpisodeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemEpisodeBinding>inflateInternal(inflater, LayoutIds.playlist_episode_layout, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
