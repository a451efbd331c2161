/*
 * Checks that the positive button of the guest prompt shows a SubscriptionBottomSheet under the
 * tag "guest_redirect_dialog". It also shows the sheet on its own and checks that its two buttons
 * carry the cancel and subscribe words. Tapping subscribe must start an ACTION_VIEW intent and
 * remove the sheet. Both tests host the dialogs in CellularControlSettingsActivity.
 */
package com.elrinix.app.podcast.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.elrinix.app.podcast.home.HomeTestBase;
import com.elrinix.app.podcast.ui.personalcenter.CellularControlSettingsActivity;

import android.content.Intent;
import android.widget.Button;

import com.elrinix.app.podcast.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import app.dialog.GuestRedirectDialogs;
import app.dialog.SubscriptionBottomSheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The guest prompt's positive button opens the subscription sheet. */
public class GuestRedirectTest extends HomeTestBase {

    @Test
    public void guestPromptOpensSubscriptionSheet() {
        FragmentActivity activity = Robolectric.setupActivity(CellularControlSettingsActivity.class);
        GuestRedirectDialogs.Companion.showGuestRedirectPrompt(activity);
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work that the button click posted, before the fragment manager is
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        // Only a SubscriptionBottomSheet under that exact tag passes; another fragment under the
        // same tag does not.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("guest_redirect_dialog") instanceof SubscriptionBottomSheet);
    }

    /** The subscription sheet's buttons carry their words; subscribe opens the subscription page and closes the sheet. */
    @Test
    public void subscriptionSheetButtonsShowAndSubscribe() {
        FragmentActivity activity = Robolectric.setupActivity(CellularControlSettingsActivity.class);
        SubscriptionBottomSheet sheet = SubscriptionBottomSheet.Companion.newInstance();
        sheet.show(activity.getSupportFragmentManager(), "sheet");
        // show() commits the fragment transaction asynchronously, so the looper is idled before
        // requireView, which throws until the view exists.
        shadowOf(Looper.getMainLooper()).idle();
        Button subscribe = sheet.requireView().findViewById(R.id.rightButton);
        assertEquals(activity.getString(R.string.cancel),
                ((Button) sheet.requireView().findViewById(R.id.leftButton)).getText().toString());
        assertEquals(activity.getString(R.string.subscribe), subscribe.getText().toString());
        subscribe.performClick();
        Intent page = awaitStarted();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The sheet is expected to dismiss itself after starting the page, so the wait ends once
        // it is no longer added.
        await(() -> !sheet.isAdded());
    }
}
