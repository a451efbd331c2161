/*
 * Joins Robolectric's media session and its controllers, which do not reach each other on their
 * own. carryTo reads the player service's session callback into a static field. The Transport
 * shadow hands each transport call to that callback, the Controller shadow records each
 * MediaController as it is built, and the Session shadow passes metadata, playback state and
 * session events to the recorded controllers. Both static fields persist across tests in the same
 * JVM. carryTo must run before any transport call, or the call hits a null callback.
 */
package com.elrinix.app.podcast.media;

import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;

import com.elrinix.app.podcast.player.AudioPlayerService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric's media session and controllers do not talk to each other. These shadows carry
 * transport calls from a controller to the player service's session callback, and the session's
 * metadata, playback state and events back to every controller, as the system does. Tests name
 * all three in {@code @Config(shadows = ...)} and call {@link #carryTo} first.
 */
public final class SessionLoop {

    /**
     * Null until carryTo runs; any Transport method called before then throws
     * NullPointerException.
     */
    private static MediaSessionCompat.Callback session;
    /**
     * Only added to, never cleared here, so controllers built by earlier tests in the same JVM
     * keep receiving metadata, state and events.
     */
    private static final List<MediaController> controllers = new ArrayList<>();

    /**
     * Finds the private field by the name "sessionCallback"; if that field is renamed,
     * getDeclaredField throws NoSuchFieldException and the test fails before it plays anything.
     */
    static void carryTo(AudioPlayerService service) throws Exception {
        Field callback = AudioPlayerService.class.getDeclaredField("sessionCallback");
        callback.setAccessible(true);
        session = (MediaSessionCompat.Callback) callback.get(service);
    }

    @Implements(MediaController.TransportControls.class)
    public static class Transport {

        /**
         * Each transport method passes its arguments unchanged to the matching callback method, on
         * the caller's thread, so the service reacts before the call returns.
         */
        @Implementation
        protected void play() {
            session.onPlay();
        }

        @Implementation
        protected void pause() {
            session.onPause();
        }

        @Implementation
        protected void stop() {
            session.onStop();
        }

        @Implementation
        protected void fastForward() {
            session.onFastForward();
        }

        @Implementation
        protected void rewind() {
            session.onRewind();
        }

        @Implementation
        protected void playFromMediaId(String mediaId, Bundle extras) {
            session.onPlayFromMediaId(mediaId, extras);
        }

        @Implementation
        protected void sendCustomAction(String action, Bundle args) {
            session.onCustomAction(action, args);
        }
    }

    @Implements(MediaController.class)
    public static class Controller extends ShadowMediaController {

        @RealObject
        private MediaController controller;

        @Override
        protected void __constructor__(Context context, MediaSession.Token token) {
            super.__constructor__(context, token);
            controllers.add(controller);
        }
    }

    @Implements(MediaSession.class)
    public static class Session extends ShadowMediaSession {

        /**
         * Metadata and playback state go to each recorded controller at once, inside the service's
         * call.
         */
        @Implementation
        protected void setMetadata(MediaMetadata metadata) {
            for (MediaController controller : controllers) {
                shadowOf(controller).executeOnMetadataChanged(metadata);
            }
        }

        /**
         * Unlike metadata and state, session events are posted to the main looper, so callbacks
         * see them only once that looper runs its queue.
         */
        @Implementation
        protected void sendSessionEvent(String event, Bundle extras) {
            new Handler(Looper.getMainLooper()).post(() -> {
                for (MediaController controller : controllers) {
                    for (MediaController.Callback callback : shadowOf(controller).getCallbacks()) {
                        callback.onSessionEvent(event, extras);
                    }
                }
            });
        }

        @Implementation
        protected void setPlaybackState(PlaybackState state) {
            for (MediaController controller : controllers) {
                shadowOf(controller).executeOnPlaybackStateChanged(state);
            }
        }
    }
}
