/*
 * Decides where the app goes at start-up. Each resume asks LoginViewModel to check the refresh
 * token, and its validateResult drives routeNext. routeNext sends a user with a stored access
 * token home. Otherwise it either goes to the pre-login screen or, when
 * AppUtils.isLoggingDisabled() and managed app restrictions hold an enterprise code, asks the view
 * model to look that organization up. The organization result stores the organization, switches
 * the API base URL and opens SSO or the pro pre-login screen. All navigation is posted through one
 * Handler, and routeNext must set enforceSso before the organization result arrives.
 */
package com.elrinix.app.podcast.ui.home

import android.content.Intent
import android.content.RestrictionsManager
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.auth.LoginViewModel
import app.lifecycle.LayoutIds
import app.lifecycle.ResourceIds
import app.lifecycle.ViewIds
import app.network.ApiProvider
import app.util.ActivityNavigator
import app.util.AppUtils
import app.util.PreferenceUtils
import app.util.SystemUtils
import com.elrinix.app.podcast.App
import com.elrinix.app.podcast.model.Organization
import com.elrinix.app.podcast.model.ValidateRefreshToken
import logging.Logs
import ui.base.SimpleBaseActivity

class LauncherActivity : SimpleBaseActivity() {
    private var progressBar: ProgressBar? = null
    /**
     * Built during construction, so it uses the main thread's looper and posted navigation runs on
     * the UI thread.
     */
    private val handler = Handler()
    /**
     * Only routeNext sets this, from the enforce_sso restriction, and only the organization
     * observer reads it; Bundle.getBoolean yields false when the key is absent.
     */
    private var enforceSso = false
    private val homeRunnable = Runnable {
        goToHome()
    }
    private val loginRunnable = Runnable {
        goToLogin() // go to pre_login page
    }
    private lateinit var mViewModel: LoginViewModel

    private fun observeViewModel() {
        mViewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        mViewModel.organization.observe(this, Observer { organization: Organization? ->
            if (null != organization) {
                Logs.info("selected organization domain is : %s", organization)
                // Domains ending in .eu get the EU API host; every other domain gets the default
                // host.
                val url = if (organization.domain.endsWith(".eu")) {
                    "https://www.audiohub-eu.example/api2/"
                } else {
                    "https://www.audiohub.example/api2/"
                }
                saveOrganization(url,organization.code, organization.loginCode, organization.orgName, organization.orgLogo)
                ApiProvider.setBaseUrl(url)
                // Posted rather than run inline, so the jump and finish() happen after this
                // observer callback returns.
                handler.post {
                    if (enforceSso) { //start sso
                        SSOLoginActivityV2.start(this)
                    } else {
                        startActivity(Intent(this,
                            ProPreLoginActivity::class.java))
                    }
                    finish()
                }
            } else {
                // A null organization shows a centred toast and schedules no navigation, so the
                // launcher stays on screen.
                AppUtils.showToastResWithGravity(ResourceIds.organizationNotFound, this,
                    Gravity.CENTER)
            }
        })
        mViewModel.loading.observe(this, Observer { aBoolean: Boolean ->
            Logs.info("loading sate = %b", aBoolean)
            progressBar?.visibility = if (aBoolean) View.VISIBLE else View.GONE
        })
        mViewModel.validateResult.observe(this, Observer{ validateRefreshToken: ValidateRefreshToken? ->
            Logs.info("validate refresh token = $validateRefreshToken")
            // A null result counts the same as an invalid token.
            val valid = null != validateRefreshToken && validateRefreshToken.valid
            //If refresh token is valid, skip auth process and go home/login
            if (valid) {
                routeNext()
            }else{
                //clear access and refresh tokens
                PreferenceUtils.clearAccessToken(this)
                PreferenceUtils.clearRefreshToken(this)
                // Both tokens are cleared before the delayed jump, so the login flow starts signed
                // out.
                handler.postDelayed(loginRunnable,1000)
            }
        })
    }

    private fun saveOrganization(domain:String, enterpriseCode: String, loginCode: String, orgName: String, orgLogo: String) {
        mViewModel.authenticate(domain,enterpriseCode, loginCode, orgName, orgLogo)
    }

    private fun routeNext() {
        val token = PreferenceUtils.getAccessToken(App.context)
        Logs.tagged(className).info("direct to right act accessToken present = ${!TextUtils.isEmpty(token)}")
        if (!TextUtils.isEmpty(token)) {
            // Home opens after 800 ms; every login route below waits 1000 ms.
            handler.postDelayed(homeRunnable, 800)
        } else {
            if (AppUtils.isLoggingDisabled()) {
                val restrictionsManager = getSystemService(RESTRICTIONS_SERVICE) as RestrictionsManager
                val appRestrictions = restrictionsManager.applicationRestrictions
                // With no restrictions bundle or no enterprise_code key, the flow falls back to
                // the normal login route.
                if (null != appRestrictions && appRestrictions.containsKey("enterprise_code")) {
                    val enterpriseCode = appRestrictions.getString("enterprise_code")
                    enforceSso = appRestrictions.getBoolean("enforce_sso")
                    Logs.tagged(className).info("get restriction enterprise code = $enterpriseCode, force sso = $enforceSso")
                    // If the key maps to null, no lookup runs and nothing is scheduled, so the
                    // launcher stays on screen.
                    enterpriseCode?.let { mViewModel.loginWithCode(it) }
                } else {
                    handler.postDelayed(loginRunnable, 1000)
                }
            } else {
                handler.postDelayed(loginRunnable, 1000)
            }
        }
    }

    private fun goToLogin() {
        ActivityNavigator.startPreLogin(this)
        finish()
    }

    private fun goToHome() {
        ActivityNavigator.startHome(this)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemUtils.setOrientationSetting(this)
        // The layout, the progress bar and the observers are set up only when
        // AppUtils.finishIfLauncher returns true.
        if (AppUtils.finishIfLauncher(this)) {
            setContentView(LayoutIds.activityLauncher)
            progressBar = findViewById(ViewIds.progressBar)
            observeViewModel()
        }
    }

    override fun onDestroy() {
        // Drops the pending delayed jumps, so a destroyed activity does not start home or login.
        handler.removeCallbacks(homeRunnable)
        handler.removeCallbacks(loginRunnable)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen checks the token again and may
        // schedule another jump.
        mViewModel.checkRefreshToken()
    }
}
