/*
 * Fills the sign-up form twice, first with a password the screen rejects and then with one it
 * accepts. The rejection shows up as an alert dialog, read through Robolectric's
 * ShadowAlertDialog. The accepted sign-up opens MainActivity and stores the email as the user
 * name.
 */
package com.elrinix.app.podcast.auth;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.elrinix.app.podcast.R;
import com.elrinix.app.podcast.ui.home.biz.MainActivity;
import com.elrinix.app.podcast.ui.signup.SignUpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import androidx.databinding.DataBindingUtil;
import app.databinding.BaseFormBinding;
import app.util.PreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-up refuses a weak password and signs a good one up. */
public class SignUpTest extends ServerTestBase {

    @Test
    public void weakThenGoodPassword() {
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        BaseFormBinding binding = DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();
        // nanoTime makes the address differ on every run, so repeated runs never reuse an earlier
        // sign-up's email.
        String email = "new" + System.nanoTime() + "@example.com";
        binding.titleEdit.setText(email);
        // "short" has five characters, below the eight the error message asks for.
        binding.subtitleEdit.setText("short");
        binding.submit.performClick();
        // getLatestDialog returns the last dialog shown, here the password error.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.pwdError), shadowOf(dialog).getMessage().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("8 characters"));

        // "Password123" has eleven characters, with upper case, lower case and digits, and it
        // passes the check.
        binding.subtitleEdit.setText("Password123");
        binding.submit.performClick();
        assertEquals(MainActivity.class.getName(), startedClass(awaitStarted()));
        // After a successful sign-up the typed email becomes the stored user name.
        assertEquals(email, PreferenceUtils.getUserName());
    }
}
