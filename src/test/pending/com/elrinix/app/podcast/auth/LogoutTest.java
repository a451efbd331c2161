package com.elrinix.app.podcast.auth;

import android.content.Intent;

import com.elrinix.app.podcast.ui.home.LogoutActivity;
import com.elrinix.app.podcast.ui.home.VinCastsPreLoginActivity;
import com.elrinix.app.podcast.ui.home.biz.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.util.PreferenceUtils;
import app.util.SystemUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: logout clears the user's data, closes the app's screens, shows the logout page, then pre-login. */
public class LogoutTest extends ServerTestBase {

    @Test
    public void logoutClearsSessionAndReturnsToPreLogin() {
        signInDemo();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        SystemUtils.logoutAndReset(home);
        assertTrue(android.text.TextUtils.isEmpty(PreferenceUtils.getAccessToken(home)));
        assertTrue(home.isFinishing());
        Intent logout = awaitStarted();
        assertEquals(LogoutActivity.class.getName(), startedClass(logout));

        Robolectric.buildActivity(LogoutActivity.class, logout).setup();
        assertEquals(Intent.ACTION_VIEW, awaitStarted().getAction());
        Intent preLogin = awaitStarted();
        assertEquals(VinCastsPreLoginActivity.class.getName(), startedClass(preLogin));
        assertTrue((preLogin.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
