/*
 * Shows a prompt asking the user to rate the app, and stores the earliest time it may be shown
 * again. showRatePrompt first dismisses any earlier dialog, then builds a new one and shows it.
 * Every way of closing the prompt sets the next prompt time from the current time, with a separate
 * delay after the positive button. openPlayStore is reached only from that button.
 */
package app.ui.prompt

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.lifecycle.ResourceIds
import app.util.PreferenceUtils
import com.elrinix.app.podcast.PbConf

class RateAppDialog {

    /**
     * The dialog most recently built; dismissDialog sets it back to null.
     */
    private var dialog: AlertDialog? = null

    private fun openPlayStore(context: Context) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data =
            Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)
        // Ties the intent to the Play Store app; when it cannot be resolved, startActivity throws
        // ActivityNotFoundException and a toast is shown instead.
        intent.setPackage("com.android.vending")
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, "Unable to find Google Play", Toast.LENGTH_LONG).show()
        }
    }

    fun dismissDialog() {
        if (dialog != null) {
            dialog?.dismiss()
            dialog = null
        }
    }

    fun showRatePrompt(context: Context) {
        val title = context.getString(ResourceIds.rateTitle)
        val message = context.getString(ResourceIds.rateMessage)
        dismissDialog()
        if (dialog == null) {
            dialog = AlertDialog.Builder(context)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(ResourceIds.rateNegativeLabel) { dialog: DialogInterface?, which: Int ->
                    PreferenceUtils.setRatePromptTime(
                        System.currentTimeMillis() + PbConf.ratePromptDelay
                    )
                }
                .setOnCancelListener { dialog: DialogInterface? ->
                    PreferenceUtils.setRatePromptTime(
                        System.currentTimeMillis() + PbConf.ratePromptDelay
                    )
                }
                .setPositiveButton(ResourceIds.ratePositiveLabel) { dialog: DialogInterface?, which: Int ->
                    openPlayStore(context)
                    // Uses ratedPromptDelay rather than ratePromptDelay, and both are added in
                    // milliseconds to the current time.
                    PreferenceUtils.setRatePromptTime(
                        System.currentTimeMillis() + PbConf.ratedPromptDelay
                    )
                }
                .create()
        } else {
            dialog?.setMessage(message)
        }
        // Cancelling with the back key fires the cancel listener, which postpones the prompt just
        // as the negative button does.
        dialog?.setCancelable(true)
        dialog?.show()
    }
}
