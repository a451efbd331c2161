/*
 * Logs the user out by opening the logout URL from resources in a Custom Tab styled with the
 * toolbar colour and custom enter and exit animations. After five seconds it opens the pre-login
 * screen and finishes. The timer subscription lives in a CompositeSubscription that onDestroy
 * clears, so a destroyed activity does not navigate.
 */
package com.elrinix.app.podcast.ui.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import app.lifecycle.AnimIds
import app.lifecycle.ColorIds
import app.lifecycle.LayoutIds
import app.lifecycle.ResourceIds
import app.util.ActivityNavigator
import java.util.concurrent.TimeUnit
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers
import rx.Observable
import rx.subscriptions.CompositeSubscription

class LogoutActivity : AppCompatActivity() {
    companion object {
        /**
         * Starts this screen with a plain explicit intent that carries no extras.
         */
        fun start(context: Context) {
            val intent = Intent(context, LogoutActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Holds the five-second timer so onDestroy can cancel it.
     */
    private val subscriptions = CompositeSubscription()

    private fun openCustomTab(url: String) {
        val builder = CustomTabsIntent.Builder()
        val color = ContextCompat.getColor(this, ColorIds.toolbar)
        val colorParams = CustomTabColorSchemeParams.Builder()
                .setToolbarColor(color)
                .build()
        // Instant apps and the share action are both switched off for the logout page.
        builder.setInstantAppsEnabled(false)
                .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
                .setStartAnimations(
                        this, AnimIds.startEnter,
                        AnimIds.startExit
                )
                .setExitAnimations(
                        this, AnimIds.exitEnter,
                        AnimIds.exitExit
                )
                .setDefaultColorSchemeParams(colorParams)
        // The tab opens above this activity, which stays beneath it while the timer counts down.
        builder.build().launchUrl(this, Uri.parse(url))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityLogout)
        val logoutUrl = getString(ResourceIds.logoutUrl)
        openCustomTab(logoutUrl)

        // always return to login after five seconds, also when the timer fails
        val disposable = Observable
                .timer(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ ActivityNavigator.startPreLogin(this, true); finish() }, { ActivityNavigator.startPreLogin(this, true); finish() })
        // Adding the subscription to the composite ties its lifetime to this activity.
        subscriptions.add(disposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear() unsubscribes the timer; if the activity is destroyed before five seconds, no
        // navigation happens.
        subscriptions.clear()
    }
}
