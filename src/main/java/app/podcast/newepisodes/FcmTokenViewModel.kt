/*
 * Runs three independent jobs for a screen: deciding when a delayed FCM update is due, reapplying
 * the current locale after a language request, and sending an FCM token to the server. Only the
 * first job reports to the UI, through the updateRequired LiveData. The network work is passed to
 * addSubscription from the base class.
 */
package app.podcast.newepisodes

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.network.ResponseCallback
import app.playlist.AccountTasks
import app.playlist.GcmTokenUpdater
import app.playlist.ServiceHolder
import app.util.AppUtils
import app.util.LocaleHelper
import app.util.PreferenceUtils
import app.util.SystemUtils
import app.viewmodel.BaseViewModel
import com.google.firebase.messaging.FirebaseMessaging
import com.elrinix.app.podcast.PbConf
import com.elrinix.app.podcast.model.json.CommonBean
import java.util.Locale
import rx.Subscription

class FcmTokenViewModel(app: Application) : BaseViewModel(app) {

    var app: Application = app
        private set

    private val updateRequired = MutableLiveData(false)

    fun getUpdateRequired(): MutableLiveData<Boolean> = updateRequired


    /**
     * The preference holds a due time, not a last-run time. The value -1 means unset, so the first
     * call stores now plus PbConf.UPDATE_DELAY_MILLIS. Later calls raise updateRequired once the
     * clock reaches that time: with 1000 stored and a clock of 1000, diff is 0 and the flag is
     * set. Playback is stopped on every call, whichever branch runs.
     */
    fun checkFcmUpdate() {
        if (AppUtils.isLoggingDisabled()) {
            val lastFcmUpdateTime = PreferenceUtils.getLastFcmUpdateTime()
            if (-1L == lastFcmUpdateTime) {
                // init it
                PreferenceUtils.setLastFcmUpdateTime(PbConf.UPDATE_DELAY_MILLIS + System.currentTimeMillis())
            } else {
                val diff = System.currentTimeMillis() - lastFcmUpdateTime
                if (diff >= 0) {
                    // stored time reached
                    updateRequired.value = true
                }
            }
        }
        ServiceHolder.INSTANCE.stopPlayback()
    }

    fun loadCommonConfig() {
        val locale: Locale = LocaleHelper.getCurrentLocale(app)
        // The locale is read before the request, and that same locale is reapplied on success. The
        // returned CommonBean is ignored, and failures do nothing.
        addSubscription(AccountTasks.changeLanguage(locale, object : ResponseCallback<Any?>(app) {

            override fun onResult(`object`: Any?) {
                applyLocale(`object` as CommonBean?)
            }

            override fun onFailure(error: String) {
            }

            private fun applyLocale(ignored: CommonBean?) {
                LocaleHelper.setLocale(app, locale)
            }
        }))
    }

    fun updateFcmToken() {
        if (SystemUtils.isGooglePlayServiceAvailable(app) && AppUtils.isNotificationsEnabled()) {
            // Nothing is sent when the token is already marked as synced.
            if (!AppUtils.isFcmTokenSynced()) {
                // The fetched token value is not used here. updateGcmToken2 builds its own
                // request, and sendToken keeps its subscription.
                FirebaseMessaging.getInstance().token.addOnSuccessListener {
                    sendToken(GcmTokenUpdater().updateGcmToken2())
                }.addOnFailureListener {
                    logTokenError(it)
                }
            }
        } else {
            logging.Logs.info("do not need update fcm token")
        }
    }

    private fun sendToken(subscription: Subscription) {
        addSubscription(subscription)
    }

    private fun logTokenError(e: Exception) {
        logging.Logs.error("getInstanceId failed: $e")
    }
}
