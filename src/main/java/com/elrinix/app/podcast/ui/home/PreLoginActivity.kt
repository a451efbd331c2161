/*
 * Shows a plain pre-login screen with buttons for email login, sign-up and SSO. It stays on the
 * EventBus from onCreate to onDestroy and closes itself when a LoginEvent arrives.
 */
package com.elrinix.app.podcast.ui.home

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.databinding.ProgressItemBinding
import app.lifecycle.LayoutIds
import app.util.ActivityNavigator
import app.util.SchedulerProvider
import com.elrinix.app.podcast.ui.signup.SignUpActivity
import com.elrinix.app.podcast.events.LoginEvent
import logging.Logs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Subscription
import ui.base.SimpleBaseActivity

class PreLoginActivity : SimpleBaseActivity() {
    private var subscription: Subscription? = null
    private lateinit var binding: ProgressItemBinding
    private fun setupViews() {
        binding.loginButton.setOnClickListener { ActivityNavigator.startLogin(this) }
        binding.signUpButton.setOnClickListener {
            SignUpActivity.start(this)
        }
        // SSO opens through an explicit intent without the helper's extras or flags.
        binding.ssoButton.setOnClickListener { startActivity(Intent(this,
            SSOLoginActivityV2::class.java)) }
    }

    /**
     * Runs on the main thread; after any login, finishing removes this screen from the back stack.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) fun onEventMainThread(event: LoginEvent) {
        Logs.info("event = %s", event)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, LayoutIds.activityPreLogin)
        setupViews()
        // Registered only after the bindings exist, so any event handling always finds a fully
        // built screen.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        SchedulerProvider.unsubscribe(subscription)
        // Unregistering here stops the default bus from holding and calling this destroyed
        // activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
