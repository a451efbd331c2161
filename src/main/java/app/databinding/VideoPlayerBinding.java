/*
 * Holds the views of the video player screen. These are an ExoPlayer StyledPlayerView with its
 * SubtitleView, a top bar with back button, title and cast button, and a bottom bar with like,
 * download, share, speed and detail buttons. A popup anchor view is kept as well. No variable is
 * bound, so the class only carries thirteen final view fields, set once by the constructor from a
 * generated subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.MediaRouteButton;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;

/**
 * Base binding of the video player (activity_vplayer_v2): player view, subtitles, top and bottom bars.
 */
public abstract class VideoPlayerBinding extends ViewDataBinding {
    public final StyledPlayerView playerView;
    public final SubtitleView subtitleView;
    public final LinearLayout topBar;
    public final ImageView backButton;
    public final TextView titleText;
    /**
     * A MediaRouteButton from androidx.mediarouter, which opens the media route chooser when
     * tapped.
     */
    public final MediaRouteButton castButton;
    public final LinearLayout bottomBar;
    public final ImageView likeButton;
    public final ImageView downloadButton;
    public final ImageView shareButton;
    public final ImageView speedButton;
    public final ImageView detailButton;
    /**
     * Typed only as View, so any view class satisfies the constructor here.
     */
    public final View popupAnchor;

    protected VideoPlayerBinding(Object bindingComponent, View root, int localFieldCount,
            StyledPlayerView playerView,
            SubtitleView subtitleView,
            LinearLayout topBar,
            ImageView backButton,
            TextView titleText,
            MediaRouteButton castButton,
            LinearLayout bottomBar,
            ImageView likeButton,
            ImageView downloadButton,
            ImageView shareButton,
            ImageView speedButton,
            ImageView detailButton,
            View popupAnchor) {
        super(bindingComponent, root, localFieldCount);
        this.playerView = playerView;
        this.subtitleView = subtitleView;
        this.topBar = topBar;
        this.backButton = backButton;
        this.titleText = titleText;
        this.castButton = castButton;
        this.bottomBar = bottomBar;
        this.likeButton = likeButton;
        this.downloadButton = downloadButton;
        this.shareButton = shareButton;
        this.speedButton = speedButton;
        this.detailButton = detailButton;
        this.popupAnchor = popupAnchor;
    }
}
