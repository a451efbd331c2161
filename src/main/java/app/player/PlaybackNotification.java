/*
 * A broadcast receiver that shows the player's media-style notification and turns taps on its
 * buttons into transport-control commands. It keeps a MediaControllerCompat on the owning
 * service's session token. After startNotification, metadata and playback-state changes rebuild
 * the notification and repost it under the fixed id 412. Each button sends a package-restricted
 * broadcast, which onReceive forwards to the controller. The started flag ties everything
 * together: it controls callback and receiver registration and the foreground state, and
 * stopNotification does nothing until startNotification has set it.
 */
package app.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.NotificationCompat;
import androidx.media.MediaBrowserServiceCompat;

import com.elrinix.app.podcast.R;
import com.elrinix.app.podcast.ui.home.DispatchActivity;

import logging.Logs;

/**
 * Shows a playback controls on media style notification.
 */
public class PlaybackNotification extends BroadcastReceiver {

    private final MediaBrowserServiceCompat service;
    private NotificationManager notificationManager;
    private PendingIntent pauseIntent;
    private PendingIntent playIntent;
    private PendingIntent forwardIntent;
    private PendingIntent rewindIntent;
    private PendingIntent stopIntent;

    /**
     * The latest metadata and playback state. startNotification takes them from the controller and
     * the callback refreshes them; buildNotification and addActions read them.
     */
    private MediaMetadataCompat metadata;
    private PlaybackStateCompat playbackState;
    /**
     * True from a successful startNotification until stopNotification. It prevents double
     * registration of the receiver and callback, and it decides the foreground handling in
     * updateForegroundState.
     */
    private boolean started = false;
    /**
     * Compared in updateSessionToken to detect that the service's session has been replaced.
     */
    private MediaSessionCompat.Token sessionToken;
    private MediaControllerCompat.TransportControls transportControls;
    private MediaControllerCompat mediaController;
    private int color;


