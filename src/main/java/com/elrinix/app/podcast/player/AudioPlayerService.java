/*
 * Runs podcast audio playback as a MediaBrowserServiceCompat that owns one MediaSessionCompat and
 * one PlayerController. Session callbacks, a broadcast receiver for widget and notification
 * actions, and bound in-app clients (through PlayerBinder) all drive that same controller. Browse,
 * search and history work runs on RxJava io threads, with browse results and most outcomes
 * delivered back on the main thread. Public methods such as updateMetadata, updatePlaybackState,
 * updateQueue and the history and stats methods publish player state to the session, the launcher
 * widget and EventBus. Preferences are read in onCreate and kept current by a change listener, and
 * a sleep timer polls a static deadline once a second; onCreate builds the session, settings and
 * player that later calls dereference, and onDestroy tears them down through releaseAll.
 */
package com.elrinix.app.podcast.player;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;

import com.bumptech.glide.request.animation.GlideAnimation;

import rx.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import com.google.android.exoplayer2.MediaItem;
import com.lidroid.xutils.http.HttpHandler;
import com.elrinix.app.podcast.auto.AutoPlayerActivity;
import com.elrinix.app.podcast.events.PlayerProgressEvent;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.PlayingStats;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.player.exo.ExoPlayerController;
import com.elrinix.app.podcast.player.exo.PlaybackStateMapper;
import com.elrinix.app.podcast.ui.player.AboveKeyguardActivity;

import dao.PodcastDao;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import logging.Logs;

import rx.android.schedulers.AndroidSchedulers;

import app.player.EpisodePlayHelper;
import app.player.PlaybackNotification;
import app.player.PlayerConfiguration;
import app.player.PlayingItem;

import com.elrinix.app.podcast.events.PlayerCompletedEvent;
import com.elrinix.app.podcast.events.PlayerState;

import app.playlist.DownloadRepository;
import app.playlist.EpisodeRepository;
import app.playlist.MediaMetadataFactory;

import app.lifecycle.DimenIds;
import app.lifecycle.StringIds;
import app.lifecycle.MiscIds;

import rx.Observable;
import rx.Subscription;

import playback.PlaybackManager;

import rx.subscriptions.CompositeSubscription;

import com.bumptech.glide.request.target.SimpleTarget;

import app.util.AppUtils;
import app.util.PreferenceUtils;
import app.util.SchedulerProvider;
import app.util.SystemUtils;

import validator.PackageValidator;

/**
 * Browser clients reach it through the session token set in setupMediaSession, and in-app audio or
 * video screens reach it through PlayerBinder.
 */
public class AudioPlayerService extends MediaBrowserServiceCompat {
    /**
     * Wall-clock time in milliseconds at which the sleep timer pauses playback; 0 means no timer
     * is armed. It is static, so it outlives any one service instance, which is why onCreate and
     * releaseAll both reset it.
     */
    public static long sleepDeadline;
    /**
     * Cleared together with sleepDeadline whenever the timer fires, the service starts, or
     * everything is released.
     */
    public static long sleepOffset;
    /**
     * Sixteen speeds from 0.5 to 2.0 in steps of 0.1; index 5 holds normal speed 1.0.
     */
    public static final float[] SPEEDS = {0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f, 1.1f, 1.2f, 1.3f,
            1.4f, 1.5f, 1.6f, 1.7f, 1.8f, 1.9f, 2.0f};

    /**
     * Progress reporter built in onCreate; each progress event it produces goes through
     * sendProgressEvent to session controllers and EventBus.
     */
    public PlayerProgressReporter playerWidget;
    /**
     * A single PlayerConfiguration created in loadSettings; initPlayerSettings rewrites its fields
     * and returns this same object each time.
     */
    private PlayerConfiguration settings;
    /**
     * Set from the episode_is_downloaded extra in onPlayFromMediaId and copied into settings by
     * initPlayerSettings.
     */
    public boolean playingDownloaded;
    /**
     * Pixel size used for both width and height of the Glide artwork request in updateMetadata.
     */
    private int artSize;
    private PlayerController player;
    /**
     * At most one pending artwork load; clearArtworkTarget cancels it before a new load starts and
     * during release.
     */
    private SimpleTarget<Bitmap> artTarget;
    private MediaMetadataFactory metadataFactory;
    private PlaybackNotification notifier;
    private MediaSessionCompat mediaSession;
    /**
     * Last metadata passed to updateMetadata. It supplies the current media id, the active queue
     * item id, and the rating toggled by the favorite action.
     */
    private MediaMetadataCompat metadata;

    /**
     * True from the first activate until deactivate or releaseSession, so repeated activate calls
     * start the service only once per active period; volatile so the flag is read fresh across
     * threads.
     */
    private volatile boolean sessionActive = false;

    /**
     * Autoplay mode handed to the player, from preferences or from custom actions.
     */
    private int autoplayMode;
    private boolean smartSpeed;
    private boolean voiceBoost;
    private float playbackSpeed;
    private boolean applySpeedToAll;
    private Subscription sleepSubscription;
    private PackageValidator callerValidator;

    /**
     * Holds browse, completion, search, stats and like subscriptions so onDestroy can unsubscribe
     * them in one call.
     */
    private final CompositeSubscription disposables = new CompositeSubscription();
    /**
     * One mutable stats record shared by resetPlayingStats, which starts a session, and
     * savePlayingStats, which closes it.
     */
    private final PlayingStats playingStats = new PlayingStats();
    /**
     * Created on first use by getPlayHistoryStore.
     */
    private DownloadRepository playHistory = null;
    /**
     * Created on first use by getExoPlayer; it serves the browse tree, the children map and
     * episode search.
     */
    private ExoPlayerController exoPlayer = null;
    /**
     * Seek distance in milliseconds for seekBack and seekForward, read from skb_value with a
     * default of 30000.
     */
    public int skipMillis = 0;

