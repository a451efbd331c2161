/*
 * Shows a cancelable alert whose positive button opens a SubscriptionBottomSheet through the
 * activity's support fragment manager and whose negative button calls an empty handler. Both
 * button callbacks receive the dialog and button index, though neither handler uses them.
 */
package app.dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import app.lifecycle.ResourceIds
import app.lifecycle.ThemeIds

abstract class GuestRedirectDialogs {
    companion object {
        fun showGuestRedirectPrompt(
            activity: Activity,
        ) {
            AlertDialog.Builder(activity, ThemeIds.dialogTheme)
                .setTitle(ResourceIds.guestPromptTitle)
                .setMessage(ResourceIds.guestPromptMessage)
                .setCancelable(true)
                .setPositiveButton(ResourceIds.positiveButtonLabel) { di, i ->
                    showGuestRedirectDialog(activity, di, i)
                }
                .setNegativeButton(ResourceIds.negativeButtonLabel) { di, i ->
                    dismissDialog(di, i)
                }
                .create()
                .show()
        }

        private fun showGuestRedirectDialog(activity: Activity, dialog: DialogInterface, which: Int) {
            // The cast requires the passed Activity to be a FragmentActivity, otherwise a
            // ClassCastException is thrown when the positive button is pressed.
            SubscriptionBottomSheet.newInstance()
                .show((activity as FragmentActivity).supportFragmentManager, "guest_redirect_dialog")
        }

        /**
         * Left empty because an AlertDialog button already dismisses the alert on its own after
         * the click.
         */
        private fun dismissDialog(dialog: DialogInterface, which: Int) {

        }
    }
}
