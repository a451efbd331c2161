package com.elrinix.app.podcast.media;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.elrinix.app.podcast.player.AudioPlayerService;
import com.elrinix.app.podcast.player.PlayerController;
import com.elrinix.app.podcast.ui.player.AudioPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import app.databinding.PlayerBinding;
import app.player.PlayerManager;
import dao.PodcastDao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 16: an episode asked for by id is fetched, stored and its stream played from the server;
 * the player screen shows it with its controls.
 */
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

    /**
     * The player screen, under no action bar, binds the episode and lays out its controls, each
     * with its art or words; its play button pauses.
     */
    @Test
    public void playerScreenShowsControlsAndPauses() throws Exception {
        signInDemo();
        SessionLoop.carryTo(playerService);
        PlayerController player = ((AudioPlayerService.PlayerBinder) playerService.onBind(
                new Intent().putExtra("bind_player_service_from", "audio_bind"))).getPlayer();
        await(() -> PlayerManager.INSTANCE.getController().getValue() != null);
        PlayerManager.INSTANCE.playEpisode(Robolectric.buildActivity(Activity.class).setup().get(), "1101", null);
        AudioPlayerActivity screen = Robolectric.buildActivity(AudioPlayerActivity.class, awaitStarted()).setup().get();
        PlayerBinding controls = DataBindingUtil.getBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        await(() -> player.isPlaying() && controls.buttonNext.getText().length() > 0);

        assertNull(screen.getSupportActionBar());
        assertEquals("World news, Monday", controls.marqueeTitle.getText().toString());
        for (View control : new View[]{controls.imageSubtitle, controls.imageMenu, controls.imageShare, controls.imageMore,
                controls.imageQueue, controls.seekProgress, controls.buttonSpeed, controls.buttonPlayPause,
                controls.imageCover, controls.buttonNext, controls.viewBottomBar}) {
            assertTrue(control.isShown() && control.getHeight() > 0 && (control instanceof ImageView
                    ? ((ImageView) control).getDrawable() != null : !(control instanceof TextView) || ((TextView) control).length() > 0));
        }
        controls.imageCover.performClick();
        await(() -> !player.isPlayWhenReady());
    }
}
