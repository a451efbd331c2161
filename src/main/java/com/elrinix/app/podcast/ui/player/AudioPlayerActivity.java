/*
 * Runs the full-screen audio player and keeps it in step with the media session held by the shared
 * PlayerManager singleton and with a PlayerViewModel scoped to this activity. A new media id in
 * the session metadata is stored and passed to the view model. The view model then sets the
 * episode and podcast fields through live data, and a refresh signal calls onEpisodeLoaded, which
 * builds the pager, seek bar and menu and binds titles and buttons. User actions go back to the
 * session as transport-control calls or custom actions. Incoming playback states are turned into
 * playing and buffering live data, which swap the cover icon and the loading spinner. EventBus is
 * registered only between onStart and onStop, and it delivers download-state and cue events.
 */
package com.elrinix.app.podcast.ui.player;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.lidroid.xutils.http.HttpHandler;
import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.download.EpisodeDownloadManager;
import com.elrinix.app.podcast.events.PlayerProgressEvent;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.player.exo.MediaSessionEvent;
import com.elrinix.app.podcast.player.exo.PlaybackStateMapper;
import com.elrinix.app.podcast.ui.comments.CommentsActivity;
import com.elrinix.app.podcast.ui.customized.ListItemMenu;
import com.elrinix.app.podcast.ui.home.PodcastActivity;

import app.lifecycle.ColorIds;
import app.lifecycle.LayoutIds;
import app.lifecycle.ResourceIds;
import app.lifecycle.StringIds;
import app.lifecycle.ThemeIds;
import app.lifecycle.ViewIds;

import app.databinding.PlayerBinding;
import app.databinding.SeekBarBaseBinding;

import app.player.EpisodePlayHelper;
import app.player.PlayerManager;

import app.playlist.EpisodeRepository;
import app.playlist.MyPodcastIds;

import app.util.AppUtils;
import app.util.PreferenceUtils;
import util.ShareHelper;
import app.util.SubtitleStyler;
import app.util.SystemUtils;
import app.util.ViewUtil;

import app.viewmodel.PlayerViewModel;

import logging.Logger;
import logging.Logs;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import jp.wasabeef.glide.transformations.BlurTransformation;

import ui.base.BaseActivity;

import adapter.EpisodePagerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.elrinix.app.podcast.events.CueEvent;
import com.elrinix.app.podcast.events.DownloadEvent;
import com.elrinix.app.podcast.events.EpisodeLikedEvent;
import rx.Subscription;

/**
 * Its fields are shared by the live-data observers, the click handlers and the seek-bar listener,
 * and all of them run on the main thread.
 */
public class AudioPlayerActivity extends BaseActivity {
    private Podcast podcast;
    private Episode episode;
    /**
     * Created on the first toggleLike call and reused by later ones.
     */
    private EpisodeRepository likeApi = null;

    /**
     * True while the user drags the seek bar. updateProgress skips all updates while it is set, so
     * progress events do not pull the thumb away from the finger. It is cleared when the drag ends
     * and again in onResume.
     */
    private volatile boolean seeking = false;
    /**
     * Mirrors bufferingLiveData. While true, the seek bar is disabled, and a drag that ends sends
     * no seekTo.
     */
    private volatile boolean buffering = false;
    /**
     * Both toggles are cached from PlayerManager live data only so that showSpeedPopup can seed
     * the speed dialog with them.
     */
    private boolean skipSilence;
    private boolean volumeNormalized;
    /**
     * Taken from every playback state that reaches refreshPlaybackState, and refreshed again
     * before the speed popup opens.
     */
    private float playbackSpeed;
    private SpeedDialogController speedDialog;
    private PopupWindow speedPopup;
    private MediaControllerCompat mediaController;
    private PlayerViewModel playerViewModel;
    private PlayerBinding binding;
    private EpisodePagerAdapter episodePagerAdapter;

    private View menuView;
    private PopupWindow menuPopup;
    private ListItemMenu menuItemView;
    /**
     * Holds the last media id taken from session metadata. It is compared against later metadata
     * so that a repeated id does not trigger a reload, and it is also the id used by the comments
     * and download actions.
     */
    private String episodeId = ""; //used to load details;
    /**
     * Holds the metadata value read under the composer key, and it is passed along with episodeId
     * to the view model load.
     */
    private String episodeIdTag = "";

