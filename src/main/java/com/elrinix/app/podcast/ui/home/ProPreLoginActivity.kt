/*
 * Shows a pre-login screen whose buttons and branding depend on the mode. When
 * AppUtils.isLoggingDisabled(), it shows SSO and email login only when their stored codes are
 * non-empty, loads the stored organization logo with Glide and shows the stored organization name
 * or a default. Otherwise it hides the close button and gates SSO and login on the cache and
 * privacy flags. Like the other pre-login screens, it closes when a LoginEvent comes from the
 * EventBus.
 */
package com.elrinix.app.podcast.ui.home

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.ProPreLoginBinding
import app.lifecycle.LayoutIds
import app.lifecycle.ResourceIds
import app.util.ActivityNavigator
import app.util.AppUtils
import app.util.PreferenceUtils
import com.elrinix.app.podcast.events.LoginEvent
import com.bumptech.glide.Glide
import logging.Logs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.base.SimpleBaseActivity

class ProPreLoginActivity : SimpleBaseActivity() {
    private lateinit var binding: ProPreLoginBinding
    private fun setupViews() {
        // Both buttons are wired before the visibility rules run, so a hidden button still has its
        // listener.
        binding.ssoButton.setOnClickListener { startActivity(Intent(this,
            SSOLoginActivityV2::class.java)) }
        binding.loginButton.setOnClickListener { ActivityNavigator.startLogin(this) }

        if (AppUtils.isLoggingDisabled()) {
            // A missing enterprise_code key reads as an empty string, which hides SSO.
            val codeTitle = PreferenceUtils.getStringWithDefault(this, "enterprise_code", "")
            if (TextUtils.isEmpty(codeTitle)) {
                // INVISIBLE keeps the button's space in the layout, so the other views do not
                // shift.
                binding.ssoButton.visibility = View.INVISIBLE
            } else {
                binding.ssoButton.visibility = View.VISIBLE
            }

            // Email login likewise needs a non-empty email_login_code.
            val emailTitle = PreferenceUtils.getStringWithDefault(this, "email_login_code", "")
            if (TextUtils.isEmpty(emailTitle)) {
                binding.loginButton.visibility = View.INVISIBLE
            } else {
                binding.loginButton.visibility = View.VISIBLE
            }
            val logo = PreferenceUtils.getString(this, "enterprise_org_logo")
            // With no stored logo, the image keeps whatever its layout sets.
            if (!TextUtils.isEmpty(logo)) {
                Glide.with(this).load(logo).into(binding.logoImage)
            }
            val name = PreferenceUtils.getString(this, "enterprise_org_name")
            // Both null and empty names fall back to the default organization name resource.
            if (TextUtils.isEmpty(name)) {
                binding.orgNameText.text = getString(ResourceIds.defaultOrgName)
            } else {
                binding.orgNameText.text = name
            }
            // The close button gets a listener only in this branch; the other branch removes the
            // button.
            binding.closeButton.setOnClickListener { finish() }
        } else {
            // GONE removes the close button's space, unlike the INVISIBLE used for the other
            // buttons.
            binding.closeButton.visibility = View.GONE
            if (AppUtils.isCacheEnabled()) {
                binding.ssoButton.visibility = View.VISIBLE
            } else {
                binding.ssoButton.visibility = View.INVISIBLE
            }
            if (AppUtils.isPrivacyAccepted()) {
                binding.loginButton.visibility = View.VISIBLE
            } else {
                binding.loginButton.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Runs on the main thread and closes this screen after any login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) fun onEventMainThread(event: LoginEvent) {
        Logs.info("event = %s", event)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, LayoutIds.activityProPreLogin)
        setupViews()
        // Registration follows setupViews, so the bindings exist before any event can arrive.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, so events stop reaching this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
