package com.elrinix.app.podcast.media;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.elrinix.app.podcast.R;
import com.elrinix.app.podcast.player.PlayerController;
import com.elrinix.app.podcast.ui.home.biz.MainActivity;
import com.elrinix.app.podcast.ui.player.AudioPlayerActivity;
import com.elrinix.app.podcast.widget.MiniPlayerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import app.databinding.MainBinding;
import app.databinding.MiniPlayerBinding;
import app.databinding.PlayerBinding;
import app.player.PlayerManager;
import app.util.PreferenceUtils;
import dao.PodcastDao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An episode asked for by id is fetched, stored and its stream played from the server;
 * the player screen shows it with its controls, and the home screen's mini player opens it; off
 * Wi-Fi it asks before streaming when cellular streaming is off.
 */
@Config(shadows = {SessionLoop.Transport.class, SessionLoop.Controller.class, SessionLoop.Session.class,
        ClockedAudioTrack.class})
public class PlayAudioTest extends PlayerTestBase {

    @Test
    public void playEpisodeFetchesAndPlaysStream() throws Exception {
        signInDemo();
        SessionLoop.carryTo(playerService);
        PlayerController player = player();

        PlayerManager.INSTANCE.playEpisode(Robolectric.buildActivity(Activity.class).setup().get(), "1101", null);
        await(() -> PodcastDao.getInstance().getEpisodeById("1101") != null);
        await(() -> player.isPlaying() && player.getPosition() > 0);
        assertEquals("1101", player.getCurrentEpisode().getId());
    }

    /**
     * The player screen, under no action bar, binds the episode and lays out its controls, each
     * with its art or words; its play button pauses and its speed dialog sets the speed.
     */
    @Test
    public void playerScreenShowsControlsAndPauses() throws Exception {
        signInDemo();
        SessionLoop.carryTo(playerService);
        PlayerController player = player();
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

        // The speed dialog's bar dragged to its end asks for 2.0x.
        controls.buttonSpeed.performClick();
        SeekBar speed = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.seekBar);
        shadowOf(speed).getOnSeekBarChangeListener().onProgressChanged(speed, speed.getMax(), true);
        await(() -> "2.0x".contentEquals(controls.buttonSpeed.getText()));
    }

    /** The home screen's mini player shows the playing episode, and a tap on it opens the player screen. */
    @Test
    public void homeMiniPlayerOpensPlayer() throws Exception {
        signInDemo();
        SessionLoop.carryTo(playerService);
        PlayerController player = player();
        await(() -> PlayerManager.INSTANCE.getController().getValue() != null);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainBinding binding = DataBindingUtil.getBinding(((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0));
        MiniPlayerView mini = (MiniPlayerView) ((ViewGroup) binding.getRoot()).getChildAt(2);
        PlayerManager.INSTANCE.playEpisode(home, "1101", null);
        await(() -> player.isPlaying() && mini.isShown() && mini.getHeight() > 0);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the player screen that playEpisode opened
        }

        MiniPlayerBinding row = DataBindingUtil.getBinding(mini.getChildAt(0));
        assertEquals("World news, Monday", row.titleText.getText().toString());
        assertFalse(row.progressBar.isIndeterminate());
        mini.performClick();
        assertEquals(AudioPlayerActivity.class.getName(), startedClass(awaitStarted()));
    }

    /**
     * With cellular streaming turned off, an episode streams on Wi-Fi without asking; off Wi-Fi
     * the player screen asks first, and the episode plays once allowed.
     */
    @Test
    public void cellularCheckAsksOnlyOffWifi() throws Exception {
        signInDemo();
        SessionLoop.carryTo(playerService);
        PlayerController player = player();
        await(() -> PlayerManager.INSTANCE.getController().getValue() != null);
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "allow_cellular_stream", false);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        connect(ConnectivityManager.TYPE_WIFI);
        PlayerManager.INSTANCE.playEpisode(host, "1101", null);
        Robolectric.buildActivity(AudioPlayerActivity.class, awaitStarted()).setup();
        await(() -> player.isPlaying());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        connect(ConnectivityManager.TYPE_MOBILE);
        PlayerManager.INSTANCE.playEpisode(host, "1102", null);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertFalse(player.isPlayWhenReady());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> player.isPlaying() && "1102".equals(player.getCurrentEpisode().getId()));
    }
}
