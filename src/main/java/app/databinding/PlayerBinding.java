/*
 * Declares typed references to every view of the full player screen. These include the playback
 * buttons, seek bar, time and title texts, cover image, subtitle view, cast button and slide
 * pager. It binds no data variables, so these fields are its whole public surface. A subclass
 * finds the views and passes them in through the single protected constructor, where each final
 * field is assigned once.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PlayerBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button buttonPlayPause;
    @NonNull
    public final android.widget.Button buttonNext;
    @NonNull
    public final android.widget.Button buttonPrevious;
    @NonNull
    public final android.widget.ImageView imageCover;
    @NonNull
    public final android.widget.Button buttonSpeed;
    @NonNull
    public final android.widget.ProgressBar progressBuffering;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutPlayer;
    @NonNull
    public final android.view.View viewShadow;
    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so toggling
     * this one field shows or hides several controls at once.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group groupControls;
    @NonNull
    public final android.widget.ImageView imageRewind;
    @NonNull
    public final android.widget.ImageView imageForward;
    @NonNull
    public final android.widget.ImageView imageMenu;
    @NonNull
    public final android.widget.ImageView imageRepeat;
    @NonNull
    public final android.widget.ImageView imageFavorite;
    @NonNull
    public final android.widget.ImageView imageShare;
    @NonNull
    public final android.widget.ImageView imageDownload;
    @NonNull
    public final android.widget.ImageView imageMore;
    @NonNull
    public final android.view.View viewTopBar;
    @NonNull
    public final android.view.View viewBottomBar;
    @NonNull
    public final android.widget.ImageView imageSubtitle;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutBottom;
    @NonNull
    public final android.widget.LinearLayout layoutExtra;
    @NonNull
    public final androidx.mediarouter.app.MediaRouteButton buttonCast;
    @NonNull
    public final android.widget.SeekBar seekProgress;
    @NonNull
    public final android.widget.TextView textElapsed;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutInfo;
    @NonNull
    public final android.widget.ImageView imageQueue;
    @NonNull
    public final com.google.android.exoplayer2.ui.SubtitleView subtitleView;
    @NonNull
    public final android.widget.TextView textTitle;
    @NonNull
    public final android.widget.TextView textArtist;
    @NonNull
    public final com.elrinix.app.podcast.widget.MarqueeText marqueeTitle;
    @NonNull
    public final android.widget.TextView textDuration;
    @NonNull
    public final android.view.View viewSpacer;
    @NonNull
    public final androidx.viewpager.widget.ViewPager pagerSlides;

    /**
     * Takes 34 views in declaration order. Many share a type, so a swapped argument compiles but
     * attaches the wrong view to a field.
     */
    protected PlayerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button buttonPlayPause
        , android.widget.Button buttonNext
        , android.widget.Button buttonPrevious
        , android.widget.ImageView imageCover
        , android.widget.Button buttonSpeed
        , android.widget.ProgressBar progressBuffering
        , androidx.constraintlayout.widget.ConstraintLayout layoutPlayer
        , android.view.View viewShadow
        , androidx.constraintlayout.widget.Group groupControls
        , android.widget.ImageView imageRewind
        , android.widget.ImageView imageForward
        , android.widget.ImageView imageMenu
        , android.widget.ImageView imageRepeat
        , android.widget.ImageView imageFavorite
        , android.widget.ImageView imageShare
        , android.widget.ImageView imageDownload
        , android.widget.ImageView imageMore
        , android.view.View viewTopBar
        , android.view.View viewBottomBar
        , android.widget.ImageView imageSubtitle
        , androidx.constraintlayout.widget.ConstraintLayout layoutBottom
        , android.widget.LinearLayout layoutExtra
        , androidx.mediarouter.app.MediaRouteButton buttonCast
        , android.widget.SeekBar seekProgress
        , android.widget.TextView textElapsed
        , androidx.constraintlayout.widget.ConstraintLayout layoutInfo
        , android.widget.ImageView imageQueue
        , com.google.android.exoplayer2.ui.SubtitleView subtitleView
        , android.widget.TextView textTitle
        , android.widget.TextView textArtist
        , com.elrinix.app.podcast.widget.MarqueeText marqueeTitle
        , android.widget.TextView textDuration
        , android.view.View viewSpacer
        , androidx.viewpager.widget.ViewPager pagerSlides
    ) {
        // The observable slot count goes to ViewDataBinding before any field is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonPlayPause = buttonPlayPause;
        this.buttonNext = buttonNext;
        this.buttonPrevious = buttonPrevious;
        this.imageCover = imageCover;
        this.buttonSpeed = buttonSpeed;
        this.progressBuffering = progressBuffering;
        this.layoutPlayer = layoutPlayer;
        this.viewShadow = viewShadow;
        this.groupControls = groupControls;
        this.imageRewind = imageRewind;
        this.imageForward = imageForward;
        this.imageMenu = imageMenu;
        this.imageRepeat = imageRepeat;
        this.imageFavorite = imageFavorite;
        this.imageShare = imageShare;
        this.imageDownload = imageDownload;
        this.imageMore = imageMore;
        this.viewTopBar = viewTopBar;
        this.viewBottomBar = viewBottomBar;
        this.imageSubtitle = imageSubtitle;
        this.layoutBottom = layoutBottom;
        this.layoutExtra = layoutExtra;
        this.buttonCast = buttonCast;
        this.seekProgress = seekProgress;
        this.textElapsed = textElapsed;
        this.layoutInfo = layoutInfo;
        this.imageQueue = imageQueue;
        this.subtitleView = subtitleView;
        this.textTitle = textTitle;
        this.textArtist = textArtist;
        this.marqueeTitle = marqueeTitle;
        this.textDuration = textDuration;
        this.viewSpacer = viewSpacer;
        this.pagerSlides = pagerSlides;
    }
}
