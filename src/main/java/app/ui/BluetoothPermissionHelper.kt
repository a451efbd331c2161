/*
 * Decides whether to ask for the Bluetooth connect permission, and on API 33 and up also for
 * notifications, then starts that request. requestBluetoothPermission returns false when nothing
 * is missing, when the API level needs no runtime request, or when the one-time explanation dialog
 * was already shown. It returns true once it has shown that dialog or launched the system request.
 * The dialog's positive button launches the request through the same launcher, and its dismiss
 * listener stores a marker in CacheHolder that blocks later dialogs. Request results are only
 * logged.
 */
package app.ui

import android.Manifest
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import app.lifecycle.ResourceIds
import app.util.CacheHolder
import logging.Logs

class BluetoothPermissionHelper {

    @Suppress("DEPRECATION")
    fun requestBluetoothPermission(activity: ComponentActivity) :Boolean {
        Logs.info("request permission")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val notificationManager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val bluetoothPermissionState = activity.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT)
            // Nothing is missing, so it returns before any launcher is registered or any dialog is
            // shown.
            if (notificationManager.areNotificationsEnabled() && bluetoothPermissionState == PackageManager.PERMISSION_GRANTED) {
                return false
            }
            // Registered before the branch so that the dialog's positive button and the direct
            // launch below share one launcher; granted or denied, the result only reaches
            // logPermissionResults.
            val requestPermissionLauncher = activity.registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions(), ::logPermissionResults
            )

            // The system reports a rationale after the user has denied a permission once, so this
            // branch explains before asking again.
            if (activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) ||
                activity.shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT)) {
                // the rationale dialog is shown only once
                val shownKey = "bluetooth_notification_permission_dialog"
                val cache = CacheHolder.getInstance()
                // Both branches and both dismiss handlers use the same key, so once either dialog
                // has been dismissed, neither dialog appears again and no request is made.
                if (cache.get(shownKey) != null) {
                    return false
                }
                // Tapping either button also dismisses an AlertDialog, so the dismiss listener
                // sets the marker whichever way the dialog closes.
                AlertDialog.Builder(activity)
                    .setTitle(ResourceIds.permissionDialogTitle)
                    .setMessage(ResourceIds.notificationBluetoothPermissionMessage)
                    .setPositiveButton(ResourceIds.positiveButtonText) { _, _ ->
                        onNotificationDialogPositive(notificationManager, requestPermissionLauncher, bluetoothPermissionState)
                    }
                    .setNegativeButton(ResourceIds.negativeButtonText, ::ignoreNotificationDialogNegative)
                    .setOnDismissListener{ onNotificationDialogDismissed(it) }
                    .show()
                return true
            } else {
                // With no rationale, both permissions are requested together straight away, even
                // one that is already granted.
                requestPermissionLauncher.launch(arrayOf(
                    Manifest.permission.POST_NOTIFICATIONS,
                    Manifest.permission.BLUETOOTH_CONNECT))
                return true
            }
        } else  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // API 31 and 32 have no notification permission, so only Bluetooth connect is checked
            // and requested.
            val permissionState = activity.checkSelfPermission(
                Manifest.permission.BLUETOOTH_CONNECT)
            if (permissionState == PackageManager.PERMISSION_GRANTED) {
                return false
            }

            val requestPermissionLauncher = activity.registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions(), ::logBluetoothPermissionResults
            )
            if (activity.shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT)) {
                val shownKey = "bluetooth_notification_permission_dialog"
                val cache = CacheHolder.getInstance()
                if (cache.get(shownKey) != null) {
                    return false
                }
                AlertDialog.Builder(activity)
                    .setTitle(ResourceIds.permissionDialogTitle)
                    .setMessage(ResourceIds.bluetoothPermissionMessage)
                    .setPositiveButton(ResourceIds.positiveButtonText) { _, _ ->
                        onRationaleDialogPositive(requestPermissionLauncher)
                    }
                    .setNegativeButton(ResourceIds.negativeButtonText, ::ignoreRationaleDialogNegative)
                    .setOnDismissListener(::onRationaleDialogDismissed)
                    .show()
                return true
            } else {
                requestPermissionLauncher.launch(arrayOf(Manifest.permission.BLUETOOTH_CONNECT))
                return true
            }
        }
        // Below API 31, Bluetooth connect is not a runtime permission, so nothing is asked.
        return false
    }

    /**
     * The result maps each requested permission to whether it was granted; nothing here stores it
     * or acts on it.
     */
    private fun logPermissionResults(result: Map<String, Boolean>?) {
        result?.forEach { entry ->
            Logs.info("permission: key = ${entry.key}, value = ${entry.value}")
        }
    }

    /**
     * Asks only for what is missing. Notifications are read again when the button is pressed, but
     * the Bluetooth state is the one captured when the dialog was built. Example: notifications on
     * gives a Bluetooth-only request; notifications off with Bluetooth granted gives a
     * notification-only request; anything else asks for both.
     */
    private fun onNotificationDialogPositive(notificationManager: NotificationManager, requestPermissionLauncher: ActivityResultLauncher<Array<String>>,
                                             bluetoothPermissionState: Int) {
        if (notificationManager.areNotificationsEnabled()) {
            requestPermissionLauncher.launch(
                arrayOf(
                    Manifest.permission.BLUETOOTH_CONNECT))
        } else if (bluetoothPermissionState == PackageManager.PERMISSION_GRANTED) {
            requestPermissionLauncher.launch(
                arrayOf(
                    Manifest.permission.POST_NOTIFICATIONS))
        } else {
            requestPermissionLauncher.launch(
                arrayOf(
                    Manifest.permission.POST_NOTIFICATIONS,
                    Manifest.permission.BLUETOOTH_CONNECT))
        }
    }

    /**
     * The negative button requests nothing; the dismiss listener still marks the dialog as shown.
     */
    private fun ignoreNotificationDialogNegative(dialog: DialogInterface, which: Int) {
    }

    /**
     * Only whether the key holds a non-null value is checked, so the stored string's content does
     * not matter.
     */
    private fun onNotificationDialogDismissed(dialog: DialogInterface) {
        val shownKey = "bluetooth_notification_permission_dialog"
        val cache = CacheHolder.getInstance()
        cache.put(shownKey, "a")
    }

    @RequiresApi(Build.VERSION_CODES.S)
    private fun logBluetoothPermissionResults(result: Map<String, Boolean>?) {
        result?.forEach { entry ->
            Logs.info("permission: key = ${entry.key}, value = ${entry.value}")
        }
    }

    @RequiresApi(Build.VERSION_CODES.S)
    private fun onRationaleDialogPositive(requestPermissionLauncher: ActivityResultLauncher<Array<String>>) {
        requestPermissionLauncher.launch(
            arrayOf(
                Manifest.permission.BLUETOOTH_CONNECT))
    }

    private fun ignoreRationaleDialogNegative(dialog: DialogInterface, which: Int) {
    }

    /**
     * Uses the same key as the other dismiss handler, so the two dialogs share one shown marker.
     */
    private fun onRationaleDialogDismissed(dialog: DialogInterface) {
        val shownKey = "bluetooth_notification_permission_dialog"
        val cache = CacheHolder.getInstance()
        cache.put(shownKey, "a")
    }

}
