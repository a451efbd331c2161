package com.elrinix.app.podcast.media;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import androidx.media.MediaBrowserServiceCompat;

import com.elrinix.app.podcast.auth.ServerTestBase;
import com.elrinix.app.podcast.player.AudioPlayerService;
import com.elrinix.app.podcast.player.PlayerController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.player.PlayerManager;
import dao.PodcastDao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 16: an episode asked for by id is fetched, stored and its stream played from the server. */
public class PlayAudioTest extends ServerTestBase {

    @Test
    public void playEpisodeFetchesAndPlaysStream() {
        signInDemo();
        // The system binds the service that App's player connection asks for; Robolectric is
        // handed the service's own browser binder before the looper runs that connection.
        AudioPlayerService service = Robolectric.buildService(AudioPlayerService.class).get();
        service.onCreate();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AudioPlayerService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        PlayerController player = ((AudioPlayerService.PlayerBinder) service.onBind(
                new Intent().putExtra("bind_player_service_from", "audio_bind"))).getPlayer();

        PlayerManager.INSTANCE.playEpisode(Robolectric.buildActivity(Activity.class).setup().get(), "1101", null);
        await(() -> PodcastDao.getInstance().getEpisodeById("1101") != null);
        // Robolectric's MediaController does not carry playFromMediaId to the session, so the
        // call its callback makes is made here.
        player.playEpisode("1101", new String[]{"1101"});
        await(() -> player.isPlaying() && player.getPosition() > 0);
        assertEquals("1101", player.getCurrentEpisode().getId());
    }
}
