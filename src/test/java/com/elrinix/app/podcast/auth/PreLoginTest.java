/*
 * Covers the pre-login screens: what they show, how guest login ends and how a LoginEvent closes
 * them. Each test builds a screen with Robolectric and reads its data binding. It then taps a
 * choice or posts on the default EventBus. The main looper is run through the base class's await
 * until a screen starts or the activity finishes. Guest login sends the device's ANDROID_ID, which
 * the tests put into secure settings before the tap. The base class drops the default EventBus
 * after each test, so a LoginEvent posted here reaches only screens built in the same test.
 */
package com.elrinix.app.podcast.auth;

import android.provider.Settings;
import android.view.View;

import com.elrinix.app.podcast.R;
import com.elrinix.app.podcast.events.LoginEvent;
import com.elrinix.app.podcast.ui.home.ChannelsActivity;
import com.elrinix.app.podcast.ui.home.SlalomPreLoginActivity;
import com.elrinix.app.podcast.ui.home.VinCastsPreLoginActivity;
import com.elrinix.app.podcast.ui.home.biz.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import androidx.databinding.DataBindingUtil;
import app.databinding.ActionRowBinding;
import app.databinding.ImageButtonsBinding;
import app.util.PreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The pre-login screen offers guest and SSO, guest login opens home. */
public class PreLoginTest extends ServerTestBase {

    /**
     * Looks the binding up afresh from the root view on each call instead of caching it.
     */
    private static ImageButtonsBinding binding(VinCastsPreLoginActivity activity) {
        return DataBindingUtil.getBinding(((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void preLoginClosesOnLoginEvent() {
        VinCastsPreLoginActivity activity = Robolectric.buildActivity(VinCastsPreLoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, binding(activity).buttonOne.getVisibility());
        assertEquals(View.VISIBLE, binding(activity).buttonTwo.getVisibility());
        // A height above zero shows the image was laid out with content, not left collapsed, once
        // setup has run.
        assertTrue(binding(activity).imageViewOne.getHeight() > 0);
        // The screen is subscribed to the default bus while it is set up, so this event reaches
        // it.
        EventBus.getDefault().post(new LoginEvent());
        // Finishing can happen on a later looper pass, so this waits rather than asserting at
        // once.
        await(activity::isFinishing);
    }

    @Test
    public void guestLoginStoresTokenAndOpensHome() {
        VinCastsPreLoginActivity activity = Robolectric.buildActivity(VinCastsPreLoginActivity.class).setup().get();
        // the device's id, which guest sign-up sends
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // buttonOne is the guest choice on this screen.
        binding(activity).buttonOne.performClick();
        assertEquals(MainActivity.class.getName(), startedClass(awaitStarted()));
        // The guest sign-up's response is stored as the access token, so it is non-empty once home
        // has opened.
        assertFalse(PreferenceUtils.getAccessToken(activity).isEmpty());
        // Guest sessions are saved under the fixed user name "Guest".
        assertEquals("Guest", PreferenceUtils.getUserName());
        // The screen finishes after starting home, possibly on a later looper pass.
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    /** The Slalom screen's two choices carry their words; its guest choice opens the channels home. */
    @Test
    public void slalomChoicesShowAndGuestOpensHome() {
        // The Slalom screen uses a different layout, whose binding is ActionRowBinding, with the
        // SSO choice on actionButton and the guest choice on titleText.
        SlalomPreLoginActivity activity = Robolectric.buildActivity(SlalomPreLoginActivity.class).setup().get();
        ActionRowBinding binding = DataBindingUtil.getBinding(((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(activity.getString(R.string.ssoLoginTitle), binding.actionButton.getText().toString());
        assertEquals(activity.getString(R.string.guestLogin), binding.titleText.getText().toString());
        // Guest login needs a device id on this screen too.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        binding.titleText.performClick();
        // Unlike the other pre-login screen, the Slalom guest path opens the channels list instead
        // of MainActivity.
        assertEquals(ChannelsActivity.class.getName(), startedClass(awaitStarted()));
        await(activity::isFinishing);
    }
}
