/*
 * Drives a video episode from request to screen and then through that screen's buttons. The player
 * service's binder is registered for the screen's bindService call. A listener on the service's
 * underlying player records the media ids that start playing and the text of each subtitle cue.
 * Episode 1201 must open VPlayerActivityV2, show its title and first cue, and share the service's
 * player instance. The test then checks the speed popup, like, download and detail-sheet buttons,
 * in that order, each against the state it changes.
 */
package com.elrinix.app.podcast.media;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;

import com.elrinix.app.podcast.R;
import com.elrinix.app.podcast.player.AudioPlayerService;
import com.elrinix.app.podcast.player.PlayerController;
import com.elrinix.app.podcast.ui.comments.CommentsActivity;
import com.elrinix.app.podcast.ui.player.VPlayerActivityV2;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.lidroid.xutils.http.HttpHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

import app.databinding.MenuGroupBindingBase;
import app.databinding.VideoPlayerBinding;
import app.player.PlayerManager;
import app.playlist.EpisodeRepository;
import dao.PodcastDao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * A video episode opens the video screen and plays with its subtitles; the speed slider
 * sets the player's speed, like reaches the server, download queues the episode, and the detail
 * sheet opens its comments.
 */
@Config(shadows = {SessionLoop.Transport.class, SessionLoop.Controller.class, SessionLoop.Session.class,
        ClockedAudioTrack.class})
public class VideoPlayerTest extends PlayerTestBase {

    @Test
    public void videoEpisodePlaysWithSubtitles() throws Exception {
        signInDemo();
        SessionLoop.carryTo(playerService);
        // The screen binds the service for its player; Robolectric hands that bind this binder.
        Intent videoBind = new Intent(RuntimeEnvironment.getApplication(), AudioPlayerService.class);
        // When the screen binds an intent naming this component, Robolectric hands it the binder
        // that onBind returned for an intent carrying bind_player_service_from=video_bind.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(videoBind,
                videoBind.getComponent(), playerService.onBind(new Intent().putExtra("bind_player_service_from", "video_bind")));
        PlayerController player = player();
        // What the player shows, as the screen's player view hears it.
        List<String> played = new ArrayList<>();
        // Listens on the underlying player directly, so the test sees what a player view would
        // hear even though no frame is drawn.
        player.getPlayerDirect().addListener(new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                // Only the switch into playing records an id, so pausing adds nothing; each new
                // start adds the current id again.
                if (isPlaying) {
                    played.add(player.getPlayerDirect().getCurrentMediaItem().mediaId);
                }
            }

            @Override
            public void onCues(CueGroup cues) {
                // A cue group can hold several cues, and each is recorded; an empty group adds
                // nothing.
                for (Cue cue : cues.cues) {
                    played.add(cue.text.toString());
                }
            }
        });
        // Waits until PlayerManager's controller holds a value, so playEpisode below runs against
        // a connected controller.
        await(() -> PlayerManager.INSTANCE.getController().getValue() != null);

        PlayerManager.INSTANCE.playEpisode(Robolectric.buildActivity(Activity.class).setup().get(), "1201", null);
        Intent next = awaitStarted();
        assertEquals(VPlayerActivityV2.class.getName(), startedClass(next));
        VPlayerActivityV2 screen = Robolectric.buildActivity(VPlayerActivityV2.class, next).setup().get();
        VideoPlayerBinding binding = DataBindingUtil.getBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        // Both the media id reaching the player and the title bound on screen are required, since
        // they arrive on separate paths.
        await(() -> played.contains("1201") && "Lesson 1: Getting started".contentEquals(binding.titleText.getText()));
        // The first subtitle cue's text must reach the player's listener.
        await(() -> played.contains("Lesson 1: Getting started (1)"));
        // assertSame requires the very player object from the service, not a second player built
        // by the screen.
        assertSame(player.getPlayerDirect(), binding.playerView.getPlayer());

        binding.speedButton.performClick();
        SeekBar speed = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.seekProgress);
        // Dragged by the user to step 10, 1.5x.
        ReflectionHelpers.callInstanceMethod(ProgressBar.class, speed, "setProgressInternal",
                ClassParameter.from(int.class, 10), ClassParameter.from(boolean.class, true),
                ClassParameter.from(boolean.class, false));
        // Progress 10 is set with fromUser true, as a drag would be, and is expected to give 1.5x.
        // Comparing a float with == works here because 1.5 is exact in binary.
        await(() -> player.getPlayerDirect().getPlaybackParameters().speed == 1.5f);

        binding.likeButton.performClick();
        // The episode is fetched again from the server, so is_like == 1 shows that the like was
        // stored there, not only on screen.
        await(() -> new EpisodeRepository().fetchEpisode("1201", null).getEpisode().getIs_like() == 1);

        connect(ConnectivityManager.TYPE_WIFI);
        binding.downloadButton.performClick();
        // The download is started on Wi-Fi, and the stored episode's state becomes WAITING, which
        // means queued rather than finished.
        await(() -> PodcastDao.getInstance().getEpisodeById("1201").getState() == HttpHandler.State.WAITING);

        binding.detailButton.performClick();
        // The sheet's binding is found through a view inside the latest dialog, since the sheet is
        // created inside the screen.
        MenuGroupBindingBase sheet = DataBindingUtil.findBinding(ShadowDialog.getLatestDialog().findViewById(R.id.firstMenuItem));
        assertEquals(screen.getString(R.string.comments),
                ((android.widget.TextView) sheet.commentsItem.findViewById(R.id.menuName)).getText().toString());
        sheet.commentsItem.performClick();
        // The comments row in the sheet must start CommentsActivity.
        assertEquals(CommentsActivity.class.getName(), startedClass(awaitStarted()));
    }
}
