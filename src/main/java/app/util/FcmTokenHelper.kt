/*
 * Fetches the Firebase Cloud Messaging token when none is stored, saves it, and then pushes it to
 * the server through GcmTokenUpdater. The work is asynchronous: both token fetches return Tasks
 * and the saving runs in their success listeners. Nothing happens when a token is already stored.
 */
package app.util

import android.content.Context
import android.text.TextUtils
import com.google.firebase.messaging.FirebaseMessaging
import app.playlist.GcmTokenUpdater
import logging.Logs

abstract class FcmTokenHelper {
    companion object {
        fun syncFcmToken(context: Context) {
            val token: String? = PreferenceUtils.getFcmToken()
            // TextUtils.isEmpty treats both null and "" as missing, so either one starts a fetch.
            if (TextUtils.isEmpty(token)) {
                // get token
                FirebaseMessaging.getInstance().token.addOnSuccessListener {
                    // Get new Instance ID token
                    FirebaseMessaging.getInstance().token
                        .addOnSuccessListener { newToken: String ->
                            PreferenceUtils.saveFcmToken(newToken)
                            // The new token is saved before this check, so it is stored even when
                            // the server update is skipped.
                            val sessionToken = PreferenceUtils.getSessionToken(context)
                            // The server update needs both a new token and a session token, and
                            // pro builds never send it.
                            if (!TextUtils.isEmpty(newToken)
                                && !TextUtils.isEmpty(sessionToken)
                                && !AppUtils.isProVersion()
                            ) {
                                val updater = GcmTokenUpdater()
                                updater.updateGcmToken2()
                            }
                        }
                        .addOnFailureListener {
                            // A failure is only logged; no stored token stays empty, so the next
                            // call tries again.
                            Logs.error("getInstanceId failed: $it")
                        }
                    // This runs as soon as the outer fetch succeeds, before the inner listener has
                    // saved anything, and it logs the old stored value, not the new token.
                    Logs.info(
                        "fcm token is null, get again token = %s",
                        token
                    )
                }
            }
        }
    }
}
