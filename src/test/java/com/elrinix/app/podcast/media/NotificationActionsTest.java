package com.elrinix.app.podcast.media;

import android.app.Activity;
import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.elrinix.app.podcast.R;
import com.elrinix.app.podcast.player.PlayerController;
import com.elrinix.app.podcast.player.PlayerWidgetProvider;
import com.elrinix.app.podcast.ui.player.AboveKeyguardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.databinding.DraggableBindingBase;
import app.player.PlayerManager;
import app.playlist.EpisodeRepository;
import app.util.PreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The playback notification's pause button pauses the service's player halfway through
 * the episode; the home screen widget shows the episode and its play/pause button resumes it; the
 * lock screen, on a phone, shows the episode's art and its buttons, back left of forward; turning the
 * screen off while playing (not while paused) opens it, and its buttons pause, resume and skip; it
 * follows the playback's position and state, and the queue's next episode.
 */
@Config(shadows = {SessionLoop.Transport.class, SessionLoop.Controller.class, SessionLoop.Session.class,
        ClockedAudioTrack.class})
public class NotificationActionsTest extends PlayerTestBase {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void notificationPausesAndWidgetResumes() throws Exception {
        signInDemo();
        SessionLoop.carryTo(playerService);
        PlayerController player = player();
        await(() -> PlayerManager.INSTANCE.getController().getValue() != null);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        int widget = widgets.createWidget(PlayerWidgetProvider.class, R.layout.widget_player);
        new EpisodeRepository().fetchEpisode("1102", null);
        PlayerManager.INSTANCE.playInternal(Robolectric.buildActivity(Activity.class).setup().get(), "1101", null,
                new String[]{"1101", "1102"}, false);
        await(() -> player.isPlaying() && shadowOf(playerService).getLastForegroundNotification() != null);

        // While playing, the second action is pause.
        await(() -> shadowOf(playerService).getLastForegroundNotification().actions[1].getIcon().getResId()
                == R.drawable.ic_pause_circle_outline_white_24dp);
        Notification notification = shadowOf(playerService).getLastForegroundNotification();
        notification.actions[1].actionIntent.send();
        await(() -> !player.isPlayWhenReady());
        assertEquals("1101", player.getCurrentEpisode().getId());
        assertTrue(player.getPosition() < player.getDuration());

        TextView title = widgets.getViewFor(widget).findViewById(R.id.textEpisodeTitle);
        assertEquals("World news, Monday", title.getText().toString());
        PlayerWidgetProvider.createPlayPauseIntent(RuntimeEnvironment.getApplication()).send();
        await(() -> player.isPlaying());

        // Screen-off while playing opens the lock screen with the episode; its buttons reach the player.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Intent started = awaitStarted();
        DraggableBindingBase keyguard = DataBindingUtil.getBinding(((ViewGroup) Robolectric.buildActivity(
                AboveKeyguardActivity.class, started).setup().get().findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(R.drawable.icon_playing, shadowOf(keyguard.playPauseButton.getDrawable()).getCreatedFromResId());
        await(() -> keyguard.artImage.getDrawable() != null && !keyguard.artImage.isLayoutRequested());
        assertTrue(keyguard.playPauseButton.getGlobalVisibleRect(new Rect()) && keyguard.seekForwardButton.getGlobalVisibleRect(new Rect()));
        assertTrue(keyguard.seekBackButton.getLeft() < keyguard.seekForwardButton.getLeft());
        assertEquals("World news, Monday", keyguard.titleText.getText().toString());
        keyguard.playPauseButton.performClick();
        await(() -> !player.isPlayWhenReady());
        long position = player.getPosition();
        PreferenceUtils.setSeekbyStep(RuntimeEnvironment.getApplication(), 5000); // the episode is 20 s long
        int skip = PreferenceUtils.getSkipMillis(RuntimeEnvironment.getApplication());
        keyguard.seekForwardButton.performClick();
        await(() -> player.getPosition() == position + skip);
        keyguard.seekBackButton.performClick();
        await(() -> player.getPosition() == position);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        keyguard.playPauseButton.performClick();
        await(() -> player.isPlaying());

        // While it plays, the picture shows playing and the labels (whole seconds) and the bar (of 100,
        // the episode being 20 s) follow it; when the episode ends, the queue's next one is shown.
        await(() -> shadowOf(keyguard.playPauseButton.getDrawable()).getCreatedFromResId() == R.drawable.icon_playing
                && keyguard.seekBar.getProgress() > 0);
        Pattern time = Pattern.compile("00:(\\d\\d)");
        Matcher elapsed = time.matcher(keyguard.textCurrent.getText());
        Matcher left = time.matcher(keyguard.textTotal.getText());
        assertTrue(elapsed.matches() && left.matches());
        int seconds = Integer.parseInt(elapsed.group(1));
        assertEquals(seconds, keyguard.seekBar.getProgress() / 5);
        assertTrue(Math.abs(20 - seconds - Integer.parseInt(left.group(1))) <= 1);
        keyguard.playPauseButton.performClick();
        await(() -> shadowOf(keyguard.playPauseButton.getDrawable()).getCreatedFromResId() == R.drawable.icon_not_playing);
        keyguard.playPauseButton.performClick();
        await(() -> "Business news, Tuesday".contentEquals(keyguard.titleText.getText()));
    }
}
