/*
 * Checks that a notification intent to DispatchActivity, with an action and a podcast id, makes it
 * start MainActivity with both extras copied unchanged.
 */
package com.elrinix.app.podcast.auth;

import android.content.Intent;

import com.elrinix.app.podcast.ui.home.DispatchActivity;
import com.elrinix.app.podcast.ui.home.biz.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;

/** A notification's action extras reach home, which routes them on. */
public class DispatchTest extends ServerTestBase {

    @Test
    public void actionExtrasGoOnToHome() {
        // Signed in first, so dispatch goes on to home rather than to a login path.
        signInDemo();
        Intent push = new Intent(RuntimeEnvironment.getApplication(), DispatchActivity.class)
                .putExtra("action", "newEpisode").putExtra("podcast_id", "1");
        // Only create() runs; the forwarding must already happen at that lifecycle step.
        Robolectric.buildActivity(DispatchActivity.class, push).create();
        // Waits for the next started activity and returns its intent for the checks below.
        Intent home = awaitStarted();
        assertEquals(MainActivity.class.getName(), startedClass(home));
        assertEquals("newEpisode", home.getStringExtra("action"));
        assertEquals("1", home.getStringExtra("podcast_id"));
    }
}
