/*
 * Starts episode 1101, opens the player screen from the intent that playEpisode started, and taps
 * imageQueue. The test checks that this tap starts SleepAlarmActivity. Row 1 in the sleep list
 * sets a five-minute offset. The test then moves the service's deadline to the current time so the
 * timer fires at once, without a five-minute wait.
 */
package com.elrinix.app.podcast.media;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;

import com.elrinix.app.podcast.R;
import com.elrinix.app.podcast.player.AudioPlayerService;
import com.elrinix.app.podcast.player.PlayerController;
import com.elrinix.app.podcast.ui.player.AudioPlayerActivity;
import com.elrinix.app.podcast.ui.player.SleepAlarmActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import app.databinding.PlayerBinding;
import app.player.PlayerManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A sleep time picked from the player screen starts the service's timer, which pauses the player. */
@Config(shadows = {SessionLoop.Transport.class, SessionLoop.Controller.class, SessionLoop.Session.class,
        ClockedAudioTrack.class})
public class SleepTimerTest extends PlayerTestBase {

    @Test
    public void pickedSleepTimePausesPlayer() throws Exception {
        signInDemo();
        SessionLoop.carryTo(playerService);
        PlayerController player = player();
        await(() -> PlayerManager.INSTANCE.getController().getValue() != null);
        PlayerManager.INSTANCE.playEpisode(Robolectric.buildActivity(Activity.class).setup().get(), "1101", null);
        // awaitStarted returns the intent that playEpisode started; building the screen from that
        // intent lets it show the episode just requested.
        AudioPlayerActivity screen = Robolectric.buildActivity(AudioPlayerActivity.class, awaitStarted()).setup().get();
        await(() -> player.isPlaying());

        PlayerBinding controls = DataBindingUtil.getBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        // The binding is read from the content root's first child; the tap on imageQueue is what
        // the next assertion expects to start the sleep screen.
        controls.imageQueue.performClick();
        Intent next = awaitStarted();
        assertEquals(SleepAlarmActivity.class.getName(), startedClass(next));
        SleepAlarmActivity sleep = Robolectric.buildActivity(SleepAlarmActivity.class, next).setup().get();
        ((ListView) sleep.findViewById(R.id.listView)).performItemClick(null, 1, 1);
        // Row position 1 stores an offset of 5, which the class comment treats as minutes.
        assertEquals(5, AudioPlayerService.sleepOffset);

        // Five minutes pass: the service's timer sees the deadline, pauses and clears the timer.
        AudioPlayerService.sleepDeadline = System.currentTimeMillis();
        // Because the deadline was set to the current time just above, the service's next check
        // finds it has passed. The wait ends only when both the deadline and the offset are back
        // at 0.
        await(() -> AudioPlayerService.sleepDeadline == 0 && AudioPlayerService.sleepOffset == 0);
        // The player is paused but still holds 1101: the timer stops playback and does not skip or
        // clear the episode.
        assertFalse(player.isPlayWhenReady());
        assertEquals("1101", player.getCurrentEpisode().getId());
    }
}
