package com.elrinix.app.podcast.media;

import android.media.session.MediaController;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;

import com.elrinix.app.podcast.player.AudioPlayerService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;

/**
 * Robolectric's MediaController hands no transport call to the session. This shadow carries a
 * play request and a custom action, as the system would, to the callback of the player service's
 * session.
 */
@Implements(MediaController.TransportControls.class)
public class ShadowSessionTransport {

    private static MediaSessionCompat.Callback session;

    static void carryTo(AudioPlayerService service) throws Exception {
        Field callback = AudioPlayerService.class.getDeclaredField("sessionCallback");
        callback.setAccessible(true);
        session = (MediaSessionCompat.Callback) callback.get(service);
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
