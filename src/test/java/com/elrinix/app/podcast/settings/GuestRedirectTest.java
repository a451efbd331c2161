package com.elrinix.app.podcast.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.elrinix.app.podcast.home.HomeTestBase;
import com.elrinix.app.podcast.ui.personalcenter.CellularControlSettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import app.dialog.GuestRedirectDialogs;
import app.dialog.SubscriptionBottomSheet;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 34: the guest prompt's positive button opens the subscription sheet. */
public class GuestRedirectTest extends HomeTestBase {

    @Test
    public void guestPromptOpensSubscriptionSheet() {
        FragmentActivity activity = Robolectric.setupActivity(CellularControlSettingsActivity.class);
        GuestRedirectDialogs.Companion.showGuestRedirectPrompt(activity);
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("guest_redirect_dialog") instanceof SubscriptionBottomSheet);
    }
}
