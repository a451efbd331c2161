/*
 * Checks both logout paths under a signed-in demo session. The settings button clears the access
 * token and starts pre-login with a cleared task. logoutAndReset first opens LogoutActivity, which
 * sends out a VIEW intent before pre-login starts.
 */
package com.elrinix.app.podcast.auth;

import android.content.Intent;
import android.text.TextUtils;

import com.elrinix.app.podcast.R;
import com.elrinix.app.podcast.ui.home.LogoutActivity;
import com.elrinix.app.podcast.ui.home.VinCastsPreLoginActivity;
import com.elrinix.app.podcast.ui.home.biz.MainActivity;
import com.elrinix.app.podcast.ui.personalcenter.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.util.PreferenceUtils;
import app.util.SystemUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logout clears the user's data and returns to pre-login; after SSO the logout page comes first. */
public class LogoutTest extends ServerTestBase {

    /**
     * Pre-login must start with FLAG_ACTIVITY_CLEAR_TASK, so no screen of the session stays behind
     * it.
     */
    private static void assertPreLoginStarted() {
        Intent preLogin = awaitStarted();
        assertEquals(VinCastsPreLoginActivity.class.getName(), startedClass(preLogin));
        assertTrue((preLogin.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void logoutButtonClearsSessionAndReturnsToPreLogin() {
        signInDemo();
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        // Drops the activities started by setup, so awaitStarted sees only the ones the logout
        // causes.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        settings.findViewById(R.id.logoutButton).performClick();
        // The stored access token is empty right after the click.
        assertTrue(TextUtils.isEmpty(PreferenceUtils.getAccessToken(settings)));
        assertPreLoginStarted();
    }

    @Test
    public void ssoLogoutShowsLogoutPageThenPreLogin() {
        signInDemo();
        // Marks the session as logged in before home starts, for the SSO path of logoutAndReset.
        PreferenceUtils.setLoggedIn(true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        SystemUtils.logoutAndReset(home);
        Intent logout = awaitStarted();
        assertEquals(LogoutActivity.class.getName(), startedClass(logout));

        // LogoutActivity is set up with the very intent home sent, extras included.
        Robolectric.buildActivity(LogoutActivity.class, logout).setup();
        // The first start after LogoutActivity is a VIEW intent; pre-login comes after it.
        assertEquals(Intent.ACTION_VIEW, awaitStarted().getAction());
        assertPreLoginStarted();
    }
}