    /**
     * Registered only while started. Each metadata or state change builds a fresh notification
     * under id 412, so the title, icon and play/pause button follow the session.
     */
    private final MediaControllerCompat.Callback mediaCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            PlaybackNotification.this.metadata = metadata;
            Logs.debug("meta data changed:", metadata);
            Notification notification = buildNotification();
            if (notification != null) {
                notificationManager.notify(412, notification);
            }
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            playbackState = state;
            // A missing, none, stopped or error state takes the notification down instead of
            // reposting it.
            if (state == null
                    || state.getState() == PlaybackStateCompat.STATE_NONE
                    || state.getState() == PlaybackStateCompat.STATE_STOPPED
                    || state.getState() == PlaybackStateCompat.STATE_ERROR){
                stopNotification();
            }else {
                Notification notification = buildNotification();
                if (notification != null) {
                    notificationManager.notify(412, notification);
                }
            }
        }

        // When the session ends, the controller is rebound to whatever token the service now
        // reports.
        @Override
        public void onSessionDestroyed() {
            super.onSessionDestroyed();
            Logs.debugObject("Session was destroyed, resetting to the new session token");
            updateSessionToken();
        }
    };

    /**
     * The controller is created first so transportControls exists before any broadcast arrives.
     * The notification manager must exist before the channel check. cancelAll then clears the
     * app's notifications still showing from an earlier run.
     */
    public PlaybackNotification(MediaBrowserServiceCompat service) {
        this.service = service;
        updateSessionToken();

        notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        color = Color.DKGRAY;
        if (!hasNotificationChannel()) {
            createNotificationChannel();
        }
        createActionIntents();
        notificationManager.cancelAll();
    }


    /**
     * Adds four buttons in a fixed order: previous, play or pause, next, stop. The compact-view
     * indices 0 to 3 in buildNotification depend on this count and order. The second button is
     * pause only in STATE_PLAYING; otherwise it is play, including when no state is known yet.
     */
    private void addActions(NotificationCompat.Builder builder) {
        builder.addAction(R.drawable.ic_skip_previous_white_24, "", rewindIntent);
        if (playbackState != null && playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
            builder.addAction(new NotificationCompat.Action(R.drawable.ic_pause_circle_outline_white_24dp,
                    "", pauseIntent));
        } else {
            builder.addAction(new NotificationCompat.Action(R.drawable.ic_play_circle_outline_white_24dp,
                    "", playIntent));
        }
        builder.addAction(R.drawable.ic_skip_next_white_24dp, "", forwardIntent);
        builder.addAction(R.drawable.ic_stop_white_24dp, "", stopIntent);
    }

    /**
     * Uses the session's description when metadata exists. Otherwise it shows a placeholder title
     * and the launcher icon. Foreground and ongoing flags are adjusted through
     * updateForegroundState just before building.
     */
    private Notification buildNotification() {
        Logs.debug("create notification mMetadata=%s", metadata);
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(service, "elrinix_player_channel_id");

        Bitmap largeIcon;
        int smallIcon = R.drawable.ic_launcher_white;

        androidx.media.app.NotificationCompat.MediaStyle mediaStyle = new androidx.media.app.NotificationCompat.MediaStyle()
                .setMediaSession(sessionToken);

        final int api = Build.VERSION.SDK_INT;

        mediaStyle.setShowActionsInCompactView(0, 1, 2, 3);
        addActions(builder);

        MediaDescriptionCompat description;
        if (metadata != null) {
            description = metadata.getDescription();
            largeIcon = description.getIconBitmap();
            if (largeIcon == null) {
                Logs.info("large icon bitmap: null!!");
            } else {
                Logs.info("large icon bitmap: get it!");
            }
        } else {
            description = new MediaDescriptionCompat.Builder()
                    .setTitle("Elrinix Player")
                    .build();
            largeIcon = BitmapFactory.decodeResource(service.getResources(), R.drawable.ic_launcher);
        }
        Logs.info("notification title: %s, subtitle = %s", description.getTitle(), description.getSubtitle());

        // On API 21 and 22 the media style is left off for one manufacturer. Every other device
        // and version gets it.
        if (api == 21 || api == 22) {
            String manuf = Build.MANUFACTURER;
            if (!manuf.equalsIgnoreCase("HUAWEI")) {
                Logs.info("set media style on android L");
                builder.setStyle(mediaStyle);
            }
        } else {
            Logs.info("set media style on non-Android L device");
            builder.setStyle(mediaStyle);
        }

        builder.setColor(color)
                .setLargeIcon(largeIcon)
                .setSmallIcon(smallIcon)
                .setContentTitle(description.getTitle())
                .setContentText(description.getSubtitle())
                .setContentIntent(createContentIntent());

        // API 24 and up marks the notification public on the lock screen. Older versions get high
        // priority instead, which updateForegroundState overrides while started.
        if (api >= 24) {
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        } else {
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }

        updateForegroundState(builder);
        return builder.build();
    }

    /**
     * Runs only on API 26 and up. It creates a quiet channel with no lights, sound or vibration,
     * under the same channel id the builder uses.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = new NotificationChannel("elrinix_player_channel_id", "Elrinix Player", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(false);
            notificationChannel.setSound(null, null);
            notificationChannel.enableVibration(false);
            notificationChannel.setDescription("Elrinix Player");
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Opens DispatchActivity. With metadata, it passes the episode id from MEDIA_ID and a tag read
     * from the COMPOSER field. FLAG_CANCEL_CURRENT replaces the earlier pending intent so old
     * extras are not reused.
     */
    private PendingIntent createContentIntent() {
        Intent openUI = new Intent(service, DispatchActivity.class);
        openUI.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (metadata != null) {
            openUI.putExtra("action", "audio_player");
            openUI.putExtra("episode_id", metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
            openUI.putExtra("episode_id_tag", metadata.getString(MediaMetadataCompat.METADATA_KEY_COMPOSER));
        }
        return PendingIntent.getActivity(service, 0, openUI,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private void createActionIntents() {
        // Pending intents broadcast to this receiver for the notification's actions.
        String pkg = service.getPackageName();
        final int api = Build.VERSION.SDK_INT;
        // All five intents share request code 100 and stay distinct because their actions differ.
        // FLAG_IMMUTABLE is added only from API 23, where the flag exists.
        if (api >= Build.VERSION_CODES.M) {
            pauseIntent = PendingIntent.getBroadcast(service, 100,
                    new Intent("com.elrinix.app.podcast.media.pause").setPackage(pkg), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
            playIntent = PendingIntent.getBroadcast(service, 100,
                    new Intent("com.elrinix.app.podcast.media.play").setPackage(pkg), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
            forwardIntent = PendingIntent.getBroadcast(service, 100,
                    new Intent("com.elrinix.app.podcast.media.forward").setPackage(pkg), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
            rewindIntent = PendingIntent.getBroadcast(service, 100,
                    new Intent("com.elrinix.app.podcast.media.rewind").setPackage(pkg), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
            stopIntent = PendingIntent.getBroadcast(service, 100,
                    new Intent("com.elrinix.app.podcast.media.stop").setPackage(pkg), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);

        } else {
            pauseIntent = PendingIntent.getBroadcast(service, 100,
                    new Intent("com.elrinix.app.podcast.media.pause").setPackage(pkg), PendingIntent.FLAG_CANCEL_CURRENT);
            playIntent = PendingIntent.getBroadcast(service, 100,
                    new Intent("com.elrinix.app.podcast.media.play").setPackage(pkg), PendingIntent.FLAG_CANCEL_CURRENT);
            forwardIntent = PendingIntent.getBroadcast(service, 100,
                    new Intent("com.elrinix.app.podcast.media.forward").setPackage(pkg), PendingIntent.FLAG_CANCEL_CURRENT);
            rewindIntent = PendingIntent.getBroadcast(service, 100,
                    new Intent("com.elrinix.app.podcast.media.rewind").setPackage(pkg), PendingIntent.FLAG_CANCEL_CURRENT);
            stopIntent = PendingIntent.getBroadcast(service, 100,
                    new Intent("com.elrinix.app.podcast.media.stop").setPackage(pkg), PendingIntent.FLAG_CANCEL_CURRENT);
        }

    }

    /**
     * Below API 26 channels do not exist, so this reports true and the constructor skips creating
     * one.
     */
    private boolean hasNotificationChannel() {
        return android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                || notificationManager.getNotificationChannel("elrinix_player_channel_id") != null;
    }

    /**
     * Without a state, or before started is set, the service leaves the foreground and its
     * notification is removed. The first build inside startNotification runs before started is
     * true, so it takes this branch right before startForeground. While playing, the notification
     * is ongoing and cannot be dismissed; in other states it can be.
     */
    private void updateForegroundState(NotificationCompat.Builder builder) {
        if (playbackState == null || !started) {
            // Not started: leave the foreground.
            service.stopForeground(true);
        } else {
            Logs.info("playback state = %d", playbackState.getState());
            if (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
                // Ongoing while playing, so it cannot be dismissed.
                builder.setPriority(NotificationCompat.PRIORITY_MAX).setShowWhen(false).setOngoing(true);
            } else {
                // Allow it to be dismissed.
                builder.setPriority(NotificationCompat.PRIORITY_DEFAULT).setShowWhen(false).setOngoing(false);
            }
        }
    }

    /**
     * The controller is rebuilt only when the token is new or different. The old callback is
     * unregistered first so a stale controller stops delivering events. The callback is registered
     * again only if already started. If construction throws, the error is logged and the earlier
     * controller remains, without its callback.
     */
    private void updateSessionToken() {
        MediaSessionCompat.Token freshToken = service.getSessionToken();
        if (sessionToken == null || !sessionToken.equals(freshToken)) {
            if (mediaController != null) {
                mediaController.unregisterCallback(mediaCallback);
            }
            sessionToken = freshToken;
            try {
                mediaController = new MediaControllerCompat(service, sessionToken);
                transportControls = mediaController.getTransportControls();
                if (started) {
                    mediaController.registerCallback(mediaCallback);
                }
            } catch (Exception e) {
                Logs.error("error: %s", e);
            }
        }
    }

    /**
     * Takes a snapshot of the current metadata and state first, because the callback reports only
     * later changes. The callback, the receiver and the foreground start are set up only after a
     * notification is built, and only then is started set.
     */
    public void startNotification() {
        Logs.info("start notification:%b", started);
        if (!started) {
            metadata = mediaController.getMetadata();
            playbackState = mediaController.getPlaybackState();
            Logs.info("playback position:%s", playbackState);
            Notification notification = buildNotification();
            if (notification != null) {
                mediaController.registerCallback(mediaCallback);
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.elrinix.app.podcast.media.pause");
                filter.addAction("com.elrinix.app.podcast.media.play");
                filter.addAction("com.elrinix.app.podcast.media.forward");
                filter.addAction("com.elrinix.app.podcast.media.rewind");
                filter.addAction("com.elrinix.app.podcast.media.stop");
                final int api = Build.VERSION.SDK_INT;
                // the action intents name this package: the receiver need not be exported
                if (api > 33) {
                    service.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    service.registerReceiver(this, filter);
                }
                // From API 26 the service is promoted to the foreground with this notification;
                // before that, the notification is only posted.
                if (api >= Build.VERSION_CODES.O) {
                    service.startForeground(412, notification);
                    Logs.info("start foreground service success!");
                } else {
                    notificationManager.notify(412, notification);
                }

                started = true;
            }
        }
    }

    /**
     * Does nothing unless started. The flag is cleared first, then the callback and receiver are
     * released. An IllegalArgumentException from cancel is swallowed so stopForeground(true) still
     * runs.
     */
    public void stopNotification() {
        if (started) {
            started = false;
            mediaController.unregisterCallback(mediaCallback);
            service.unregisterReceiver(this);
            try {
                notificationManager.cancel(412);
            } catch (IllegalArgumentException ex) {
                // ignored
            }
            service.stopForeground(true);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        Logs.debug("notification action %s", action);
        if (action == null) {
            return;
        }

        switch (action) {
            case "com.elrinix.app.podcast.media.pause":
                transportControls.pause();
                break;
            case "com.elrinix.app.podcast.media.play":
                transportControls.play();
                break;
            case "com.elrinix.app.podcast.media.forward":
                transportControls.fastForward();
                break;
            case "com.elrinix.app.podcast.media.rewind":
                transportControls.rewind();
                break;
            case "com.elrinix.app.podcast.media.stop":
                transportControls.stop();
                break;
            default:
                Logs.error("unknown actions!");
                break;
        }
    }
}
