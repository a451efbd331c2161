/*
 * Checks that the auto-play switch starts on, that one click turns it off, and that a newly built
 * settings screen still shows it off. It then checks that ExoPlayer is set to pause at the end of
 * each media item.
 */
package com.elrinix.app.podcast.settings;


import com.elrinix.app.podcast.R;
import com.elrinix.app.podcast.home.HomeTestBase;
import com.elrinix.app.podcast.player.PlayerController;
import com.elrinix.app.podcast.ui.personalcenter.SettingsActivity;
import com.elrinix.app.podcast.widget.SwitchButton;
import com.google.android.exoplayer2.ExoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The auto-play switch starts on, is stored off and read back, and the player then stops at each episode's end. */
public class AutoplaySettingTest extends HomeTestBase {

    /**
     * Each call builds a new SettingsActivity, so the second read shows the stored value, not the
     * state of the first screen.
     */
    private static SwitchButton autoplaySwitch() {
        return Robolectric.setupActivity(SettingsActivity.class).findViewById(R.id.autoPlayNextSwitch);
    }

    @Test
    public void switchOffIsStoredAndReachesThePlayer() {
        PlayerController player = player();
        SwitchButton first = autoplaySwitch();
        assertTrue(first.isChecked());
        first.performClick();
        assertFalse(autoplaySwitch().isChecked());
        // The setting reaches the service's player as pauseAtEndOfMediaItems set to true.
        assertTrue(((ExoPlayer) player.getPlayerDirect()).getPauseAtEndOfMediaItems());
    }
}
