package com.elrinix.app.podcast.media;

import android.content.ComponentName;
import android.content.Intent;

import androidx.media.MediaBrowserServiceCompat;

import com.elrinix.app.podcast.auth.ServerTestBase;
import com.elrinix.app.podcast.player.AudioPlayerService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * App connects a media browser to AudioPlayerService on start. The system would bind the service;
 * Robolectric gets its browser binder here, before the main looper runs that connection
 * (otherwise the browser is handed a null binder).
 */
public abstract class PlayerTestBase extends ServerTestBase {

    protected static AudioPlayerService bindPlayerService() {
        AudioPlayerService service = Robolectric.buildService(AudioPlayerService.class).get();
        service.onCreate();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AudioPlayerService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        return service;
    }
}
