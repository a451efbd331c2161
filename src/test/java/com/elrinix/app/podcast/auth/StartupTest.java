/*
 * Checks where LauncherActivity routes on start, with and without a session. Without stored tokens
 * it opens the VinCasts pre-login screen. After signInDemo has stored the demo account's tokens it
 * opens MainActivity.
 */
package com.elrinix.app.podcast.auth;

import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.ui.home.LauncherActivity;
import com.elrinix.app.podcast.ui.home.VinCastsPreLoginActivity;
import com.elrinix.app.podcast.ui.home.biz.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** App starts whole, the launcher checks the refresh token and routes on. */
public class StartupTest extends ServerTestBase {

    @Test
    public void withoutSessionLauncherOpensPreLogin() {
        // App start creates the database, so the DbUtils handle exists and podcast.db is on disk
        // before any screen opens.
        assertNotNull(App.getDbUtils());
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("podcast.db").exists());
        Robolectric.buildActivity(LauncherActivity.class).setup();
        assertEquals(VinCastsPreLoginActivity.class.getName(), startedClass(awaitStarted()));
    }

    @Test
    public void validRefreshTokenOpensHome() {
        // Stores a valid refresh token from a real login against the test server, which the
        // launcher then checks.
        signInDemo();
        Robolectric.buildActivity(LauncherActivity.class).setup();
        assertEquals(MainActivity.class.getName(), startedClass(awaitStarted()));
    }
}
