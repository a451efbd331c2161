/*
 * Compact player bar that mirrors PlayerManager's metadata, playback state and progress LiveData
 * and sends play/pause, seek-back and open-player actions back to it. Observers and the EventBus
 * registration are added in onAttachedToWindow and removed in onDetachedFromWindow, together with
 * any pending Rx subscription, so the view reacts only while attached. refreshUI tracks which
 * episode is shown, refreshPlaybackState drives visibility and the button, and when no live
 * progress exists yet the stored play position is read from the database. setForceHide overrides
 * both refresh paths while set.
 */
package com.elrinix.app.podcast.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import com.elrinix.app.podcast.events.PlayerProgressEvent;
import com.elrinix.app.podcast.model.Episode;

import org.greenrobot.eventbus.EventBus;

import logging.Logs;

import app.databinding.MiniPlayerBinding;
import dao.PodcastDao;

import app.lifecycle.StringIds;
import app.lifecycle.ViewIds;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.elrinix.app.podcast.events.SeekbyStepChangedEvent;

import rx.Observable;
import rx.Subscription;

import app.player.PlayerManager;

import app.util.ImageLoader;
import app.util.PreferenceUtils;
import app.util.SchedulerProvider;

public class MiniPlayerView extends LinearLayout implements View.OnClickListener {

    private MiniPlayerBinding binding;


    /**
     * Media id last shown; init sets it to "", so the first real media id counts as a change of
     * content. It is also the id used for playback on click and for the stored-position lookup.
     */
    private String playingEpisodeId;
    /**
     * Taken from the metadata composer field and passed to playEpisode when the bar itself is
     * clicked.
     */
    private String playingEpisodeIdTag;

    private Subscription subscription;

    /**
     * While true, refreshUI and refreshPlaybackState return before touching visibility, so no
     * update can show the bar.
     */
    private boolean forceHide = false;

    private int playerState = PlaybackStateCompat.STATE_NONE;

    public MiniPlayerView(Context context) {
        super(context);
        init(context);
    }

