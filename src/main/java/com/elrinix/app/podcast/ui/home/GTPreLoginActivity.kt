/*
 * Shows the pre-login screen, whose login button starts SSOLoginActivityV2. The screen closes
 * itself when a LoginEvent is posted on the EventBus, such as the one DispatchActivity sends after
 * an SSO login. It registers with the bus in onCreate and unregisters in onDestroy, so events are
 * received only while the activity exists.
 */
package com.elrinix.app.podcast.ui.home

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import ui.base.SimpleBaseActivity
import app.databinding.GTPreLoginBinding
import com.elrinix.app.podcast.events.LoginEvent
import logging.Logs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.lifecycle.LayoutIds
import rx.Subscription
import app.util.SchedulerProvider

class GTPreLoginActivity : SimpleBaseActivity() {
    private var subscription: Subscription? = null
    private lateinit var binding: GTPreLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, LayoutIds.gtPreLogin)
        binding.loginButton.setOnClickListener { view: View? -> onLoginButtonClick(this, view) }
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        SchedulerProvider.unsubscribe(subscription)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun onLoginButtonClick(activity: GTPreLoginActivity, view: View?) {
        SSOLoginActivityV2.start(activity)
    }

    /**
     * MAIN mode delivers the event on the main thread, so finish runs there whichever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        Logs.info("event = %s", event)
        finish()
    }
}