    private String[] episodeIds;
    /**
     * Built once in showSpeedPopup and then reused by every new speed dialog.
     */
    private SpeedDialogController.SpeedCallback speedChangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        enablePortraitOnly();
        super.onCreate(savedInstanceState);
        // The binding must exist before the helpers below, because each of them reads views from
        // it.
        this.binding = DataBindingUtil.setContentView(this, LayoutIds.activityAudioPlayer);
        setTransparentStatusBar();
        initCast();
        bindClickListeners();
        // Observers are registered last so that any callback that touches the binding finds the
        // views and their listeners already set.
        observeViewModel();
        Logs.tagged(className).info("audio player on create");
    }

    @Override
    protected void onDestroy() {
        Logs.tagged(className).info("kpr audio player on destroy");
        super.onDestroy();
    }

    private void initCast() {
        if (SystemUtils.isGooglePlayServiceAvailable(this)) {
            CastButtonFactory.setUpMediaRouteButton(this, binding.buttonCast);
        }
        // The subtitle image acts as the back control: its click ends up in onBackClick, which
        // finishes the activity.
        binding.imageSubtitle.setOnClickListener(backClickListener);
        SubtitleStyler.applySubtitleStyle(this, binding.subtitleView, ColorIds.subtitleColor);
    }

    private void bindClickListeners() {
        // The like action sits on imageShare, the download action on imageDownload and the share
        // action on imageMore; updateLikeButton and updateShareButton style these same views.
        this.binding.imageShare.setOnClickListener(view -> AudioPlayerActivity.this.onLikeMenuClick(view));
        this.binding.imageDownload.setOnClickListener(view -> AudioPlayerActivity.this.onDownloadMenuClick(view));
        this.binding.imageMore.setOnClickListener(view -> AudioPlayerActivity.this.onShareMenuClick(view));

        // The cover image toggles playback. buttonPlayPause and buttonNext send seek-back and
        // seek-forward, and they carry the skip-interval labels. buttonPrevious opens the podcast
        // page.
        this.binding.imageCover.setOnClickListener(view -> AudioPlayerActivity.this.onPlayPauseClick(view));
        this.binding.buttonPlayPause.setOnClickListener(view -> AudioPlayerActivity.this.onSeekBackClick(view));
        this.binding.buttonNext.setOnClickListener(view -> AudioPlayerActivity.this.onSeekForwardClick(view));
        this.binding.buttonPrevious.setOnClickListener(view -> AudioPlayerActivity.this.onPodcastClick(view));

        this.binding.imageQueue.setOnClickListener(view -> AudioPlayerActivity.this.onSleepAlarmClick(view));
        this.binding.imageMenu.setOnClickListener(view -> AudioPlayerActivity.this.showMenuPopup(view));
        this.binding.buttonSpeed.setOnClickListener(view -> AudioPlayerActivity.this.onSpeedClick(view));
        // A tap on the title opens comments with the keyboard raised, while a tap on either bar
        // opens them without the keyboard.
        this.binding.textTitle.setOnClickListener(view -> AudioPlayerActivity.this.onCommentEditClick(view));

        ViewUtil.setClickListeners(new View[]{this.binding.viewTopBar, this.binding.viewBottomBar},
                view -> AudioPlayerActivity.this.onCommentsClick(view));
    }

    private void observeViewModel() {
        // ViewModelProvider keyed to this activity returns the same PlayerViewModel after a
        // configuration change, so the loaded episode and podcast survive rotation.
        this.playerViewModel = new ViewModelProvider(this).get(PlayerViewModel.class);
        this.playerViewModel.episodeLiveData.observe(this, episode -> AudioPlayerActivity.this.onEpisodeChanged(episode));
        this.playerViewModel.podcastLiveData.observe(this, podcast -> AudioPlayerActivity.this.onPodcastChanged(podcast));
        // The Boolean is only logged. Every emission, whatever its value, rebuilds the screen
        // through onEpisodeLoaded.
        this.playerViewModel.refreshLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean enable) {
                Logs.tagged(AudioPlayerActivity.this.className).info("enable refresh ui = %b", enable);
                AudioPlayerActivity.this.onEpisodeLoaded();
            }
        });

        this.playerViewModel.playingLiveData.observe(this, playing -> {
            AudioPlayerActivity.this.updatePlayingState(playing);
        });
        this.playerViewModel.bufferingLiveData.observe(this, isBuffering -> {
            AudioPlayerActivity.this.updateBufferingState(isBuffering);
       });

        // All session-side state comes from this singleton's live data: the controller, metadata,
        // playback state, session events, the two audio toggles and progress.
        PlayerManager playerManager = PlayerManager.INSTANCE;
        playerManager.getController().observe(this, mediaControllerCompat -> {
            AudioPlayerActivity.this.setMediaController(mediaControllerCompat);
        });
        playerManager.getMetadata().observe(this, mediaMetadataCompat -> {
            AudioPlayerActivity.this.onMetadataChanged(mediaMetadataCompat);
        });
        playerManager.getPlaybackState().observe(this, state -> {
            AudioPlayerActivity.this.onPlaybackStateChanged(state);
        });
        // Despite the getter name, this stream carries general session events. onSessionEvent acts
        // on two of their names.
        playerManager.getCellularConfirm().observe(this, event -> {
            AudioPlayerActivity.this.onSessionEvent(event);
        });
        playerManager.getVolumeBoost().observe(this, enabled -> {
            AudioPlayerActivity.this.setVolumeNormalized(enabled);
        });
        playerManager.getSmartSpeed().observe(this, skipSilence -> {
            AudioPlayerActivity.this.setSkipSilence(skipSilence);
        });
        playerManager.getProgress().observe(this, progress -> {
            AudioPlayerActivity.this.onProgressEvent(progress);
        });
    }

    /**
     * Runs on each successful onEpisodeLoaded. Each run makes a fresh pager adapter from the
     * current episode and podcast and a fresh menu popup.
     */
    private void setupPlayerViews() {
        hideTitleBar();
        this.episodePagerAdapter = new EpisodePagerAdapter(this, this.episode, this.podcast);
        this.binding.pagerSlides.setAdapter(this.episodePagerAdapter);
        this.binding.pagerSlides.addOnPageChangeListener(this.pageChangeListener);
        // On tablets the two page indicators are hidden. If the adapter has more than one page,
        // the pager opens on the second page.
        if (AppUtils.isTabletLayout()) {
            this.binding.imageRepeat.setVisibility(View.GONE);
            this.binding.imageFavorite.setVisibility(View.GONE);
            if (this.episodePagerAdapter.getCount() > 1) {
                this.binding.pagerSlides.setCurrentItem(1);
            }
        }
        this.binding.seekProgress.setOnSeekBarChangeListener(this.seekBarListener);
        // On API 23 and newer the speed button is shown and buttonPrevious is hidden; below that
        // it is the reverse. Exactly one of the two is ever visible.
        int sdk_version = Build.VERSION.SDK_INT;
        Logs.info("sdk version = " + sdk_version);
        if (sdk_version >= 23) {
            Logs.info("sdk version 0");
            this.binding.buttonSpeed.setVisibility(View.VISIBLE);
            this.binding.buttonPrevious.setVisibility(View.GONE);
        } else {
            Logs.info("sdk version 1");
            this.binding.buttonSpeed.setVisibility(View.GONE);
            this.binding.buttonPrevious.setVisibility(View.VISIBLE);
        }
        initMenu();
    }

    /**
     * No extras are passed, because the screen finds its episode through session metadata rather
     * than through the intent.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AudioPlayerActivity.class));
    }

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        public void onPageScrollStateChanged(int position) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        // imageRepeat and imageFavorite act as page dots. Page 0 highlights the first and page 1
        // the second, and any other position leaves both icons as they are.
        public void onPageSelected(int position) {
            if (position == 0) {
                AudioPlayerActivity.this.binding.imageRepeat.setImageResource(StringIds.indicatorSelected);
                AudioPlayerActivity.this.binding.imageFavorite.setImageResource(StringIds.indicatorUnselected);
            } else if (1 == position) {
                AudioPlayerActivity.this.binding.imageRepeat.setImageResource(StringIds.indicatorUnselected);
                AudioPlayerActivity.this.binding.imageFavorite.setImageResource(StringIds.indicatorSelected);
            }
        }
    };

    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        // Only user drags update the time labels. The setProgress calls in updateProgress report
        // fromUser as false, so they do not come back here.
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                String tag = AudioPlayerActivity.this.className;
                Logs.tagged(tag).info("seek bar changed: progress = %d", progress);
                AudioPlayerActivity.this.updateSeekPosition(progress);
            }
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
            String tag = AudioPlayerActivity.this.className;
            Logs.tagged(tag).info("seek bar start: progress = %d", seekBar.getProgress());
            // Setting this flag stops updateProgress from moving the thumb while the finger is
            // down.
            AudioPlayerActivity.this.seeking = true;
        }

        // The seek is sent only on release, in milliseconds, because updateProgress sets the bar's
        // max to the duration in milliseconds. For example, a thumb released at 90000 seeks to
        // 1:30. If the player is buffering or has no controller, nothing is sent, and the next
        // progress event moves the thumb back.
        public void onStopTrackingTouch(SeekBar seekBar) {
            String tag = AudioPlayerActivity.this.className;
            Logs.tagged(tag).info("seek bar stop: progress = %d", seekBar.getProgress());
            if (!AudioPlayerActivity.this.buffering && AudioPlayerActivity.this.mediaController != null) {
                AudioPlayerActivity.this.mediaController
                        .getTransportControls().seekTo(seekBar.getProgress());
            }
            AudioPlayerActivity.this.seeking = false;
        }
    };

    private final View.OnClickListener backClickListener = view -> AudioPlayerActivity.this.onBackClick(view);

    /**
     * Likes, downloads or opens the podcast page depending on the tapped item's id. Any other id,
     * such as cancel, only falls through to the dismiss step.
     */
    private final View.OnClickListener menuClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            int id = view.getId();
            if (id == ViewIds.menuLike) {
                // Liking needs a loaded episode. The podcast branch below likewise needs a loaded
                // podcast.
                if (episode != null) {
                    toggleLike();
                }
            } else if (id == ViewIds.menuDownload) {
                AudioPlayerActivity.this.onDownload(null);
            } else if (id == ViewIds.menuPodcast && AudioPlayerActivity.this.podcast != null) {
                PodcastActivity.start(AudioPlayerActivity.this,
                        AudioPlayerActivity.this.podcast.getId(), AudioPlayerActivity.this.podcast.getId_tag());
            }
            // The popup was created in initMenu, which is the same place that attaches this
            // listener, so menuPopup is set whenever a click reaches here.
            if (AudioPlayerActivity.this.menuPopup.isShowing()) {
                AudioPlayerActivity.this.menuPopup.dismiss();
            }
        }
    };

    /**
     * A video episode hands playback over to the video player and closes this screen without
     * storing the episode. A null episode is logged but still stored, so later readers can see
     * null.
     */
    private void onEpisodeChanged(Episode episode) {
        Logger mylog = Logs.tagged(className);
        if (episode != null) {
            mylog.info("episode changed: %s, media type: %s", episode, episode.getMedia_type());
            if ("video".equalsIgnoreCase(episode.getMedia_type())) {
                VPlayerActivityV2.Launcher.start(this);
                finish();
                return;
            }
        } else {
            mylog.error("episode is null!!");
        }
        this.episode = episode;
    }

    /**
     * A null podcast is logged and still stored, just like a null episode.
     */
    private void onPodcastChanged(Podcast podcast) {
        Logger mylog = Logs.tagged(className);
        if (podcast == null) {
            mylog.error("podcast is null!!");
        } else {
            mylog.info("podcast changed:%s", podcast);
        }
        this.podcast = podcast;
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Unboxes the flag, so a null value would throw. While playing, the pause icon is shown, and
     * otherwise the play icon.
     */
    private void updatePlayingState(Boolean playing) {
        Logs.tagged(className).info("playing state = %b", playing);
        if (playing) {
            this.binding.imageCover.setImageResource(StringIds.iconPause);
        } else {
            this.binding.imageCover.setImageResource(StringIds.iconPlay);
        }
    }

    /**
     * While buffering, the spinner replaces the cover and the seek bar is disabled. The field copy
     * lets the seek listener refuse seeks too.
     */
    private void updateBufferingState(Boolean buffering) {
        Logs.tagged(className).info("buffering state = %b", buffering);
        if (buffering) {
            showLoading();
            this.binding.seekProgress.setEnabled(false);
            this.buffering = true;
        } else {
            hideLoading();
            this.binding.seekProgress.setEnabled(true);
            this.buffering = false;
        }
    }

    private void setMediaController(MediaControllerCompat controller) {
        this.mediaController = controller;
    }

    /**
     * Reads the standard MediaMetadataCompat keys as raw strings: media id, composer (used here as
     * the id tag), track number and track count. The index and the count are only logged.
     */
    private void onMetadataChanged(MediaMetadataCompat metadata) {
        if (metadata != null) {
            String episodeId = metadata.getString("android.media.metadata.MEDIA_ID");
            String episodeIdTag = metadata.getString("android.media.metadata.COMPOSER");
            long current_episode_index = metadata.getLong("android.media.metadata.TRACK_NUMBER");
            long episodes_total = metadata.getLong("android.media.metadata.NUM_TRACKS");
            Logs.tagged(className).info("on metadata changed: episode id = %s, episode id tag = %s, cur index = %d, total index = %d",
                    episodeId, episodeIdTag, current_episode_index, episodes_total);
            // A reload starts only for a non-null, non-empty id that differs from the stored one
            // and is not the literal "null_episode_id". Metadata that repeats the same id, as when
            // only the position changes, causes no reload.
            if (episodeId != null && !episodeId.equals(this.episodeId) &&
                    !"null_episode_id".equals(episodeId) && !TextUtils.isEmpty(episodeId)) {
                this.episodeId = episodeId;
                this.episodeIdTag = episodeIdTag;
                loadEpisodeById();
            }
        }
    }

    /**
     * Null states are dropped here, so the null branch of refreshPlaybackState is never reached
     * from this path.
     */
    private void onPlaybackStateChanged(PlaybackStateCompat state) {
        if (state != null) {
            Logs.tagged(className).info("playback state is changed: %s, %f", state.getState(), state.getPlaybackSpeed());
            refreshPlaybackState(state);
        }
    }

    /**
     * Only two event names are acted on and all others are ignored. "confirm_cellular_streaming"
     * asks the user about streaming over mobile data, and "playlist_completed" closes the player.
     */
    private void onSessionEvent(MediaSessionEvent event) {
        Logs.info("session event is changed: %s", event);
        if (event == null) {
            return;
        }
        if ("confirm_cellular_streaming".equalsIgnoreCase(event.getEvent())) {
            showCellularConfirm();
        } else if ("playlist_completed".equalsIgnoreCase(event.getEvent())) {
            finish();
        }
    }

    /**
     * Unboxes the value, so null would throw. The value is kept only to seed the speed popup.
     * setSkipSilence below follows the same rule.
     */
    private void setVolumeNormalized(Boolean enabled) {
        this.volumeNormalized = enabled;
    }

    private void setSkipSilence(Boolean enabled) {
        this.skipSilence = enabled;
    }

    /**
     * Null progress is ignored, and the rest goes to updateProgress, which also respects the
     * seeking flag.
     */
    private void onProgressEvent(PlayerProgressEvent event) {
        Logs.info("progress event: %s", event);
        if (event != null) {
            updateProgress(event);
        }
    }

    /**
     * The load runs through the view model, and its result comes back through episodeLiveData,
     * podcastLiveData and refreshLiveData, not as a return value.
     */
    private void loadEpisodeById() {
        if (!TextUtils.isEmpty(this.episodeId)) {
            this.playerViewModel.loadEpisodeAndPodcast(this.episodeId, this.episodeIdTag);
        }
    }

    /**
     * Expects both episode and podcast to be set already, since the log call dereferences them. If
     * the episode is not downloaded and there is no network, only a toast is shown and the views
     * stay unbuilt.
     */
    private void onEpisodeLoaded() {
        Logs.info("get episode and podcast success: episode title = %s,\n podcast title = %s",
                this.episode.getTitle(), this.podcast.getTitle());
        // The views are built only when the episode is downloaded or a network connection exists.
        if (EpisodePlayHelper.isNotDownloaded(this.episode, this) && !AppUtils.isNetworkAvailable(this)) {
            AppUtils.showToastText(getString(ResourceIds.noNetwork), this);
        } else {
            setupPlayerViews();
            bindEpisodeInfo();
        }
    }

    /**
     * Only the episode is null-checked, but the first load also reads the podcast, so both must be
     * set.
     */
    private void loadBackgroundImages() {
        if (this.episode == null) {
            Logs.error("the aplayer data is null, initBackground");
        } else {
            // The podcast logo is loaded at one tenth of its size, blurred with radius 25 and
            // sampling 2, and shown as a background layer in imageForward.
            Glide.with(this)
                    .load(this.podcast.getLogo())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .sizeMultiplier(0.1f)
                    .bitmapTransform(new BlurTransformation(this, 25, 2))
                    .into(this.binding.imageForward);
            // The episode logo gets the same tenth-size blur into imageRewind, but without the
            // explicit source disk-cache strategy used for the podcast logo.
            Glide.with(this)
                    .load(this.episode.getLogo())
                    .sizeMultiplier(0.1f)
                    .bitmapTransform(new BlurTransformation(this, 25, 2))
                    .into(this.binding.imageRewind);
        }
    }

    /**
     * Tablets show the count in the top bar and phones in the bottom bar. A count of zero or less
     * hides the number and shows the empty icon. Counts from 1 to 999 are shown as they are, and
     * 1000 or more shows "999+". For example, 42 shows "42" and 1500 shows "999+".
     */
    private void updateCommentCount() {
        if (this.episode != null) {
            Logs.info("episode comments count=" + this.episode.getComments_count());
            if (this.episode.getComments_count() <= 0) {
                if (AppUtils.isTabletLayout()) {
                    this.binding.viewTopBar.findViewById(ViewIds.textCommentsCount).setVisibility(View.GONE);
                    ((ImageView) this.binding.viewTopBar.findViewById(ViewIds.imageComments))
                            .setImageResource(StringIds.iconCommentsEmpty);
                } else {
                    this.binding.viewBottomBar.findViewById(ViewIds.textCommentsCount).setVisibility(View.GONE);
                    ((ImageView) this.binding.viewBottomBar.findViewById(ViewIds.imageComments))
                            .setImageResource(StringIds.iconCommentsEmpty);
                }
            } else {
                TextView textCommentsNum;
                if (AppUtils.isTabletLayout()) {
                    this.binding.viewTopBar.findViewById(ViewIds.textCommentsCount).setVisibility(View.VISIBLE);
                    ((ImageView) this.binding.viewTopBar.findViewById(ViewIds.imageComments))
                            .setImageResource(StringIds.iconComments);
                    if (this.episode.getComments_count() < 1000) {
                        textCommentsNum = (TextView) this.binding.viewTopBar.findViewById(ViewIds.textCommentsCount);
                        textCommentsNum.setText(Integer.toString(this.episode.getComments_count()));
                    } else {
                        textCommentsNum = (TextView) this.binding.viewTopBar.findViewById(ViewIds.textCommentsCount);
                        textCommentsNum.setText("999+");
                    }
                } else {
                    this.binding.viewBottomBar.findViewById(ViewIds.textCommentsCount).setVisibility(View.VISIBLE);
                    ((ImageView) this.binding.viewBottomBar.findViewById(ViewIds.imageComments))
                            .setImageResource(StringIds.iconComments);
                    if (this.episode.getComments_count() < 1000) {
                        textCommentsNum = (TextView) this.binding.viewBottomBar.findViewById(ViewIds.textCommentsCount);
                        textCommentsNum.setText(Integer.toString(this.episode.getComments_count()));
                    } else {
                        textCommentsNum = (TextView) this.binding.viewBottomBar.findViewById(ViewIds.textCommentsCount);
                        textCommentsNum.setText("999+");
                    }
                }
            }
        }
    }

    /**
     * The button is first made visible and then hidden again when there is no podcast or downloads
     * are off. Otherwise it needs a non-null episode, and a SUCCESS download state selects the
     * downloaded icon.
     */
    private void updateDownloadButton() {
        Logs.tagged(className).info("refresh download btn audio player = %b",
                this.podcast != null && this.podcast.isEnableDownload());
        this.binding.imageDownload.setVisibility(View.VISIBLE);
        if (this.podcast == null || !this.podcast.isEnableDownload()) {
            this.binding.imageDownload.setVisibility(View.GONE);
        } else if (this.episode.getState() == HttpHandler.State.SUCCESS) {
            this.binding.imageDownload.setImageResource(StringIds.iconDownloaded);
        } else {
            this.binding.imageDownload.setImageResource(StringIds.iconDownload);
        }
    }

    /**
     * An is_like of 0 means not liked, and any other value shows the liked icon. The episode must
     * be non-null.
     */
    private void updateLikeButton() {
        if (this.episode.getIs_like() == 0) {
            this.binding.imageShare.setImageResource(StringIds.iconUnliked);
        } else {
            this.binding.imageShare.setImageResource(StringIds.iconLiked);
        }
    }

    /**
     * Prefers the reported duration and falls back to the parsed one when the reported value is
     * zero or negative. For example, with a duration of 600000 and a position of 150000, the bar
     * is set to 150000 of 600000, the elapsed label shows 150 seconds and the remaining label
     * shows 450 seconds.
     */
    private void updateProgress(PlayerProgressEvent progress) {
        Logs.info("refresh-progress- : event = %s", progress);
        if (progress != null) {
            long duration = 0;
            if (progress.getDuration() > 0) {
                duration = progress.getDuration();
            } else {
                duration = progress.getParsedDuration();
            }
            // Nothing is touched during a drag, so the user's thumb position and the preview
            // labels from updateSeekPosition remain.
            if (!seeking) {
                if (this.binding != null) {
                    // When the position reaches or passes the duration, the bar max is taken from
                    // the raw reported duration rather than the fallback, and progress is reset to
                    // 0.
                    if (duration > progress.getPosition()) {
                        this.binding.seekProgress.setMax((int) duration);
                        this.binding.seekProgress.setProgress((int) progress.getPosition());
                        Logs.info("progress = %s", progress);
                    } else {
                        this.binding.seekProgress.setMax((int) progress.getDuration());
                        this.binding.seekProgress.setProgress(0);
                    }
                }
                if (this.binding.textArtist != null) {
                    // textArtist is used as the elapsed-time label and receives seconds, because
                    // position is given in milliseconds.
                    this.binding.textArtist.setText(AppUtils.formatDuration(progress.getPosition() / 1000));
                }

                if (this.binding.textDuration != null) {
                    // The remaining time is hidden once the position is past the duration. When
                    // the two are equal it shows zero.
                    if (duration < progress.getPosition()) {
                        this.binding.textDuration.setVisibility(View.INVISIBLE);
                    } else {
                        this.binding.textDuration.setVisibility(View.VISIBLE);
                        this.binding.textDuration.setText(AppUtils.formatDuration((duration - progress.getPosition()) / 1000));
                    }
                }
            }
        }
    }

    /**
     * Podcast.couldShare decides whether the share control on imageMore is visible.
     */
    private void updateShareButton() {
        if (Podcast.couldShare(this.podcast, this.episode)) {
            this.binding.imageMore.setVisibility(View.VISIBLE);
        } else {
            this.binding.imageMore.setVisibility(View.GONE);
        }
    }

    private void updateSkipLabels() {
        if (this.binding != null) {
            // The preference is read in milliseconds and shown in whole seconds on both seek
            // buttons. For example, 15000 gives "15", and 2500 gives "2" because of integer
            // division.
            int skip = PreferenceUtils.getSkipInterval(this) / 1000;
            String skipText = String.valueOf(skip);
            this.binding.buttonPlayPause.setText(skipText);
            this.binding.buttonNext.setText(skipText);
        }
    }

    /**
     * Binds titles, using placeholder text for a missing episode or podcast, and then refreshes
     * each dependent control. The calls at the end still need the episode and podcast to be
     * non-null.
     */
    private void bindEpisodeInfo() {
        TextView textView = this.binding.marqueeTitle;
        Episode episode = this.episode;
        String str = "Episode Title";
        textView.setText(episode != null ? episode.getTitle() : str);
        TextView textView2 = this.binding.textElapsed;
        Podcast podcast = this.podcast;
        textView2.setText(podcast != null ? podcast.getTitle() : "Podcast Title");
        this.episodePagerAdapter.setEpisode(this.episode);
        // When comments are enabled, tablets show groupControls and phones show the bottom bar,
        // then the count is filled in. When comments are off, only groupControls is hidden.
        if (this.podcast != null && this.podcast.isEnableComments()) {
            if (AppUtils.isTabletLayout()) {
                this.binding.groupControls.setVisibility(View.VISIBLE);
            } else {
                this.binding.viewBottomBar.setVisibility(View.VISIBLE);
            }
            updateCommentCount();
        } else {
            this.binding.groupControls.setVisibility(View.GONE);
        }
        updateSkipLabels();
        loadBackgroundImages();
        updateLikeButton();
        updateDownloadButton();
        updateShareButton();
    }

    /**
     * Feeds the playing and buffering live data, whose observers update the cover and spinner,
     * instead of changing views directly. It also relabels the speed button from every state.
     */
    private void refreshPlaybackState(PlaybackStateCompat playbackState) {
        if (playbackState == null) {
            this.playerViewModel.playingLiveData.setValue(false);
            this.playerViewModel.bufferingLiveData.setValue(false);
            Logs.tagged(className).info("playback state = null!!");
            return;
        }
        Logs.tagged(className).info("refreshViewByPlaybackState state = %s, error code = %d, error msg = %s",
                playbackState, playbackState.getErrorCode(), playbackState.getErrorMessage());
        playbackSpeed = playbackState.getPlaybackSpeed();
        // For example, a speed of 1.5 is formatted to one decimal place and inserted into the
        // localized speed format string.
        String speedText = String.format(getResources().getString(ResourceIds.speedFormat),
                AppUtils.formatOneDecimal(playbackSpeed));
        this.binding.buttonSpeed.setText(speedText);
        // Any error message in the state is shown as a toast, whatever the state code is.
        if (playbackState.getErrorMessage() != null) {
            AppUtils.showToastText(playbackState.getErrorMessage().toString(), this);
        }
        // Buffering and connecting mark the player as loading, and playing marks it as playing.
        // None, error, paused and stopped fall through to clear both flags. Any other state
        // returns and leaves the flags unchanged.
        switch (playbackState.getState()) {
            case PlaybackStateCompat.STATE_BUFFERING:
            case PlaybackStateCompat.STATE_CONNECTING:
                Logs.tagged(this.className).info("player state is connecting");
                this.playerViewModel.bufferingLiveData.setValue(true);
                this.playerViewModel.playingLiveData.setValue(false);

                return;
            case PlaybackStateCompat.STATE_NONE:
            case PlaybackStateCompat.STATE_ERROR:
                int code = playbackState.getErrorCode();
                Logs.tagged(this.className).info("player state is error: code = %d", code);
                break;
            case PlaybackStateCompat.STATE_PAUSED:
                Logs.tagged(this.className).info("player state is paused");
                break;
            case PlaybackStateCompat.STATE_PLAYING:
                Logs.tagged(this.className).info("player state is playing");
                this.playerViewModel.playingLiveData.setValue(true);
                this.playerViewModel.bufferingLiveData.setValue(false);
                return;
            case PlaybackStateCompat.STATE_STOPPED:
                Logs.tagged(this.className).info("player state is stopped! 0");
                break;
            default:
                return;
        }
        this.playerViewModel.playingLiveData.setValue(false);
        this.playerViewModel.bufferingLiveData.setValue(false);
    }

    /**
     * Needs the podcast, the episode and the episode title to be set. The text depends on whether
     * the episode's podcast belongs to the user. If there is no share link, shareText stays null
     * and is still passed on.
     */
    public void onShare(View view) {
        if (this.podcast != null && this.episode != null && this.episode.getTitle() != null) {
            Logs.error("in audio player:onShare title = %s", this.episode.getTitle());
            String shareText = null;
            if (this.episode.getShare_link() != null) {
                // For the user's own podcast the message is built from a fixed English template.
                // Otherwise it is built from the localized resource, with the podcast title,
                // episode title, a "via" string and the link.
                if (MyPodcastIds.isMyPodcast(this, this.episode.getPodcast_id())) {
                    shareText = String.format("I published my new episode %s, please check it out.\n%s"
                            , this.episode.getTitle(), this.episode.getShare_link());
                } else {
                    String shareVia = getString(ResourceIds.shareVia);
                    shareText = getString(ResourceIds.shareEpisode, this.podcast.getTitle(),
                            this.episode.getTitle(), shareVia, this.episode.getShare_link());
                }
            }
            ShareHelper.shareText(this, shareText);
        }
    }

    /**
     * Confirming resumes playback through the session. Declining, handled below, stops the session
     * and closes the player.
     */
    private void onCellularConfirmed(DialogInterface dialog, int which) {
        Logs.info("confirm cellular streaming: Yes");
        if (this.mediaController != null) {
            this.mediaController
                    .getTransportControls().play();
        }
    }

    private void onCellularDeclined(DialogInterface dialog, int which) {
        Logs.info("confirm cellular streaming: No");
        if (this.mediaController != null) {
            this.mediaController
                    .getTransportControls().stop();
        }
        finish();
    }

    /**
     * The spinner takes the cover image's place and the cover becomes invisible, so the play/pause
     * target cannot be tapped while loading. hideLoading reverses this.
     */
    private void showLoading() {
        if (this.binding != null) {
            this.binding.progressBuffering.setVisibility(View.VISIBLE);
            this.binding.imageCover.setVisibility(View.INVISIBLE);
        }
    }

    private void hideLoading() {
        if (this.binding != null) {
            this.binding.progressBuffering.setVisibility(View.GONE);
            this.binding.imageCover.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the live session state instead of the cached live data. Playing pauses and paused
     * resumes. Error, none and stopped restart playback only once an episode id is known, and
     * other states such as buffering are ignored.
     */
    private void onPlayPauseClick(View view) {
        Logs.info("=====onPlayPauseClick====");
        if (this.mediaController != null) {
            PlaybackStateCompat state = this.mediaController.getPlaybackState();
            Logs.tagged(className).info("play pause clicked: playback state = %s", PlaybackStateMapper.stateLabel(state));
            if (state != null) {
                int playbackState = state.getState();
                Logs.tagged(className).info("=====onPlayPauseClick====: state = %d", playbackState);
                if (playbackState == PlaybackStateCompat.STATE_PLAYING) {
                    this.mediaController.getTransportControls().pause();
                    return;
                } else if (playbackState == PlaybackStateCompat.STATE_PAUSED) {
                    this.mediaController.getTransportControls().play();
                    return;
                } else if ((playbackState == PlaybackStateCompat.STATE_ERROR || playbackState == PlaybackStateCompat.STATE_NONE || playbackState == PlaybackStateCompat.STATE_STOPPED)
                        && !TextUtils.isEmpty(this.episodeId)) {
                    startPlayback();
                    return;
                } else {
                    return;
                }
            }
            // A null state, such as before the session has reported anything, also restarts
            // playback once an episode id is known.
            Logs.tagged(this.className).info("play pause clicked: playback state = null", state);
            if (TextUtils.isEmpty(this.episodeId)) {
                return;
            }
            startPlayback();
        }
    }

    /**
     * The seek-back action is sent only while buffering, paused or playing. The session service
     * decides how far to seek. onSeekForwardClick below follows the same rule.
     */
    private void onSeekBackClick(View view) {
        Logs.info("===onSeekBack====");
        if (this.mediaController != null) {
            PlaybackStateCompat state = this.mediaController.getPlaybackState();
            if (state != null) {
                if (state.getState() == PlaybackStateCompat.STATE_BUFFERING ||
                        state.getState() == PlaybackStateCompat.STATE_PAUSED || state.getState() == PlaybackStateCompat.STATE_PLAYING) {
                    this.mediaController.getTransportControls()
                            .sendCustomAction("com.elrinix.app.vincasts.audioplayer.seekback", null);
                }
            }
        }
    }

    private void onSeekForwardClick(View view) {
        Logs.info("===onSeekForward====");
        if (this.mediaController != null) {
            PlaybackStateCompat state = this.mediaController.getPlaybackState();
            if (state != null) {
                if (state.getState() == PlaybackStateCompat.STATE_BUFFERING ||
                        state.getState() == PlaybackStateCompat.STATE_PAUSED || state.getState() == PlaybackStateCompat.STATE_PLAYING) {
                    this.mediaController.getTransportControls()
                            .sendCustomAction("com.elrinix.app.vincasts.audioplayer.seekforward", null);
                }
            }
        }
    }

    /**
     * Both the podcast and the episode must be loaded before the podcast page opens.
     */
    private void onPodcastClick(View view) {
        if (this.podcast != null && this.episode != null) {
            PodcastActivity.start(this, this.podcast.getId(), this.podcast.getId_tag());
        }
    }

    private void onSleepAlarmClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this, SleepAlarmActivity.class);
        startActivity(intent);
    }

    private void onSpeedClick(View view) {
        showSpeedPopup();
    }

    /**
     * Callers check mediaController before calling, since it is dereferenced here without a check.
     * The extras carry the episodeIds array and an episode_is_downloaded flag set to false.
     */
    private void startPlayback() {
        Logs.info("start play");
        if (this.episode != null) {
            Bundle extras = new Bundle();
            extras.putStringArray("episode_ids", episodeIds);
            extras.putBoolean("episode_is_downloaded", false);
            mediaController.getTransportControls().playFromMediaId(episode.getId(), extras);
        }
    }

    /**
     * A finished download or one in progress only shows a centred toast. Any other state queues
     * the episode. The episode's state must be non-null for the switch.
     */
    public void onDownload(View view) {
        if (this.episode != null) {
            int messageId;
            HttpHandler.State state = this.episode.getState();
            Logs.error("State state = " + state);
            switch (state) {
                case SUCCESS:
                    messageId = ResourceIds.alreadyDownloaded;
                    break;
                case LOADING:
                case STARTED:
                case WAITING:
                    messageId = ResourceIds.downloadInProgress;
                    break;
                default:
                    enqueueDownload(this.episode, App.context);
                    return;
            }
            AppUtils.showToastMessage(getString(messageId), this, Gravity.CENTER);
        }
    }

    private void onLikeMenuClick(View view) {
        Logs.info("on like menu");
        toggleLike();
    }

    /**
     * Both comment entry points use the same launcher, passing the metadata episodeId and the
     * episode's id tag. The final flag decides whether the keyboard opens.
     */
    private void onCommentEditClick(View view) {
        Logs.info("on comment edit");
        if (this.episode != null) {
            CommentsActivity.launchWithKeyboard(this, this.episodeId, this.episode.getId_tag(), true);
        }
    }

    private void onCommentsClick(View view) {
        Logs.info("on comments");
        if (this.episode != null) {
            CommentsActivity.launchWithKeyboard(this, this.episodeId, this.episode.getId_tag(), false);
        }
    }

    private void onDownloadMenuClick(View view) {
        Logs.info("on download menu");
        onDownload(null);
    }

    private void onShareMenuClick(View view) {
        Logs.info("on share menu");
        onShare(null);
    }

    /**
     * Work this out before queuing: the target path. A null path shows an error toast and stops.
     * The filename is only logged. For example, id 123 with a ".mp3" URL gives "123.mp3". The
     * queue itself is keyed by episodeId.
     */
    private void enqueueDownload(final Episode episode, Context context) {
        String url = episode.getMedia_url();
        String extension = AppUtils.getFileExtension(url);
        String filename = episode.getId() + extension;
        String path = AppUtils.getEpisodeFilePath(context, episode, episode.getPodcast_id());
        if (path == null) {
            AppUtils.showToast(ResourceIds.downloadPathError, context);
            return;
        }
        Logs.error(">>>>enqueueDownload:" + filename + "|" + path + "|url=" + url);
        EpisodeDownloadManager.INSTANCE.enqueueEpisode(this, this.episodeId);
    }

    /**
     * Applies the event only to the current episode. The state name must match a HttpHandler.State
     * constant, or valueOf throws IllegalArgumentException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadEvent downloadEvent) {
        if (this.episode != null) {
            if (this.episode.getId().equals(downloadEvent.getEpisodeId())) {
                this.episode.setState(HttpHandler.State.valueOf(downloadEvent.getStateName()));
                updateDownloadButton();
            }
        }
    }

    /**
     * Cue events are only logged here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CueEvent audioEvent) {
        Logs.info("audio player cue event = %s", audioEvent);
    }

    /**
     * Gives a live preview while dragging: the progress is in milliseconds and shown in seconds.
     * For example, with a max of 600000 and progress of 240000, elapsed shows 240 seconds and
     * remaining shows 360 seconds.
     */
    private void updateSeekPosition(int progress) {
        if (this.binding.textArtist != null) {
            this.binding.textArtist.setText(AppUtils.formatDuration((long) (progress / 1000)));
        }
        if (this.binding.textDuration != null) {
            if (this.binding.seekProgress.getMax() < progress) {
                this.binding.textDuration.setVisibility(View.INVISIBLE);
            } else {
                this.binding.textDuration.setVisibility(View.VISIBLE);
                this.binding.textDuration.setText(AppUtils.formatDuration((long) ((this.binding.seekProgress.getMax() - progress) / 1000)));
            }
        }
    }

    /**
     * The dialog's two buttons lead to onCellularConfirmed and onCellularDeclined.
     */
    private void showCellularConfirm() {
        AppUtils.showBatchEnqueueDialog(this,
                getString(ResourceIds.confirmCellularStreaming), true,
                (dialog, which) -> AudioPlayerActivity.this.onCellularConfirmed(dialog, which),
                (dialog, which) -> AudioPlayerActivity.this.onCellularDeclined(dialog, which));
    }

    /**
     * Each opening inflates a new layout and builds a new SpeedDialogController, but reuses the
     * one speed callback.
     */
    private void showSpeedPopup() {
        SeekBarBaseBinding speedBinding = SeekBarBaseBinding.inflate(LayoutInflater.from(this));
        View speedView = speedBinding.getRoot();

        if (this.speedChangeListener == null) {
            // Speed changes go to the session as a custom action with the float under "speed". The
            // local playbackSpeed and the label update only when the next playback state arrives.
            this.speedChangeListener = new SpeedDialogController.SpeedCallback() {
                @Override
                public void onSpeedChanged(float speed) {
                    if (AudioPlayerActivity.this.mediaController != null &&
                            AudioPlayerActivity.this.mediaController.getTransportControls() != null) {
                        Bundle extras = new Bundle();
                        extras.putFloat("speed", speed);
                        AudioPlayerActivity.this.mediaController.getTransportControls().
                                sendCustomAction("com.elrinix.app.vincasts.audioplayer.speed.value", extras);
                    }
                }
            };
        }

        if (this.mediaController != null) {
            PlaybackStateCompat state = this.mediaController.getPlaybackState();
            // The cached speed is replaced by the session's current speed only when the state has
            // an extras bundle.
            if (state != null && state.getExtras() != null) {
                this.playbackSpeed = state.getPlaybackSpeed();
            }
        }
        this.speedDialog = new SpeedDialogController(this, speedBinding, this.speedChangeListener);

        this.speedPopup = new PopupWindow(speedView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.speedPopup.setContentView(speedView);
        // Seeds the dialog with the current speed and the cached skip-silence and volume toggles
        // before the popup is shown.
        this.speedDialog.restoreSpeed(this.playbackSpeed, this.skipSilence, this.volumeNormalized);
        // A background drawable, together with outside touch, lets a tap outside the focusable
        // popup dismiss it.
        this.speedPopup.setBackgroundDrawable(new BitmapDrawable());
        this.speedPopup.setAnimationStyle(ThemeIds.popupAnimation);
        this.speedPopup.setOutsideTouchable(true);

        // The popup is anchored to the bottom of the window, raised 140dp.
        this.speedPopup.showAtLocation(this.binding.layoutBottom, Gravity.BOTTOM, 0,
                AppUtils.dpToPx(this, 140));
    }

    /**
     * Only the podcast item and the cancel item get menuClickListener. The popup is made focusable
     * and given a background so that it can be dismissed by touches outside it.
     */
    private void initMenu() {
        this.menuView = LayoutInflater.from(this).inflate(LayoutIds.popupPlayerMenu, null);
        this.menuItemView = this.menuView.findViewById(ViewIds.menuPodcast);
        this.menuItemView.setEnabled(true);
        this.menuItemView.setOnClickListener(this.menuClickListener);
        this.menuView.findViewById(ViewIds.menuCancel).setOnClickListener(this.menuClickListener);
        this.menuPopup = new PopupWindow(this.menuView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.menuPopup.setFocusable(true);
        this.menuPopup.setBackgroundDrawable(new BitmapDrawable());
        this.menuPopup.setAnimationStyle(ThemeIds.popupAnimation);
        ((ListItemMenu) this.menuView.findViewById(ViewIds.menuCancel))
                .setIconPadding(AppUtils.dpToPx(this, 3));
    }

    /**
     * Nothing is shown before setupPlayerViews has run initMenu. After showing, the download and
     * like controls on the main screen are refreshed.
     */
    private void showMenuPopup(View view) {
        if (this.menuPopup != null) {
            this.menuPopup.showAtLocation(this.binding.layoutBottom, Gravity.BOTTOM, 0, 0);
            updateDownloadButton();

            updateLikeButton();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // is_playing is saved as false whatever the playback state is.
        outState.putBoolean("is_playing", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag in case a drag was cut off by leaving the screen, which would otherwise
        // freeze progress updates.
        seeking = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logs.info("audio player on start");
        // Registration here is paired with unregister in onStop, so download and cue events arrive
        // only while the screen is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        Logs.info("audio player on stop");
        EventBus.getDefault().unregister(this);
        // The menu is dismissed before the window goes away. A failure is only logged, so it
        // cannot stop onStop from completing.
        try {
            if (this.menuPopup != null) {
                if (this.menuPopup.isShowing()) {
                    this.menuPopup.dismiss();
                }
            }
        } catch (Exception e) {
            Logs.error("PopupWindow dismiss error = %s", e);
        }
        super.onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logs.tagged(className).info("audio player on new intent");
        // setIntent makes getIntent return the newest intent. Nothing else is reloaded, because
        // metadata drives the content.
        setIntent(intent);
    }

    /**
     * Flips is_like and the icon right away, before the request finishes. The subscription goes to
     * addSubscription, and EpisodeLikedEvent is posted at once, whatever the request's result.
     */
    public void toggleLike() {
        if (this.episode != null) {
            this.episode.setIs_like(this.episode.getIs_like() == 0 ? 1 : 0);
            updateLikeButton();
            if (this.likeApi == null) {
                this.likeApi = new EpisodeRepository();
            }
            Subscription subscription = this.likeApi.toggleLike(this.episode, null);
            if (subscription != null) {
                addSubscription(subscription);
            }

            EventBus.getDefault().post(new EpisodeLikedEvent(this.episode));
        }
    }
}
