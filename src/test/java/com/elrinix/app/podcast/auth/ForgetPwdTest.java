/*
 * Drives ForgetPwdActivity through its form: it enters an email, presses the action, and expects
 * the activity to finish with a toast that names that email.
 */
package com.elrinix.app.podcast.auth;

import android.os.Looper;
import android.view.ViewGroup;

import com.elrinix.app.podcast.ui.forgetpwd.ForgetPwdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import androidx.databinding.DataBindingUtil;
import app.databinding.EditFormBinding;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forgot password asks the server to send the reset mail and closes. */
public class ForgetPwdTest extends ServerTestBase {

    @Test
    public void resetMailIsRequested() {
        ForgetPwdActivity activity = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        // The content view's first child is the layout root, so getBinding returns the activity's
        // EditFormBinding.
        EditFormBinding binding = DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        // Runs pending main-looper work so the form is ready before text is typed.
        shadowOf(Looper.getMainLooper()).idle();
        binding.inputEdit.setText("demo@example.com");
        binding.actionText.performClick();
        // Finishing is the sign that the request returned and the screen closed.
        await(activity::isFinishing);
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("demo@example.com"));
    }
}
