/*
 * Handles an incoming launch intent and always finishes itself in onCreate. If the intent's data
 * URI carries an `ssoLogin` action with an access token, parseAccessToken fills the `email` and
 * `tokenInfo` fields, and completeLogin then saves them and opens home, so parsing must come
 * first. If there is no such token but one is already stored, the intent goes to deep-link
 * handling or general routing. Otherwise it calls `AccountTasks.onRefreshTokenFailed`.
 */
package com.elrinix.app.podcast.ui.home

import app.playlist.AccountTasks
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import ui.base.SimpleBaseActivity
import com.elrinix.app.podcast.App
import com.elrinix.app.podcast.model.TokenInfo
import deeplink.DeepLinkParser
import com.elrinix.app.podcast.events.LoginEvent
import logging.Logs
import org.greenrobot.eventbus.EventBus
import app.util.ActivityNavigator
import util.IntentRouter
import app.util.PreferenceUtils
import java.net.URLDecoder

class DispatchActivity : SimpleBaseActivity() {
    /**
     * Starts as an empty string and becomes null when the URI has no `email` parameter.
     */
    private var email: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logs.info("dispatch activity on create")
        if (parseAccessToken(intent)) {
            completeLogin()
        } else if (!TextUtils.isEmpty(PreferenceUtils.getToken(App.context))) {
            // The parsed result is only used to choose the handler; `handleDeepLink` gets the raw
            // intent.
            val deepLink = DeepLinkParser.parse(intent)
            if (deepLink != null) {
                IntentRouter.handleDeepLink(this, intent)
            } else {
                IntentRouter.openFromIntent(this, intent)
            }
        } else {
            AccountTasks.onRefreshTokenFailed()
        }
        // Runs after every branch, so this activity never stays on screen.
        finish()
    }

    /**
     * Set only by parseAccessToken and read by completeLogin.
     */
    private var tokenInfo: TokenInfo? = null
    private fun parseAccessToken(intent: Intent?): Boolean {
        if (intent == null || intent.data == null) {
            Logs.info("intent = null or intent.data = null!")
            return false
        }
        val data = intent.data
        // The query carries the tokens, so it is left out of the log.
        Logs.info("parse access token: data = %s", data?.buildUpon()?.clearQuery()?.build())
        val action = data!!.getQueryParameter("action")
        val token = data.getQueryParameter("access_token")
        Logs.info(
            "parse access token: action = %s, access token = %s",
            action,
            if (token != null) "***" else null
        )
        // The action is matched ignoring case, so `SSOLogin` also qualifies. For
        // `action=ssoLogin&access_token=abc&expires_in=3600`, access_token becomes `abc` and
        // expires_in becomes 3600.
        if ("ssoLogin".equals(action, ignoreCase = true) && token != null) {
            tokenInfo = TokenInfo()
            tokenInfo!!.access_token = token
            email = data.getQueryParameter("email")
            val expire = data.getQueryParameter("expires_in")
            if (tokenInfo != null) {
                // A non-numeric value such as `expires_in=soon` gives null from toIntOrNull, so
                // expires_in keeps its default.
                expire?.toIntOrNull()?.let { tokenInfo!!.expires_in = it }
            }
            val type = data.getQueryParameter("token_type")
            if (tokenInfo != null) {
                tokenInfo!!.token_type = type
            }
            val scope = data.getQueryParameter("scope")
            if (tokenInfo != null) {
                tokenInfo!!.scope = scope
            }
            val refreshToken = data.getQueryParameter("refresh_token")
            if (tokenInfo != null) {
                tokenInfo!!.refresh_token = refreshToken
            }
            Logs.info("parse access token: token info = %s, email = %s", tokenInfo, email)
        }
        // An `access_token=` with an empty value still builds tokenInfo above but returns false,
        // which sends onCreate down the stored-token path.
        return tokenInfo != null && !TextUtils.isEmpty(token)
    }

    private fun completeLogin() {
        // Runs before saveEmail replaces the stored email.
        AccountTasks.clearCacheIfUserChanged(email, this)
        PreferenceUtils.saveEmail(email)
        try {
            // A null email is decoded as an empty string. A malformed percent-escape makes decode
            // throw, and the catch then skips saving the token, setting logged-in and opening
            // home, although the email was already saved above.
            PreferenceUtils.putString(App.context, "user_name", URLDecoder.decode(email ?: "", "utf-8"))
            PreferenceUtils.saveTokenInfo(tokenInfo, this)
            PreferenceUtils.setLoggedIn(true)
            openMain()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun openMain() {
        ActivityNavigator.startHome(this, false)
        // GTPreLoginActivity and InputOrganizationActivity subscribe to this event and finish
        // themselves when it arrives.
        EventBus.getDefault().post(LoginEvent())
    }

    companion object
}
