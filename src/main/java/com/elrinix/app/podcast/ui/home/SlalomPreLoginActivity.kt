/*
 * Entry screen that offers two sign-in routes: the title text starts a guest login keyed by the
 * device's Android ID, and the action button opens SSOLoginActivityV2. A guest login whose
 * TokenInfo has no error sets guest mode to false, opens ChannelsActivity with the language-change
 * flag and posts a LoginEvent on the default EventBus. The activity subscribes to that event and
 * finishes itself, so it closes whenever a LoginEvent is posted, its own included.
 */
package com.elrinix.app.podcast.ui.home

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.databinding.ActionRowBinding
import app.lifecycle.LayoutIds
import app.network.ResponseCallback
import app.playlist.AccountTasks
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

class SlalomPreLoginActivity : SimpleBaseActivity() {

    private lateinit var binding: ActionRowBinding
    private var subscription: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_slalom_pre_login)
        setupListeners()
        // Registered only after the listeners are wired, and this must stay paired with the
        // unregister in onDestroy, or EventBus keeps holding the destroyed activity.
        EventBus.getDefault().register(this)
    }

    private fun setupListeners() {
        binding.titleText.setOnClickListener {
            requestGuestSignup()
        }
        binding.actionButton.setOnClickListener {
            SSOLoginActivityV2.start(this)
        }
    }

    private fun requestGuestSignup() {
        val androidId: String = SystemUtils.getAndroidId(this)
        addSubscription(AccountTasks.guestLogin(
            androidId,
            object : ResponseCallback<TokenInfo>(this) {
                override fun onFailure(error: String) {
                    Logs.error("guestSignup failed:error=%s", error)
                    AppUtils.showToastText(error, this@SlalomPreLoginActivity)
                }

                override fun onResult(tokenInfo: TokenInfo) {
                    // A reply can reach onResult and still carry a failure, so only a null error
                    // counts as success; otherwise the error text is toasted and no state changes.
                    if (tokenInfo.error == null) {
                        PreferenceUtils.setGuestMode(false)
                        Logs.info("guestSignup on success :%s", tokenInfo.toString())
                        // The next screen is started before LoginEvent is posted, because the
                        // event makes this activity finish.
                        ChannelsActivity.startWithLanguageChange(
                            this@SlalomPreLoginActivity, true
                        )
                        EventBus.getDefault().post(LoginEvent())
                    } else {
                        Logs.info("guestSignup failed")
                        AppUtils.showToastText(
                            tokenInfo.error,
                            this@SlalomPreLoginActivity
                        )
                    }
                }
            }))
    }

    /**
     * Delivery on the main thread means finish() runs on the UI thread even if the event is posted
     * from a background thread.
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