    public MiniPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MiniPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Runs on the main thread so it can touch the button. The event's step is shown as-is, whereas
     * init divides the stored preference by 1000 before showing it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SeekbyStepChangedEvent event) {
        Logs.info("mini player view event = %s, btn = %s", event, binding.seekBackButton);

        if (event != null) {
            int step = event.getStep();
            binding.seekBackButton.setText(String.valueOf(step));
        }

    }


    private void init(final Context context) {
        playingEpisodeId = "";
        playingEpisodeIdTag = "";

        // Attaches the inflated layout to this view; the bar and both buttons share this one
        // listener, and onClick tells them apart.
        binding = MiniPlayerBinding.inflate(LayoutInflater.from(context), this, true);

        setOnClickListener(this);
        binding.playPauseButton.setOnClickListener(this);
        binding.seekBackButton.setOnClickListener(this);

        int step = PreferenceUtils.getSeekBackStep(getContext());
        Logs.info("mini player view step = %d", step);

        // Example: a stored step of 10000 is shown as "10".
        binding.seekBackButton.setText(String.valueOf(step / 1000));

    }

    private void refreshPlaybackState(PlaybackStateCompat playbackStateCompat) {
        // Recorded before the forceHide check, so getState stays current even while the bar is
        // hidden.
        playerState = playbackStateCompat == null ? PlaybackStateCompat.STATE_NONE : playbackStateCompat.getState();
        if (forceHide) return;


        if (playbackStateCompat == null || playbackStateCompat.getState() == PlaybackStateCompat.STATE_NONE) {
            setVisibility(GONE);

        } else {
            setVisibility(VISIBLE);

            // Buffering and connecting swap the play/pause button for the loading view; every
            // other state shows the button again.
            if (playbackStateCompat.getState() == PlaybackStateCompat.STATE_BUFFERING || playbackStateCompat.getState() == PlaybackStateCompat.STATE_CONNECTING) {
                binding.loadingView.setVisibility(VISIBLE);
                binding.playPauseButton.setVisibility(INVISIBLE);
            } else {
                binding.loadingView.setVisibility(INVISIBLE);
                binding.playPauseButton.setVisibility(VISIBLE);
            }

            // Only STATE_PLAYING gets the playing icon; paused, stopped and all other states get
            // the paused icon.
            binding.playPauseButton.setImageResource(playbackStateCompat.getState() == PlaybackStateCompat.STATE_PLAYING
                    ? StringIds.playingIcon
                    : StringIds.pausedIcon);
        }
    }

    private void refreshProgress(PlayerProgressEvent progressEvent) {
        // Duration and position are cast from long to int before being applied to the progress
        // bar.
        binding.progressBar.setMax((int) progressEvent.getDuration());
        binding.progressBar.setProgress((int) progressEvent.getPosition());
    }

    private void refreshSeekBarFirstLaunch() {
        // The database reads sit inside map, so they run on whatever schedulers applySchedulers
        // adds to the chain. With no episode id, null is emitted and the episode != null check
        // skips it.
        this.subscription = Observable.just(1)
                .map(i -> {
                    if (TextUtils.isEmpty(playingEpisodeId)) {
                        return null;
                    }

                    Episode episode = PodcastDao.getInstance().getEpisodeById(playingEpisodeId);
                    if (episode != null) {
                        episode.setPlay_position(PodcastDao.getInstance().getPlayPosition(playingEpisodeId));
                    }
                    return episode;
                })
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(
                        episode -> {
                            if (episode != null) {
                                long duration = episode.getLongDuration();
                                long position = episode.getPlay_position();

                                Logs.info("mini player view get episode duration = %d, position = %d", duration, position);

                                // Only the episode id, duration and position are filled in; the
                                // other two fields are 0, and refreshProgress reads only duration
                                // and position.
                                refreshProgress(new PlayerProgressEvent(playingEpisodeId,
                                        0,
                                        duration,
                                        0,
                                        position));
                            }
                        }, throwable -> {
                            Logs.error("mini player view get episode error = %s", throwable);
                        });
    }

    private void refreshUI(MediaMetadataCompat metadataCompat) {
        if (forceHide) return;


        if (null == metadataCompat) {
            setVisibility(GONE);
            return;
        }

        Logs.info("refresh UI: media id = %s", metadataCompat.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));

        String mediaId = metadataCompat.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
        // A missing id or the "null_episode_id" value is treated as no episode, and the bar is
        // hidden.
        if (mediaId == null || "null_episode_id".equals(mediaId)) {
            Logs.error("refresh UI: media id is empty");
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);


        // Cover image and progress maximum are reloaded only when the id changes, so the same
        // metadata posted again does not reload the image.
        if (playingEpisodeId != null && !playingEpisodeId.equals(mediaId)) {
            // change content
            String imgUrl = metadataCompat.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI);
            ImageLoader.loadImage(getContext(), imgUrl, binding.coverImage);

            binding.progressBar.setMax((int) metadataCompat.getLong(MediaMetadataCompat.METADATA_KEY_DURATION));
        }

        playingEpisodeId = mediaId;
        playingEpisodeIdTag = metadataCompat.getString(MediaMetadataCompat.METADATA_KEY_COMPOSER);

        binding.titleText.setText(metadataCompat.getString(MediaMetadataCompat.METADATA_KEY_TITLE));

        PlayerProgressEvent proValue = PlayerManager.INSTANCE.getProgress().getValue();

        // The stored position is loaded only when PlayerManager has no progress value yet and the
        // bar still reads 0, e.g. the first metadata after a restart.
        if (proValue == null && binding.progressBar.getProgress() == 0) {
            refreshSeekBarFirstLaunch();
        }
    }

    /**
     * Returns the last recorded state, even while the bar is force-hidden.
     */
    public int getState() {
        return playerState;
    }

    @Override
    protected void onAttachedToWindow() {
        // observeForever is not tied to a lifecycle, so each observer added here must be removed
        // in onDetachedFromWindow or it keeps this view reachable.
        super.onAttachedToWindow();
        registerAplayerEvent();

        PlayerManager.INSTANCE.getMetadata().observeForever(metadataObserver);
        PlayerManager.INSTANCE.getPlaybackState().observeForever(stateObserver);
        PlayerManager.INSTANCE.getProgress().observeForever(progressObserver);
    }

    @Override
    public void onClick(View view) {
        MediaControllerCompat mediaControllerCompat = PlayerManager.INSTANCE.getController().getValue();

        if (view.getId() == ViewIds.playPauseButton) {
            if (mediaControllerCompat == null) return;
            PlaybackStateCompat state = mediaControllerCompat.getPlaybackState();
            Logs.debug("playerState == %s", state);

            // True for paused as well as playing: either state sends the play/pause toggle, while
            // any other state or no state starts playback of playingEpisodeId from scratch.
            boolean isPlaying = state != null && ((state.getState() == PlaybackStateCompat.STATE_PLAYING) || (state.getState() == PlaybackStateCompat.STATE_PAUSED));
            if (!isPlaying) {
                if (mediaControllerCompat.getTransportControls() != null) {
                    mediaControllerCompat.getTransportControls().playFromMediaId(playingEpisodeId, null);
                }
            } else {
                if (mediaControllerCompat.getTransportControls() == null) return;
                mediaControllerCompat.getTransportControls()
                        .sendCustomAction("com.elrinix.app.vincasts.audioplayer.playpause", null);
            }
        } else if (view == this) {

            // Clicking the bar body reopens the current episode; the context is cast to Activity,
            // so the view must be inflated with an Activity context.
            if (!TextUtils.isEmpty(playingEpisodeId)) {
                PlayerManager.INSTANCE.playEpisode((Activity) getContext(), playingEpisodeId, playingEpisodeIdTag);
            }

        } else if (view.getId() == ViewIds.seekBackButton) {
            if (mediaControllerCompat != null && mediaControllerCompat.getTransportControls() != null) {
                // Only the action name is sent; the amount to seek back is not part of the
                // request.
                mediaControllerCompat.getTransportControls().sendCustomAction("com.elrinix.app.vincasts.audioplayer.seekback", null);

            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterAplayerEvent();

        PlayerManager.INSTANCE.getMetadata().removeObserver(metadataObserver);
        PlayerManager.INSTANCE.getPlaybackState().removeObserver(stateObserver);
        PlayerManager.INSTANCE.getProgress().removeObserver(progressObserver);

        // Cancels a pending stored-position lookup so its callback cannot update a detached view.
        SchedulerProvider.unsubscribe(subscription);
    }

    /**
     * Called from onAttachedToWindow; calling it again while already registered would make
     * EventBus reject the second registration.
     */
    public void registerAplayerEvent() {
        EventBus.getDefault().register(this);
    }

    /**
     * Observers are kept as fields so the same instances passed to observeForever can be removed
     * on detach.
     */
    private Observer<MediaMetadataCompat> metadataObserver = mediaMetadataCompat -> refreshUI(mediaMetadataCompat);

    private Observer<PlaybackStateCompat> stateObserver = playbackStateCompat -> refreshPlaybackState(playbackStateCompat);

    /**
     * A null progress value leaves the bar unchanged.
     */
    private Observer<PlayerProgressEvent> progressObserver = playerProgressEvent -> {
        if (playerProgressEvent != null) {
            refreshProgress(playerProgressEvent);
        }
    };

    /**
     * Clearing the flag does not show the bar again; the next metadata or state update decides its
     * visibility.
     */
    public void setForceHide(boolean forceHide) {
        this.forceHide = forceHide;
        if (forceHide) {
            setVisibility(GONE);
        }
    }

    public void unregisterAplayerEvent() {
        EventBus.getDefault().unregister(this);
    }
}
