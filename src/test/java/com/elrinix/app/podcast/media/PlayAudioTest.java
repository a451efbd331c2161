package com.elrinix.app.podcast.media;

import android.app.Activity;
import android.content.Intent;

import com.elrinix.app.podcast.player.AudioPlayerService;
import com.elrinix.app.podcast.player.PlayerController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import app.player.PlayerManager;
import dao.PodcastDao;

import static org.junit.Assert.assertEquals;

/** Job 16: an episode asked for by id is fetched, stored and its stream played from the server. */
@Config(shadows = {SessionLoop.Transport.class, SessionLoop.Controller.class, SessionLoop.Session.class,
        ClockedAudioTrack.class})
public class PlayAudioTest extends PlayerTestBase {

    @Test
    public void playEpisodeFetchesAndPlaysStream() throws Exception {
        signInDemo();
        SessionLoop.carryTo(playerService);
        AudioPlayerService service = playerService;
        PlayerController player = ((AudioPlayerService.PlayerBinder) service.onBind(
                new Intent().putExtra("bind_player_service_from", "audio_bind"))).getPlayer();

        PlayerManager.INSTANCE.playEpisode(Robolectric.buildActivity(Activity.class).setup().get(), "1101", null);
        await(() -> PodcastDao.getInstance().getEpisodeById("1101") != null);
        await(() -> player.isPlaying() && player.getPosition() > 0);
        assertEquals("1101", player.getCurrentEpisode().getId());
    }
}