    /**
     * Logs the media_connection_status extra and whether it equals media_connected.
     */
    BroadcastReceiver carReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                Logs.info("android auto receiver: action = %s", intent.getAction());
            } else {
                Logs.info("android auto receiver: action = null!!");
            }
            final String status = intent.getStringExtra("media_connection_status");
            Logs.info("gms.car.media.status = %s", status);
            Logs.error("brightwave auto is connected = %b", "media_connected".equals(status));
        }
    };

    /**
     * Registered in onCreate for the four player actions and screen-off, and unregistered in
     * releaseAll.
     */
    private final PlayerActionReceiver actionReceiver = new PlayerActionReceiver();
    private final MediaSessionCompat.Callback sessionCallback = new SessionCallback();
    /**
     * Kept in a field because SharedPreferences holds change listeners only weakly, and because
     * the same instance must be passed to unregister in onDestroy.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener prefListener;

    public AudioPlayerService() {
        // Forwards every preference change to onPreferenceChanged on this instance.
        prefListener = (preferences, key) -> onPreferenceChanged(preferences, key);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logs.info("audio player service on bind");
        String from = intent.getStringExtra("bind_player_service_from");
        if (!"audio_bind".equals(from) && !"video_bind".equals(from)) {
            Logs.info("audio player service on bind super");
            return super.onBind(intent);
        }
        Logs.info("audio player service on bind override");
        // A new binder is made on each bind and wraps whatever controller the player field holds
        // at that moment, which onCreate has already set.
        return new PlayerBinder(player);
    }

    @Override
    public void onCreate() {
        // The session is built first so its token exists, then loadSettings fills settings and the
        // preference fields before the controller and progress reporter are constructed.
        super.onCreate();
        Logs.info("audio player service on create");
        // Static sleep state may still hold values left by an earlier instance, so it is cleared
        // here.
        sleepDeadline = 0L;
        sleepOffset = 0L;
        metadataFactory = new MediaMetadataFactory();
        setupMediaSession();
        loadSettings();
        player = new PlayerController(this);
        playerWidget = new PlayerProgressReporter(this, player, event -> sendProgressEvent(event));
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.elrinix.app.vincasts.audioplayer.seekback");
        filter.addAction("com.elrinix.app.vincasts.audioplayer.seekforward");
        filter.addAction("com.elrinix.app.vincasts.audioplayer.widget.play_pause");
        filter.addAction("com.elrinix.app.vincasts.audioplayer.close");
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // SDK_INT above 33 means API 34 and later, where a runtime receiver must state whether it
        // is exported; RECEIVER_NOT_EXPORTED still lets system broadcasts such as screen-off
        // arrive.
        if (Build.VERSION.SDK_INT > 33) {
            registerReceiver(actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(actionReceiver, filter);
        }
        artSize = getResources().getDimensionPixelSize(DimenIds.notification_art_size);
        // Consulted in onGetRoot to decide which outside packages may browse.
        callerValidator = new PackageValidator(this, MiscIds.allowed_media_browser_callers);
    }

    @Override
    public void onDestroy() {
        // Teardown order: the preference listener is removed first so no change callback reaches
        // fields being released, then subscriptions are cancelled, then releaseAll frees the
        // player, session and timers.
        Logs.info("audio player service on destroy");
        PreferenceUtils.getPreferences(this).unregisterOnSharedPreferenceChangeListener(prefListener);
        SchedulerProvider.unsubscribeAll(disposables);
        releaseAll();
        super.onDestroy();
    }

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        // Decides who may browse: the app's own package gets PLAYER_ROOT, packages accepted by
        // callerValidator get the ExoPlayerController root, and any other caller sees a toast and
        // is refused.
        Logs.tagged("AudioPlayerService").info("on get root: %s", clientPackageName);
        if ("com.elrinix.app.vincasts".equals(clientPackageName)) {
            return new BrowserRoot("PLAYER_ROOT", null);
        }
        if (callerValidator.isCallerAllowed(clientPackageName, clientUid)) {
            return new BrowserRoot(ExoPlayerController.ROOT.getId(), null);
        }
        AppUtils.showToastText(getString(StringIds.caller_not_allowed, clientPackageName), this);
        // Returning null from onGetRoot rejects the browser connection.
        return null;
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
        // Children are loaded on an io thread and sent on the main thread; the value 0 only seeds
        // the chain and is ignored by loadChildren.
        Logs.info("on load children: %s", parentId);
        final Subscription subscription = Observable.just(0)
                .map(v -> loadChildren(parentId, v))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> sendChildren(result, items),
                        throwable -> sendChildrenError(result, throwable));
        // Tracked so onDestroy cancels a load still in flight.
        disposables.add(subscription);
        // detach is required because the result is sent after this method returns; without it the
        // framework expects sendResult before return.
        result.detach();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logs.info("on low memory in audio player service");
    }

    @Override
    public void onSearch(String query, Bundle extras, Result<List<MediaBrowserCompat.MediaItem>> result) {
        Logs.info("audio player service: onSearch: query = %s, extras = %s", query, extras);
        super.onSearch(query, extras, result);
    }

    @Override
    public int onStartCommand(Intent startIntent, int flags, int startId) {
        // Only media button intents are acted on; handleIntent passes their key event to the
        // session, which ends up in SessionCallback.onMediaButtonEvent.
        if (startIntent != null) {
            String action = startIntent.getAction();
            Logs.info("action = %s", action);
            if (action != null && action.equals(Intent.ACTION_MEDIA_BUTTON)) {
                Logs.error("===audioplayerservice=ACTION_MEDIA_BUTTON=%s", Intent.ACTION_MEDIA_BUTTON);
                MediaButtonReceiver.handleIntent(mediaSession, startIntent);
            }
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it unless
        // a new start intent arrives.
        return START_NOT_STICKY;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Logs.info("on trim memory in audio player service: level = %d", level);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logs.info("audio player service on unbind");
        return super.onUnbind(intent);
    }

    private void loadSettings() {
        // Baseline of speed 1.0 and autoplay 0 with the flags off; initPlayerSettings replaces
        // these values before they are used for playback.
        settings = new PlayerConfiguration(1.0F, false, false, 0, false);
        skipMillis = PreferenceUtils.getInt(this, "skb_value", 30000);
        final boolean autoPlay = PreferenceUtils.getBoolean(this, "autoplay_next_settings_key", true);
        // When autoplay_next_settings_key_v2 is absent, the legacy boolean autoplay key, default
        // true, is converted with SystemUtils.booleanToInt and used instead.
        autoplayMode = PreferenceUtils.getInt(this, "autoplay_next_settings_key_v2",
                SystemUtils.booleanToInt(autoPlay));
        Logs.info("audio player service old auto = %b, new auto = %d", autoPlay, autoplayMode);
        smartSpeed = PreferenceUtils.getBoolean(this, "smart_speed_enable", false);
        voiceBoost = PreferenceUtils.getBoolean(this, "voice_boost_enable", false);
        playbackSpeed = PreferenceUtils.getFloat(this, "playing_speed_value", 1.0F);
        applySpeedToAll = PreferenceUtils.getBoolean(this, "playing_speed_value_apply_all_episodes", false);

        // The listener is registered only after every field has its first value, so a change
        // arriving now updates fully initialised state.
        final SharedPreferences pref = PreferenceUtils.getPreferences(this);
        pref.registerOnSharedPreferenceChangeListener(prefListener);
    }

    private void setupMediaSession() {
        // Publishing the token with setSessionToken is what lets browser clients connect to this
        // session.
        mediaSession = new MediaSessionCompat(this, "brightwave_auto");
        setSessionToken(mediaSession.getSessionToken());

        mediaSession.setCallback(sessionCallback);
        Intent mediaEntry = new Intent(this.getApplicationContext(), AutoPlayerActivity.class);
        mediaEntry.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mediaEntry.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for the same intent and request
        // code 0; FLAG_IMMUTABLE is added from API 23 and is mandatory from API 31.
        int flags = PendingIntent.FLAG_CANCEL_CURRENT;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = flags | PendingIntent.FLAG_IMMUTABLE;
        }

        final PendingIntent pi = PendingIntent.getActivity(this, 0, mediaEntry, flags);
        mediaSession.setSessionActivity(pi);

        // Starts in STATE_NONE at position 0 and speed 1.0, so controllers see an idle session
        // until playback begins.
        PlaybackStateCompat state = new PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_NONE, 0L, 1.0f, SystemClock.elapsedRealtime()).build();

        mediaSession.setPlaybackState(state);
    }

    private void onPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Keys are matched case-insensitively. Only the autoplay key is pushed to the player at
        // once; speed, smart speed, voice boost and apply-to-all are stored and take effect at the
        // next initPlayerSettings call.
        Logs.info("share preference changed: %s", key);
        if ("has_widget_on_launcher".equalsIgnoreCase(key)) {
            boolean hasWidgetOnLauncher = sharedPreferences.getBoolean(key, false);
            // The widget flag is passed straight to the progress reporter and not kept in this
            // class.
            playerWidget.setHasWidgetOnLauncher(hasWidgetOnLauncher);
        } else if ("skb_value".equalsIgnoreCase(key)) {
            skipMillis = sharedPreferences.getInt(key, 30000);
        } else if ("smart_speed_enable".equalsIgnoreCase(key)) {
            smartSpeed = PreferenceUtils.getBoolean(this, "smart_speed_enable", false);
        } else if ("voice_boost_enable".equalsIgnoreCase(key)) {
            voiceBoost = PreferenceUtils.getBoolean(this, "voice_boost_enable", false);
        } else if ("playing_speed_value".equalsIgnoreCase(key)) {
            playbackSpeed = PreferenceUtils.getFloat(this, "playing_speed_value", 1.0F);
        } else if ("playing_speed_value_apply_all_episodes".equalsIgnoreCase(key)) {
            applySpeedToAll = PreferenceUtils.getBoolean(this, "playing_speed_value_apply_all_episodes", false);
        } else if ("autoplay_next_settings_key_v2".equalsIgnoreCase(key)) {
            // Here the v2 key is read with default 0, with no fallback to the legacy key.
            autoplayMode = PreferenceUtils.getInt(this, "autoplay_next_settings_key_v2", 0);
            setAutoplayMode(autoplayMode);
        }
    }

    public void activate() {
        // Marks the session active if it is not yet, then starts the service once per active
        // period; on API 26 and later a started background service must go through
        // startForegroundService.
        if (mediaSession != null && !mediaSession.isActive()) {
            mediaSession.setActive(true);
        }
        if (!sessionActive) {
            Intent intent = new Intent(this, AudioPlayerService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
            sessionActive = true;
        }
        // Runs on every activate call, even when the service was already started.
        startAutoNotifier();
    }

    public void deactivate() {
        // Clears sessionActive so the next activate starts the service again; the service itself
        // is not stopped here.
        if (mediaSession != null && mediaSession.isActive()) {
            mediaSession.setActive(false);
        }
        sessionActive = false;
        if (notifier != null) {
            notifier.stopNotification();
        }
    }

    private void startAutoNotifier() {
        // One PlaybackNotification is created on first use and reused after that.
        if (notifier == null) {
            notifier = new PlaybackNotification(this);
        }
        notifier.startNotification();
    }

    private void sendProgressEvent(PlayerProgressEvent progress) {
        // Progress reaches session controllers as the session event player_progress_event, with
        // the event under the progress key, and in-process listeners through EventBus.
        Bundle extras = new Bundle();
        extras.putParcelable("progress", progress);
        mediaSession.sendSessionEvent("player_progress_event", extras);
        EventBus.getDefault().post(progress);
    }

    /**
     * Lets other code send arbitrary session events through this service's session.
     */
    public void sendSessionEvent(String event, Bundle extras) {
        mediaSession.sendSessionEvent(event, extras);
    }

    /**
     * Runs on the io thread from onLoadChildren; the Integer is the seed value and is not used.
     */
    private List loadChildren(String pid, Integer value) {
        return getExoPlayer().loadChildren(pid);
    }

    private static void sendChildren(Result<List<MediaBrowserCompat.MediaItem>> result, List items) {
        // An empty or null list is sent as null, the same value sendChildrenError sends after a
        // failure.
        if (items != null && items.size() > 0) {
            Logs.info("load children size: %d", items.size());
        } else {
            Logs.info("load children size: null");
            items = null;
        }

        result.sendResult(items);
    }

    private static void sendChildrenError(Result<List<MediaBrowserCompat.MediaItem>> result,
            Throwable throwable) {
        Logs.info("load children size: error = %s", throwable);
        result.sendResult(null);
    }

    /**
     * Posts PlayerCompletedEvent on EventBus; a null episode posts nothing.
     */
    private void reportCompletedEvent(Episode completed) {
        if (completed != null) {
            PlayerCompletedEvent event = new PlayerCompletedEvent(completed);
            Logs.info("report completed event epi title = %s", completed.getTitle());
            EventBus.getDefault().post(event);
        }
    }

    private Object onEpisodeCompleted(PlayingItem playingItem, Integer value) {
        // Runs on an io thread. It clears the saved play position, marks the episode completed and
        // stores that flag, posts the completion event, then lets the download repository delete
        // the file if its rules call for it.
        final Episode completed = playingItem.getEpisode();
        Logs.info("episode is played completely: title = %s", completed.getTitle());
        EpisodePlayHelper.clearPlayPosition(completed.getId());

        completed.setPlayedCompleted(true);
        PodcastDao.getInstance().updatePlayedCompleted(completed);
        reportCompletedEvent(completed);
        // Deleting the download needs the podcast id, so this step is skipped when the item has no
        // podcast.
        if (playingItem.getPodcast() != null) {
            getPlayHistoryStore().deleteDownloadIfNeeded(playingItem.getEpisode().getId(), playingItem.getPodcast().getId());
        }
        return null;
    }

    /**
     * Terminal consumer for chains whose result is a null placeholder.
     */
    private static void ignoreValue(Object o) {
    }

    private static void logCompletionError(Throwable throwable) {
        Logs.error("process completion = %s", throwable);
    }

    /**
     * Stores the episode to start and the full id list as the last playlist; the Integer is the
     * seed value and is not used.
     */
    private Object playAndPersist(String episodeId, String[] dataArr, Integer value) {
        EpisodePlayHelper.saveLastPlayList(this, episodeId, dataArr);
        return null;
    }

    private static void ignoreLoad(Object o) {
    }

    private static void ignoreError(Throwable throwable) {
    }

    private Object saveEpisodeState(PlayingItem pi) {
        // An episode whose state is SUCCESS but that has no local file path is reset to state NULL
        // with an empty save path and marked played; every other episode gets a normal
        // play-history save.
        Episode episode = pi.getEpisode();
        if (episode.getState() == HttpHandler.State.SUCCESS &&
                EpisodePlayHelper.getLocalFilePath(episode) == null) {
            episode.setState(HttpHandler.State.NULL);
            episode.setFileSavePath("");
            EpisodePlayHelper.markPlayed(episode);
        } else {
            EpisodePlayHelper.savePlayHistory(episode);
        }
        // The current episode id is saved in both cases.
        EpisodePlayHelper.saveCurrentEpisodeId(this, episode.getId());
        return null;
    }

    private static void logHistorySaved(Object o) {
        Logs.info("save play history success");
    }

    private static void logError(Throwable throwable) {
        Logs.error("error: %s", throwable);
    }

    // Pauses playback once the sleep deadline has passed
    private Object checkSleepDeadline(Long n) {
        // The tick count n is ignored; only the wall clock decides. With a deadline set 15 minutes
        // ahead, the first tick at or after that moment pauses playback, whichever tick number it
        // is.
        if (sleepDeadline > 0L && System.currentTimeMillis() >= sleepDeadline) {
            if (player != null && player.isPlaying()) {
                player.pausePlayback();
            }
            // Both statics are cleared before the timer stops, so the condition cannot fire twice.
            sleepDeadline = 0L;
            sleepOffset = 0L;
            // Stops the interval that is calling this method, ending further ticks.
            stopSleepTimer();
        }
        return null;
    }

    private static void logSleepStart(Object o) {
        Logs.tagged("AudioPlayerService").info("sleep timer start subscribe");
    }

    private static void logSleepError(Throwable throwable) {
        Logs.tagged("AudioPlayerService").error("sleep timer error = %s", throwable);
    }

    /**
     * A null item is ignored. The completion work runs on an io thread, and its subscription is
     * tracked in disposables.
     */
    public void completeEpisode(PlayingItem playingItem) {
        if (playingItem != null) {
            final Subscription subscription = Observable.just(0)
                    .map(v -> onEpisodeCompleted(playingItem, v))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> ignoreValue(o),
                            throwable -> logCompletionError(throwable));
            disposables.add(subscription);
        }
    }

    public void savePlayHistory(PlayingItem playingItem) {
        if (playingItem == null) {
            return;
        }
        // This subscription is not added to disposables, so onDestroy does not cancel a save that
        // is still running.
        Observable.just(playingItem)
                .map(item -> saveEpisodeState(item))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> logHistorySaved(o),
                        throwable -> logError(throwable));
    }

    private void persistPlayQueue(String episodeId, String[] dataArr) {
        // Errors from saving the playlist are dropped silently by ignoreError.
        Observable.just(0)
                .map(v -> playAndPersist(episodeId, dataArr, v))
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(o -> ignoreLoad(o),
                        throwable -> ignoreError(throwable));
    }

    private DownloadRepository getPlayHistoryStore() {
        // Created on first use and reused after that.
        if (playHistory == null) {
            playHistory = new DownloadRepository();
        }
        return playHistory;
    }

    private void restoreLastPlayHistory(boolean playNow) {
        // playNow is true for voice or search requests with nothing to resume and false for the
        // resumelasthistory custom action; the stored playing id and playlist are passed to
        // playEpisodeAutoPlay.
        Logs.info("restoreLastPlayHistory 0");
        LastPlayHistory history = EpisodePlayHelper.getLastPlayHistory(this);
        if (history != null) {
            if (player != null) {
                Logs.info("restoreLastPlayHistory 1");
                player.playEpisodeAutoPlay(history.getPlayingId(), history.getPlaylist(), playNow);
            } else {
                Logs.info("restoreLastPlayHistory E0");
                Logs.error("audio player is null!");
            }
        } else {
            Logs.info("restore history: no play history data");
        }
    }

    private PlaybackManager getLastPlayedRepo() {
        // Shared PlaybackManager singleton, used here to upload playing stats.
        return PlaybackManager.getInstance();
    }

    private ExoPlayerController getExoPlayer() {
        // Created on first use and reused for browsing, children lookup and search.
        if (exoPlayer == null) {
            exoPlayer = new ExoPlayerController(this);
        }
        return exoPlayer;
    }

    private String getCurrentMediaId() {
        // Returns null when no metadata has been set yet.
        String mediaId;
        if (metadata != null) {
            mediaId = metadata.getString("android.media.metadata.MEDIA_ID");
        } else {
            mediaId = null;
        }
        Logs.debug("current playing media id = %s", mediaId);
        return mediaId;
    }

    private void startPlayback() {
        // Each of these wrappers checks player for null, which it is after releaseAll.
        if (player != null) {
            Logs.info("audio player: on play");
            player.resumePlayback();
        } else {
            Logs.info("audio player = null!");
        }
    }

    private void pausePlayback() {
        if (player != null) {
            player.pausePlayback();
        }
    }

    private void stopAll() {
        if (player != null) {
            player.closePlayer();
        }
    }

    /**
     * Uses the preference-driven skipMillis, unlike onRewind and onFastForward, which use fixed
     * distances.
     */
    private void seekBack() {
        if (player != null) {
            player.seekBack(skipMillis);
        }
    }

    private void seekForward() {
        if (player != null) {
            player.seekForward(skipMillis);
        }
    }

    private void playAndLoad(String episodeId, String[] dataArr) {
        // Starts the episode first, then saves the playlist asynchronously; episodeId is the item
        // to start and dataArr is the whole queue in order.
        if (player != null) {
            player.playEpisode(episodeId, dataArr);
            persistPlayQueue(episodeId, dataArr);
        } else {
            Logs.error("audio player is null!");
        }
    }

    private void togglePlayPause() {
        if (player != null) {
            player.togglePlayPause();
        }
    }

    private void setAutoplayMode(int autoplayMode) {
        // Only the player gets the new mode; settings is not updated, so settings.getAutoPlayNext
        // keeps the value from the last initPlayerSettings call.
        Logs.info("set autoplay = %d", autoplayMode);
        if (player != null) {
            player.setAutoPlayNext(autoplayMode);
        }
    }

    private void setPlaybackSpeed(float speed) {
        Logs.info("set speed = %f", speed);
        if (player != null) {
            player.setPlaybackSpeed(speed);
        }
    }

    private void setSmartSpeed(boolean status) {
        if (player != null) {
            player.setSmartSpeed(status);
        }
    }

    private void setVoiceBoost(boolean status) {
        if (player != null) {
            player.setVoiceBoost(status);
        }
    }

    private void releaseSession() {
        // The callback is detached before release so no session command reaches this service
        // afterwards.
        if (mediaSession != null) {
            mediaSession.setCallback(null);
            mediaSession.release();
            mediaSession = null;
        }
        sessionActive = false;
    }

    private void clearArtworkTarget() {
        // Glide.clear cancels the pending load, so an older onResourceReady cannot overwrite newer
        // metadata.
        if (artTarget != null) {
            Glide.clear(artTarget);
            artTarget = null;
        }
    }

    private void releaseAll() {
        // Artwork loads are cancelled first and the receiver unregistered before the player is
        // released, so no broadcast or image callback arrives while parts are being torn down.
        clearArtworkTarget();
        unregisterReceiver(actionReceiver);
        if (player != null) {
            player.stopAndRelease();
            player = null;
        }
        releaseSession();
        sleepDeadline = 0L;
        sleepOffset = 0L;
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(10081);
        cancelSleepClock(this);
        stopProgressUpdates();
        stopSleepTimer();
    }

    private void setSleepClock(int minutes, Context context) {
        Logs.info("==setSleepClock==enter=");
        if (context != null) {
            // For example, 30 minutes adds 30 × 60 × 1000 = 1,800,000 ms to the current time; the
            // 1000L factor makes the product a long.
            sleepDeadline = System.currentTimeMillis() + minutes * 60 * 1000L;
            Logs.info("==setSleepClock==minutes=" + minutes);
            // Restarting the timer also replaces any timer already running.
            startSleepTimer();
        }
    }

    private void cancelSleepClock(Context context) {
        Logs.info("==cancelSleepClock==enter=");
        // Only the deadline is cleared; sleepOffset is left as it is.
        if (context != null) {
            sleepDeadline = 0L;
            Logs.info("==cancelSleepClock==1111=");
            stopSleepTimer();
        }
    }

    private void startSleepTimer() {
        Logs.tagged("AudioPlayerService").info("sleep timer start");
        // The old subscription is stopped first so only one interval ticks at a time.
        stopSleepTimer();
        // Ticks every second; logSleepStart runs on each tick, not only at the start.
        sleepSubscription = Observable.interval(1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .map(n -> checkSleepDeadline(n))
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(o -> logSleepStart(o),
                        throwable -> logSleepError(throwable));
    }

    void stopSleepTimer() {
        Logs.tagged("AudioPlayerService").info("sleep timer stop");
        // Unsubscribing through SchedulerProvider stops the once-per-second checks.
        SchedulerProvider.unsubscribe(sleepSubscription);
    }

    public void resetPlayingStats(Episode episode) {
        if (episode == null) {
            Logs.error("resetPlayingStats:episode=null!!");
            return;
        }
        // Starts a listening session. The player reports milliseconds, which are stored as
        // seconds, and play_time is the wall-clock start in epoch seconds.
        playingStats.init(episode);
        long duration = player.getDuration();
        long position = player.getPosition();
        Logs.info("playing stats: episode id = %s, duration = %d, pos = %d", episode.getId(), duration, position);
        // The long is narrowed to int before dividing by 1000, so 3,600,000 ms becomes 3600.
        playingStats.setDuration((int) duration / 1000);
        playingStats.setStart_at((int) position / 1000);
        playingStats.setPlay_time((int) (System.currentTimeMillis() / 1000L));
    }

    public void savePlayingStats(Episode episode) {
        if (!EpisodePlayHelper.isPlayingStatsValid(episode, playingStats)) {
            return;
        }
        // end_at is start_at plus the wall-clock seconds since resetPlayingStats; starting at 120
        // s and listening 95 s gives end_at 215.
        long elapsed = System.currentTimeMillis() / 1000L - playingStats.getPlay_time();
        playingStats.setEnd_at((int) (playingStats.getStart_at() + elapsed));
        Logs.info("playing stats: save playing stats : episode id = %s, start_at= %d, end_at = %d", episode.getId(),
                playingStats.getStart_at(), playingStats.getEnd_at());
        // Sessions of 3 seconds or less are not uploaded.
        if (playingStats.getEnd_at() - playingStats.getStart_at() <= 3L) {
            Logs.error("savePlayingStats:end_at=start_at<=3!");
            return;
        }
        Logs.info("playing stats: stats = %s", playingStats);
        // A new PlayingStats built from the shared record goes to the repository, so a later reset
        // does not touch the record being saved.
        PlayingStats stats = new PlayingStats(playingStats);
        Subscription subscription = getLastPlayedRepo().savePlayingStats(stats, SystemUtils.getAndroidId(this));
        disposables.add(subscription);
    }

    /**
     * Non-HTTP(S) URIs, such as local downloaded files, are always allowed. HTTP and HTTPS streams
     * are refused only on cellular without Wi-Fi while the cellular streaming setting is off. The
     * item must have a localConfiguration with a URI.
     */
    public boolean isStreamingAllowed(MediaItem mediaItem) {
        String scheme = mediaItem.localConfiguration.uri.getScheme();
        boolean allowed;
        // A URI with no scheme also fails both comparisons and counts as allowed.
        if (!"https".equalsIgnoreCase(scheme) && !"http".equalsIgnoreCase(scheme)) {
            allowed = true;
        } else {
            allowed = AppUtils.isNetAllowStreaming(this);
        }
        Logs.info("allow cellular streaming: %b", allowed);
        return allowed;
    }

    // Reuses the current metadata when it already describes this episode
    public MediaMetadataCompat getPlayingMetadata(Episode episode, Podcast podcast, int trackNumber, int trackCount) {
        String mediaId = null;
        if (episode == null) {
            Logs.error("get current playing metadata: episode is null!");
            return null;
        }
        // Only the cached metadata's media id is compared; when it matches this episode, the
        // cached object is returned unchanged.
        if (metadata != null) {
            mediaId = metadata.getString("android.media.metadata.MEDIA_ID");
        }
        MediaMetadataCompat result;
        if (mediaId != null && mediaId.equals(episode.getId())) {
            result = metadata;
        } else {
            String podcastTitle = podcast != null ? podcast.getTitle() : "";
            long duration;
            try {
                // The episode duration is stored as a seconds string: "1800" becomes 1,800,000 ms,
                // while a null or unparseable value gives -1.
                duration = Long.parseLong(episode.getDuration()) * 1000L;
            } catch (Exception e) {
                Logs.error("parse duration error: %s", e);
                duration = -1L;
            }
            result = metadataFactory.buildMediaMetadata(this, episode, podcastTitle, duration, trackNumber, trackCount);
        }
        return result;
    }

    public void startProgressUpdates() {
        // Does nothing until onCreate has created the progress reporter.
        if (playerWidget != null) {
            playerWidget.start();
        }
    }

    public boolean isPlayable(Podcast podcast, Episode episode) {
        // Always returns true, whatever the podcast and episode.
        return true;
    }

    public void stopProgressUpdates() {
        if (playerWidget != null) {
            playerWidget.stop();
        }
    }

    public void updateMetadata(MediaMetadataCompat mediaMetadata) {
        // The metadata field is updated at once, so getCurrentMediaId reports the new item even
        // while its artwork is still loading.
        if (mediaMetadata == null) {
            Logs.error("current media metadata is null!!!");
            return;
        }
        metadata = mediaMetadata;
        Logs.debug("update metadata: media id = %s, media title = %s, icon uri = %s",
                mediaMetadata.getString("android.media.metadata.MEDIA_ID"),
                mediaMetadata.getString("android.media.metadata.TITLE"),
                mediaMetadata.getDescription().getIconUri());
        // Artwork is fetched only when the description has an icon URI but no bitmap; otherwise
        // the metadata is published directly. During a fetch the session keeps showing the
        // previous metadata.
        if (mediaMetadata.getDescription().getIconBitmap() == null
                && mediaMetadata.getDescription().getIconUri() != null) {
            String iconUri = mediaMetadata.getDescription().getIconUri().toString();
            // Cancels any earlier fetch, so only the most recent item's callback can publish.
            clearArtworkTarget();
            artTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation transition) {
                    if (metadata != null && player != null) {
                        // The id comes from the metadata this fetch was started for, not from the
                        // field, so the check below compares the requested item with the item now
                        // current.
                        String mediaId = mediaMetadata.getString("android.media.metadata.MEDIA_ID");
                        if (mediaId != null) {
                            // Both the album art and display icon keys receive the same bitmap.
                            MediaMetadataCompat withArtwork = new MediaMetadataCompat.Builder(mediaMetadata)
                                    .putBitmap("android.media.metadata.ALBUM_ART", bitmap)
                                    .putBitmap("android.media.metadata.DISPLAY_ICON", bitmap).build();
                            // Only apply the artwork if the item is still the one playing
                            if (getCurrentMediaId().equals(mediaId)) {
                                mediaSession.setMetadata(withArtwork);
                            }
                        }
                    }
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    // Falls back to publishing the metadata without artwork.
                    mediaSession.setMetadata(mediaMetadata);
                }
            };
            BitmapRequestBuilder request = Glide.with(this).load(iconUri).asBitmap();
            int size = artSize;
            // The image is requested at artSize by artSize pixels.
            request.override(size, size).into(artTarget);
        } else {
            mediaSession.setMetadata(mediaMetadata);
        }
    }

    public void updatePlaybackState(PlaybackStateCompat.Builder builder) {
        // Returns without publishing anything until updateMetadata has stored metadata.
        if (metadata == null) {
            return;
        }
        // The active queue item id is taken from TRACK_NUMBER, while updateQueue gives items their
        // PlayingItem.getIndex ids; which entry controllers highlight depends on those two values
        // agreeing.
        builder.setActiveQueueItemId(metadata.getLong("android.media.metadata.TRACK_NUMBER"));
        Logs.info("update playback state: %d", metadata.getLong("android.media.metadata.TRACK_NUMBER"));
        PlaybackStateCompat state = builder.build();
        mediaSession.setPlaybackState(state);
        // The same state goes to the session, to the launcher widget by broadcast, and to in-app
        // subscribers through EventBus.
        PlayerState widgetState = new PlayerState(state.getState(), player.getCurrentEpisode());
        widgetState.setPodcast(player.getCurrentPodcast());
        PlayerWidgetProvider.sendPlayerStateBroadcast(getApplicationContext(), widgetState);
        EventBus.getDefault().post(widgetState);
    }

    public void updateQueue(List items) {
        List<MediaSessionCompat.QueueItem> queue = new ArrayList<>();
        // The raw list is cast to PlayingItem; each queue entry uses the item's metadata
        // description and its index as the id.
        for (PlayingItem item : (List<PlayingItem>) items) {
            queue.add(new MediaSessionCompat.QueueItem(item.getMetadata().getDescription(), item.getIndex()));
        }
        // An empty list leaves the session's current queue unchanged.
        if (queue.size() > 0) {
            mediaSession.setQueue(queue);
        }
    }

    public PlayerConfiguration initPlayerSettings() {
        // Speed, smart speed and voice boost apply only when apply-to-all is on. With it off and a
        // stored speed of 1.5, the player gets speed 1.0 and both flags false.
        boolean applyAll = applySpeedToAll;
        float speed;
        if (applyAll) {
            speed = playbackSpeed;
        } else {
            speed = 1.0F;
        }
        settings.setSmartSpeed(applyAll && smartSpeed);
        settings.setVolumeBoost(applySpeedToAll && voiceBoost);
        settings.setSpeed(speed);
        // Autoplay mode and the downloaded-playlist flag are copied whatever the apply-to-all
        // setting.
        settings.setAutoPlayNext(autoplayMode);
        settings.setDownloadedPlaylist(playingDownloaded);
        Logs.info("init player settings: current speed = %f, cur speed = %f, apply all = %b, smart speed = %b, volume boost = %b, playlist downloaded = %b",
                playbackSpeed, speed, applySpeedToAll, smartSpeed, voiceBoost, playingDownloaded);
        return settings;
    }

    /**
     * Maps session commands from controllers, voice assistants and media buttons onto the
     * service's player wrappers.
     */
    class SessionCallback extends MediaSessionCompat.Callback {

        private List queryEpisodes(String query, Integer value) {
            // Runs on the scheduler chosen by SchedulerProvider.applySchedulers; the Integer is
            // the seed value and is not used.
            return getExoPlayer().searchEpisodes(query);
        }

        private void playEpisodeList(List episodes) {
            // Search hits become an ordered id array, and the first hit starts playing with the
            // rest queued.
            if (episodes != null && episodes.size() > 0) {
                final String[] arr = new String[episodes.size()];
                int i = 0;
                for (Object episode : episodes) {
                    arr[i] = ((Episode) episode).getId();
                    i++;
                }
                playAndLoad(arr[0], arr);
            } else {
                // With no hits, a paused or playing session resumes; any other state restores the
                // last saved playlist and plays it.
                MediaControllerCompat mediaController = mediaSession.getController();
                int state = mediaController.getPlaybackState().getState();
                Logs.info("in callback: playFromSearch: state = %d", state);
                if (state == PlaybackStateCompat.STATE_PAUSED || state == PlaybackStateCompat.STATE_PLAYING) {
                    player.resumePlayback();
                } else {
                    restoreLastPlayHistory(true);
                }
            }
        }

        private void logSearchError(Throwable throwable) {
            Logs.error("error: %s", throwable);
        }

        @Override
        public void onCommand(String command, Bundle extras, ResultReceiver cb) {
            // Commands are only logged.
            Logs.info("session callback: onCommand: command = %s, extras = %s", command, extras);
        }

        @Override
        public void onCustomAction(String action, Bundle extras) {
            // Dispatches on the action string. Missing extras keys read as 0, 0.0 or false.
            Logs.info("session callback:on custom action = %s, extras = %s", action, extras);
            if ("com.elrinix.app.vincasts.audioplayer.playpause".equals(action)) {
                togglePlayPause();
            } else if ("com.elrinix.app.vincasts.audioplayer.seekback".equals(action)) {
                seekBack();
            } else if ("com.elrinix.app.vincasts.audioplayer.seekforward".equals(action)) {
                seekForward();
            } else if ("com.elrinix.app.vincasts.audioplayer.speed.value".equals(action)) {
                float speed = extras.getFloat("speed");
                setPlaybackSpeed(speed);
            } else if ("com.elrinix.app.vincasts.audioplayer.voiceboost".equals(action)) {
                boolean enable = extras.getBoolean("enable");
                setVoiceBoost(enable);
            } else if ("com.elrinix.app.vincasts.audioplayer.smartspeed".equals(action)) {
                boolean enable = extras.getBoolean("enable");
                setSmartSpeed(enable);
            } else if ("com.elrinix.app.vincasts.audioplayer.resumelasthistory".equals(action)) {
                restoreLastPlayHistory(false);
            } else if ("com.elrinix.app.vincasts.audioplayer.set_autoplay".equals(action)) {
                setAutoplayMode(extras.getInt("auto_play_next", 0));
            } else if ("com.elrinix.app.vincasts.audioplayer.sleep_player_timer".equals(action)) {
                // The value is in minutes. For example, 20 re-applies the configured autoplay mode
                // and sets a deadline 20 minutes ahead, while -1 sets autoplay mode -1 and cancels
                // the clock.
                int minutes = extras.getInt("value", 0);
                if (minutes == -1) {
                    setAutoplayMode(-1);
                } else {
                    setAutoplayMode(settings.getAutoPlayNext());
                }

                // Zero or any negative value cancels the sleep clock.
                if (minutes > 0) {
                    setSleepClock(minutes, getApplicationContext());
                } else {
                    cancelSleepClock(getApplicationContext());
                }
            } else if ("com.elrinix.app.vincasts.audioplayer.favorite".equalsIgnoreCase(action)) {
                if (metadata == null) {
                    return;
                }
                // isLike is the rating before the flip, and newMeta carries the opposite heart
                // rating.
                boolean isLike = metadata.getRating(MediaMetadataCompat.METADATA_KEY_RATING).hasHeart();
                MediaMetadataCompat newMeta = new MediaMetadataCompat.Builder(metadata)
                        .putRating(MediaMetadataCompat.METADATA_KEY_RATING, RatingCompat.newHeartRating(!isLike))
                        .build();
                // Goes through updateMetadata so the field and the published session metadata both
                // change.
                updateMetadata(newMeta);
                PlaybackStateCompat state = mediaSession.getController().getPlaybackState();
                if (state != null) {
                    // The playback state is rebuilt from its current values plus newMeta, so
                    // controllers see the new rating without any change in position or speed.
                    PlaybackStateCompat.Builder stateBuilder = PlaybackStateMapper.buildPlaybackState(state.getState(),
                            player.isPlaying(),
                            state.getPosition(),
                            state.getPlaybackSpeed(),
                            state.getBufferedPosition(),
                            newMeta, null);
                    updatePlaybackState(stateBuilder);
                }
                PlayingItem playingItem = player.getCurrentItem();
                if (playingItem != null) {
                    playingItem.setMetadata(newMeta);
                    Episode episode = playingItem.getEpisode();
                    if (episode != null) {
                        // is_like is set from isLike, the rating before the flip, and the episode
                        // is then passed to EpisodeRepository.toggleLike, whose subscription is
                        // tracked in disposables.
                        episode.setIs_like(isLike ? 1 : 0);
                        disposables.add(new EpisodeRepository().toggleLike(episode, null));
                    }
                }
            }
        }

        @Override
        public void onFastForward() {
            // A fixed 30-second jump, independent of the skb_value preference.
            player.seekForward(30000);
        }

        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
            Logs.info("session callback: onMediaButtonEvent intent.getAction = %s,hasExtra = %b",
                    mediaButtonEvent.getAction(), mediaButtonEvent.hasExtra(Intent.EXTRA_KEY_EVENT));
            if (mediaButtonEvent.getAction() == null) {
                return super.onMediaButtonEvent(mediaButtonEvent);
            }
            if (!Intent.ACTION_MEDIA_BUTTON.equals(mediaButtonEvent.getAction())) {
                return super.onMediaButtonEvent(mediaButtonEvent);
            }
            if (!mediaButtonEvent.hasExtra(Intent.EXTRA_KEY_EVENT)) {
                return super.onMediaButtonEvent(mediaButtonEvent);
            }
            KeyEvent keyEvent = (KeyEvent) mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            Logs.info("on media button event:key event=%s", keyEvent);
            if (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                Logs.debug("on media button event::keyEvent.getKeyCode() = %d", keyEvent.getKeyCode());
                int keyCode = keyEvent.getKeyCode();
                // Play, pause, play/pause and headset hook all toggle, so a play key while playing
                // also pauses.
                if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                        || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                    togglePlayPause();
                    return true;
                }
                // Previous and next keys seek by skipMillis instead of changing episodes.
                if (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS || keyCode == KeyEvent.KEYCODE_MEDIA_STEP_BACKWARD) {
                    seekBack();
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT || keyCode == KeyEvent.KEYCODE_MEDIA_STEP_FORWARD) {
                    seekForward();
                    return true;
                }
            }
            return super.onMediaButtonEvent(mediaButtonEvent);
        }

        @Override
        public void onPause() {
            Logs.info("session callback:on pause");
            pausePlayback();
        }

        @Override
        public void onPlay() {
            Logs.info("session callback:on play");
            startPlayback();
        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            String[] copyArr = null;
            if (extras != null) {
                String pid = extras.getString("parent_id");
                if (pid != null) {
                    List children = (List) getExoPlayer().getChildrenMap().get(pid);
                    if (children != null && children.size() > 0) {
                        copyArr = new String[children.size()];
                        for (int i = 0; i < children.size(); i++) {
                            copyArr[i] = ((MediaBrowserCompat.MediaItem) children.get(i)).getMediaId();
                        }
                    }
                    Logs.info("parent id = %s, idsArray = %s", pid, Arrays.toString(copyArr));
                } else {
                    copyArr = extras.getStringArray("episode_ids");
                    // playingDownloaded changes only on this path, when extras exist but carry no
                    // parent_id.
                    playingDownloaded = extras.getBoolean("episode_is_downloaded", false);
                    Logs.info("play from media id, episode ids = %s, downloaded playlist = %b",
                            Arrays.toString(copyArr), playingDownloaded);
                }
            }
            if (copyArr == null) {
                copyArr = new String[]{mediaId};
            }
            Logs.info("play from media id = %s, ids = %s", mediaId, Arrays.toString(copyArr));
            playAndLoad(mediaId, copyArr);
        }

        @Override
        public void onPlayFromSearch(String query, Bundle extras) {
            Logs.info("session callback: playFromSearch  query = %s,  extras1 = %s", query, extras.getString("query"));
            if (TextUtils.isEmpty(query)) {
                MediaControllerCompat mediaController = mediaSession.getController();
                int state = mediaController.getPlaybackState().getState();
                Logs.info("in callback: playFromSearch: state = %d", state);
                if (state == PlaybackStateCompat.STATE_PAUSED || state == PlaybackStateCompat.STATE_PLAYING) {
                    player.resumePlayback();
                } else {
                    restoreLastPlayHistory(true);
                }
            } else if ("next".equalsIgnoreCase(query) || "next song".equalsIgnoreCase(query)) {
                onSkipToNext();
            } else if ("previous".equalsIgnoreCase(query) || "previous song".equalsIgnoreCase(query)) {
                onSkipToPrevious();
            } else if ("pause".equalsIgnoreCase(query) || "pause music".equalsIgnoreCase(query)) {
                pausePlayback();
            } else if ("resume".equalsIgnoreCase(query) || "resume music".equalsIgnoreCase(query) ||
                    "play".equalsIgnoreCase(query) || "play music".equalsIgnoreCase(query)) {
                startPlayback();
            } else {
                final Subscription s = Observable.just(0)
                        .map(n -> queryEpisodes(query, n))
                        .compose(SchedulerProvider.applySchedulers())
                        .subscribe(episodes -> playEpisodeList(episodes),
                                throwable -> logSearchError(throwable));
                // Tracked so the search is cancelled if the service is destroyed.
                disposables.add(s);
            }
        }

        @Override
        public void onPlayFromUri(Uri uri, Bundle extras) {
            // URIs are only logged and not played.
            Logs.info("session callback: on play from uri: uri = %s, extras = %s", uri, extras);
        }

        @Override
        public void onPrepareFromMediaId(String mediaId, Bundle extras) {
            Logs.info("session callback: on prepare from media id: media id = %s, extras = %s", mediaId, extras);
            // Preparing starts playback at once, with a one-item queue.
            playAndLoad(mediaId, new String[]{mediaId});
        }

        @Override
        public void onRewind() {
            // A fixed 10-second rewind, independent of the skb_value preference.
            player.seekBack(10000);
        }

        @Override
        public void onSeekTo(long position) {
            super.onSeekTo(position);
            Logs.info("on seek to : %d", position);
            if (player != null) {
                // The position is in milliseconds and is passed through unchanged.
                player.seekTo(position);
            }
        }

        @Override
        public void onSkipToNext() {
            Logs.info("in callback: on skip to next");
            if (player != null) {
                player.skipToNext();
            }
        }

        @Override
        public void onSkipToPrevious() {
            Logs.info("in callback: on skip to previous");
            if (player != null) {
                player.skipToPrevious();
            }
        }

        @Override
        public void onSkipToQueueItem(long id) {
            Logs.info("in callback: on skip to queue item: %d", id);
            // The id is one of those assigned in updateQueue from PlayingItem.getIndex.
            player.skipToItem(id);
        }

        @Override
        public void onStop() {
            Logs.info("session callback: on stop");
            stopAll();
        }
    }

    /**
     * Handles the service's own widget and notification broadcasts plus screen-off; registered in
     * onCreate.
     */
    private class PlayerActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles the four player actions and screen-off registered in onCreate; anything else is ignored.
            final String action = intent.getAction();
            Logs.info("audio player service on receive action = %s", action);
            if (action != null) {
                switch (action) {
                    case "com.elrinix.app.vincasts.audioplayer.widget.play_pause":
                        togglePlayPause();
                        break;
                    case "com.elrinix.app.vincasts.audioplayer.close":
                        stopAll();
                        break;
                    case "com.elrinix.app.vincasts.audioplayer.seekback":
                        seekBack();
                        break;
                    case "com.elrinix.app.vincasts.audioplayer.seekforward":
                        seekForward();
                        break;
                    case Intent.ACTION_SCREEN_OFF:
                        // While playing, the lock screen player shows the current episode.
                        if (player != null && player.isPlaying()) {
                            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started
                            // from a receiver context, not from an activity.
                            startActivity(new Intent(context, AboveKeyguardActivity.class)
                                    .putExtra("episode", player.getCurrentEpisode()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Static, so the binder keeps no reference to the service; clients get only the controller
     * that was current at bind time.
     */
    public static class PlayerBinder extends Binder {
        private final PlayerController player;

        public PlayerController getPlayer() {
            return player;
        }

        public PlayerBinder(PlayerController player) {
            this.player = player;
        }
    }
}
