/*
 * Drives the organization search screen and checks what a found organization leaves behind. The
 * test types a name, taps search and waits for the pro pre-login screen. It then reads back two
 * organization codes and the stored base URL from preferences. The shared base class starts the
 * test server and points the API at it before each test. The cleanup below puts the API back on
 * that server after the search has moved it to the organization's base.
 */
package com.elrinix.app.podcast.auth;

import android.os.Looper;
import android.view.ViewGroup;

import com.elrinix.app.podcast.PbConf;
import com.elrinix.app.podcast.R;
import com.elrinix.app.podcast.ui.home.InputOrganizationActivity;
import com.elrinix.app.podcast.ui.home.ProPreLoginActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import androidx.databinding.DataBindingUtil;
import app.databinding.SearchBarBinding;
import app.network.ApiProvider;
import app.util.PreferenceUtils;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** An organization found by name is saved, the API base switches and pre-login opens. */
public class OrganizationTest extends ServerTestBase {

    /**
     * The search switches ApiProvider to the organization's base URL, so this restores the test
     * server's address after each test.
     */
    @After
    public void backToServer() {
        ApiProvider.setBaseUrl(StubServer.baseUrl());
    }

    @Test
    public void searchSavesChosenOrganization() {
        InputOrganizationActivity activity = Robolectric.buildActivity(InputOrganizationActivity.class).setup().get();
        // The binding sits on the first child of the content frame, which is the root view the
        // screen's layout inflated.
        SearchBarBinding binding = DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        // Runs the work the screen posted during setup, so the title text is set before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.skip), binding.titleText.getText().toString());
        binding.searchInput.setText("Acme Europe");
        binding.searchButton.performClick();
        // awaitStarted keeps running the main looper until the search's response has started the
        // next screen, or fails after ten seconds.
        assertEquals(ProPreLoginActivity.class.getName(), startedClass(awaitStarted()));
        // These are the codes the test server returns for the searched name, stored under these
        // preference keys.
        assertEquals("ACME", PreferenceUtils.getString(activity, "enterprise_code"));
        assertEquals("acme", PreferenceUtils.getString(activity, "email_login_code"));
        assertEquals(PreferenceUtils.getString(activity, "base_url_key"), PbConf.baseUrl);
    }
}
