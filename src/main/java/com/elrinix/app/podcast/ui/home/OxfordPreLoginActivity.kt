/*
 * Shows a pre-login screen that bolds a highlight phrase inside the info text and offers buttons
 * for email login, an external more-info page and SSO. It registers on the default EventBus in
 * onCreate and unregisters in onDestroy. Any LoginEvent posted while it is registered finishes the
 * screen on the main thread.
 */
package com.elrinix.app.podcast.ui.home

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import androidx.databinding.DataBindingUtil
import app.databinding.OxfordPreLoginBinding
import app.lifecycle.LayoutIds
import app.lifecycle.ResourceIds
import app.util.ActivityNavigator
import app.util.SchedulerProvider
import com.elrinix.app.podcast.events.LoginEvent
import logging.Logs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Subscription
import ui.base.SimpleBaseActivity

class OxfordPreLoginActivity : SimpleBaseActivity() {
    private var subscription: Subscription? = null
    private lateinit var binding: OxfordPreLoginBinding

    private fun setupViews() {
        val moreInfo = getString(ResourceIds.moreInfo)
        val moreInfoHighlight = getString(ResourceIds.moreInfoHighlight)
        // If the highlight is not part of the text, infoText keeps the text from its layout.
        if (moreInfo.contains(moreInfoHighlight)) {
            // The contains check guarantees a non-negative index here. For example, text "Read
            // more here" with highlight "more" gives start 5 and end 9, so the characters at 5 to
            // 8 become bold.
            val start = moreInfo.indexOf(moreInfoHighlight)
            val length = moreInfoHighlight.length
            val end = start + length
            // The same resource string is read again, so the computed indexes match its
            // characters.
            val spannableString = SpannableString(getString(ResourceIds.moreInfo))
            spannableString.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.infoText.setText(spannableString)
        }
        binding.loginButton.setOnClickListener { ActivityNavigator.startLogin(this) }
        binding.moreInfoButton.setOnClickListener {
            val pageIntent = Intent()
            pageIntent.action = Intent.ACTION_VIEW
            pageIntent.data = Uri.parse(getString(ResourceIds.moreInfoUrl))
            startActivity(pageIntent)
        }
        // Unlike the other buttons here, SSO opens through SSOLoginActivityV2.start.
        binding.ssoButton.setOnClickListener { SSOLoginActivityV2.start(this) }
    }

    /**
     * Runs on the main thread whatever thread posts the event; finishing means Back no longer
     * returns to this screen after a login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) fun onEventMainThread(event: LoginEvent) {
        Logs.info("event = %s", event)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, LayoutIds.activityOxfordPreLogin)
        setupViews()
        // Registration comes after the views are ready, so an event cannot arrive before the
        // screen is set up.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        SchedulerProvider.unsubscribe(subscription)
        // Unregisters before super.onDestroy, so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
