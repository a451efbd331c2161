/*
 * Pre-login screen with two buttons: buttonOne requests a guest login with the device's Android
 * ID, and buttonTwo opens SSOLoginActivityV2. When the guest login returns a TokenInfo with no
 * error, guest mode is set to false, the home screen is started through ActivityNavigator and a
 * LoginEvent is posted. The activity's own subscriber to that event then finishes it. The EventBus
 * registration in onCreate and the unregistration in onDestroy must stay paired.
 */
package com.elrinix.app.podcast.ui.home

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.databinding.ImageButtonsBinding
import app.lifecycle.LayoutIds
import app.network.ResponseCallback
import app.playlist.AccountTasks
import app.util.ActivityNavigator
import app.util.AppUtils
import app.util.PreferenceUtils
import app.util.SchedulerProvider
import app.util.SystemUtils
import com.elrinix.app.podcast.model.TokenInfo
import org.greenrobot.eventbus.EventBus
import com.elrinix.app.podcast.events.LoginEvent
import logging.Logs
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Subscription
import ui.base.SimpleBaseActivity

class VinCastsPreLoginActivity : SimpleBaseActivity() {

    private lateinit var binding: ImageButtonsBinding
    private var subscription: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_vin_casts_pre_login)
        setupListeners()
        // Registering after setContentView and the listeners means the event handler only ever
        // finishes a fully built screen.
        EventBus.getDefault().register(this)
    }

    private fun setupListeners() {
        binding.buttonOne.setOnClickListener {
            requestGuestSignup()
        }
        binding.buttonTwo.setOnClickListener {
            SSOLoginActivityV2.start(this)
        }
    }

    private fun requestGuestSignup() {
        val androidId: String = SystemUtils.getAndroidId(this)
        // The request is kept in the field so onDestroy can unsubscribe it while it is still
        // pending. A second tap replaces the reference, so only the latest request is tracked.
        subscription = AccountTasks.guestLogin(
            androidId,
            object : ResponseCallback<TokenInfo>(this) {
                override fun onFailure(error: String) {
                    Logs.error("guest Sign up failed:error=%s", error)
                    AppUtils.showToastText(error, this@VinCastsPreLoginActivity)
                }

                override fun onResult(tokenInfo: TokenInfo) {
                    // Only a null error counts as success; a non-null error arrives through
                    // onResult, not onFailure, and is shown as a toast without changing guest
                    // mode.
                    if (tokenInfo.error == null) {
                        PreferenceUtils.setGuestMode(false)
                        Logs.info("guest Sign up on success :%s", tokenInfo.toString())
                        // Home is started before LoginEvent is posted, because the event finishes
                        // this activity.
                        ActivityNavigator.startHome(this@VinCastsPreLoginActivity)
                        EventBus.getDefault().post(LoginEvent())
                    } else {
                        Logs.info("guest Sign up failed")
                        AppUtils.showToastText(
                            tokenInfo.error,
                            this@VinCastsPreLoginActivity
                        )
                    }
                }
            })
    }

    /**
     * The handler runs on the main thread whatever thread posted the event, so finish() is called
     * from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        Logs.info("event = %s", event)
        finish()
    }

    override fun onDestroy() {
        SchedulerProvider.unsubscribe(subscription)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
