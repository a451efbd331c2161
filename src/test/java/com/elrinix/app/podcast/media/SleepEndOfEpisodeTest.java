/*
 * Plays episode 1101 with 1102 queued behind it, then picks a row in the sleep screen's list. The
 * test expects that row to select the end-of-episode mode. It seeks close to the end and checks
 * that playback stops on 1101 without moving on to 1102.
 */
package com.elrinix.app.podcast.media;

import android.app.Activity;
import android.widget.ListView;

import com.elrinix.app.podcast.R;
import com.elrinix.app.podcast.player.AudioPlayerService;
import com.elrinix.app.podcast.player.PlayerController;
import com.elrinix.app.podcast.ui.player.SleepAlarmActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import app.player.PlayerManager;
import app.playlist.EpisodeRepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The sleep timer's "End of episode" pauses at the end of the playing episode, before the next. */
@Config(shadows = {SessionLoop.Transport.class, SessionLoop.Controller.class, SessionLoop.Session.class,
        ClockedAudioTrack.class})
public class SleepEndOfEpisodeTest extends PlayerTestBase {

    @Test
    public void endOfEpisodePausesBeforeTheNext() throws Exception {
        signInDemo();
        SessionLoop.carryTo(playerService);
        PlayerController player = player();
        // Loads episode 1102 into the repository before it is queued as the second entry.
        new EpisodeRepository().fetchEpisode("1102", null);
        await(() -> PlayerManager.INSTANCE.getController().getValue() != null);
        // Starts at 1101 in the queue {1101, 1102}, so without the sleep mode the player would go
        // on to 1102.
        PlayerManager.INSTANCE.playInternal(Robolectric.buildActivity(Activity.class).setup().get(), "1101", null,
                new String[]{"1101", "1102"}, false);
        await(() -> player.isPlaying());

        SleepAlarmActivity sleep = Robolectric.buildActivity(SleepAlarmActivity.class).setup().get();
        ((ListView) sleep.findViewById(R.id.listView)).performItemClick(null, 7, 7);
        // The test expects row position 7 to set sleepOffset to -1, which it reads as the
        // end-of-episode mode rather than a count of minutes.
        assertEquals(-1, AudioPlayerService.sleepOffset);
        // Dragged near the end of the 20 s episode.
        player.seekTo(18_000);

        // After the seek to 18,000 ms, about 2 s of the 20 s episode remain. The service resetting
        // the offset to 0, the player being paused and 1101 still being current together show that
        // it stopped at the boundary.
        await(() -> AudioPlayerService.sleepOffset == 0);
        assertFalse(player.isPlayWhenReady());
        assertEquals("1101", player.getCurrentEpisode().getId());
    }
}
