package com.elrinix.app.podcast.media;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.elrinix.app.podcast.player.AudioPlayerService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaSession;

import java.lang.reflect.Field;

import app.player.PlayerManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric's media session and controller do not talk to each other. These shadows carry play
 * requests and custom actions from the app's controller to the player service's session callback,
 * and the session's metadata and playback state back to the app's controller, as the system does.
 * Tests name both in {@code @Config(shadows = ...)} and call {@link #carryTo} first.
 */
public final class SessionLoop {

    private static MediaSessionCompat.Callback session;

    static void carryTo(AudioPlayerService service) throws Exception {
        Field callback = AudioPlayerService.class.getDeclaredField("sessionCallback");
        callback.setAccessible(true);
        session = (MediaSessionCompat.Callback) callback.get(service);
    }

    private static MediaController appController() {
        MediaControllerCompat controller = PlayerManager.INSTANCE.getController().getValue();
        return controller == null ? null : (MediaController) controller.getMediaController();
    }

    @Implements(MediaController.TransportControls.class)
    public static class Transport {

        @Implementation
        protected void playFromMediaId(String mediaId, Bundle extras) {
            session.onPlayFromMediaId(mediaId, extras);
        }

        @Implementation
        protected void sendCustomAction(String action, Bundle args) {
            session.onCustomAction(action, args);
        }
    }

    @Implements(MediaSession.class)
    public static class Session extends ShadowMediaSession {

        @Implementation
        protected void setMetadata(MediaMetadata metadata) {
            if (appController() != null) {
                shadowOf(appController()).executeOnMetadataChanged(metadata);
            }
        }

        @Implementation
        protected void setPlaybackState(PlaybackState state) {
            if (appController() != null) {
                shadowOf(appController()).executeOnPlaybackStateChanged(state);
            }
        }
    }
}
