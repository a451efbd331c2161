/*
 * Drives LoginActivity through three presses of the login button with the same email. Offline, it
 * expects the "No network available" toast and checks that two seconds later nothing has started.
 * Back on wifi, a wrong password must show the incorrectUsernameOrPassword text. The right
 * password must start MainActivity and store the email as the user name.
 */
package com.elrinix.app.podcast.auth;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.elrinix.app.podcast.ui.home.LoginActivity;
import com.elrinix.app.podcast.ui.home.biz.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import androidx.databinding.DataBindingUtil;
import app.databinding.FormBaseBinding;
import app.lifecycle.ResourceIds;
import app.util.PreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Email login refuses a wrong password, or any while offline, with the app's message and opens home on a
 * right one.
 */
public class LoginTest extends ServerTestBase {

    @Test
    public void wrongThenRightPassword() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        FormBaseBinding binding = DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();
        binding.firstInput.setText("demo@example.com");
        // Offline, the login is refused and not sent later.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        binding.secondInput.setText("demo1234");
        binding.actionButton.performClick();
        // The offline refusal shows as this exact toast text.
        await(() -> "No network available".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A fixed two-second wait, so a delayed send would have time to start home before the
        // check.
        long answered = System.currentTimeMillis() + 2000;
        await(() -> System.currentTimeMillis() > answered);
        // No activity was started during or after the wait.
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
        // Restores a network so the next presses reach the server.
        connect(ConnectivityManager.TYPE_WIFI);

        binding.secondInput.setText("not-the-password");
        binding.actionButton.performClick();
        // The text is read from resources, so the check follows the app's own message.
        String wrong = activity.getString(ResourceIds.incorrectUsernameOrPassword);
        await(() -> wrong.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        binding.secondInput.setText("demo1234");
        binding.actionButton.performClick();
        // The right password leads to home as the next started activity.
        assertEquals(MainActivity.class.getName(), startedClass(awaitStarted()));
        // A successful login stores the typed email as the user name.
        assertEquals("demo@example.com", PreferenceUtils.getUserName());
    }
}
