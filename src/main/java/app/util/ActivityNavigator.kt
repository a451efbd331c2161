/*
 * Picks and starts the right screen for login, home, pre-login and episode playback, using feature
 * checks on AppUtils. Each method tests those checks in a fixed order, so the first check that is
 * true decides the screen. The home and pre-login paths can add NEW_TASK and CLEAR_TASK, which
 * makes the started screen the only one in a new back stack. createHomeIntent returns the same
 * home target as startHome without launching it and without those flags.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import logging.Logs
import com.elrinix.app.podcast.model.Episode
import com.elrinix.app.podcast.ui.home.GTPreLoginActivity
import com.elrinix.app.podcast.ui.home.InputOrganizationActivity
import com.elrinix.app.podcast.ui.home.LoginActivity
import com.elrinix.app.podcast.ui.home.OxfordLoginActivity
import com.elrinix.app.podcast.ui.home.OxfordPreLoginActivity
import com.elrinix.app.podcast.ui.home.PreLoginActivity
import com.elrinix.app.podcast.ui.home.ProLoginActivity
import com.elrinix.app.podcast.ui.home.ProPreLoginActivity
import com.elrinix.app.podcast.ui.home.SlalomPreLoginActivity
import com.elrinix.app.podcast.ui.home.VinCastsPreLoginActivity
import com.elrinix.app.podcast.ui.home.biz.MainActivity
import com.elrinix.app.podcast.ui.newhome.HomePageActivity
import com.elrinix.app.podcast.ui.pdf.PdfReaderActivity
import com.elrinix.app.podcast.ui.player.AudioPlayerActivity
import com.elrinix.app.podcast.ui.player.VPlayerActivityV2

object ActivityNavigator {

    fun startLogin(context: Context) {
        // isProVersion is tested before isPremiumUser, so a user for whom both are true gets
        // ProLoginActivity.
        val intent = if (AppUtils.isProVersion()) {
            Intent(context, ProLoginActivity::class.java)
        } else if (AppUtils.isPremiumUser()) {
            Intent(context, OxfordLoginActivity::class.java)
        } else {
            Intent(context, LoginActivity::class.java)
        }
        context.startActivity(intent)
    }

    /**
     * Both branches clear the existing task, so the user cannot go back to the screen that called
     * this.
     */
    fun startHome(context: Context, isNeedChangeLan: Boolean = false ) {
        if (AppUtils.isProVersion()) {
            // The isNeedChangeLan flag is only passed to HomePageActivity; MainActivity never
            // receives it.
            val intent = Intent(context, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        } else {
            val intent = Intent(context, HomePageActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.putExtra("isNeedChangeLan", isNeedChangeLan)
            context.startActivity(intent)
        }
    }

    fun openEpisode(episode: Episode, context: Activity) {
        // Audio is checked first, so an episode that passes isAudioFormat opens the audio player
        // even if its media_type says "video".
        if (AppUtils.isAudioFormat(episode)) {
            // The player screens get only the context, while PdfReaderActivity below also receives
            // the episode.
            AudioPlayerActivity.start(context)
        } else if ("video".equals(
                episode.media_type,
                ignoreCase = true
            )
        ) {
            VPlayerActivityV2.start(context)
        } else if (AppUtils.isPdfEpisode(episode)) {
            PdfReaderActivity.launch(context, episode)
        } else {
            // No screen is started for an unknown type; the failure is only logged.
            Logs.error("direct to player error, unknown type = ${episode.media_type}")
        }
    }

    /**
     * clearTask is nullable; only true adds the clear-task flags, and null behaves the same as
     * false.
     */
    fun startPreLogin(context: Context, clearTask: Boolean? = false) {
        var intent: Intent? = null
        // The outer checks win over the user-type checks, so isLoggingDisabled or isTabletLayout
        // decides the screen before premium, legacy, search or pro are looked at.
        if (AppUtils.isLoggingDisabled()) {
            intent = Intent(context, InputOrganizationActivity::class.java)
        } else if (AppUtils.isTabletLayout()) {
            intent = Intent(context, SlalomPreLoginActivity::class.java)
        } else {
            if (AppUtils.isPremiumUser()) {
                intent = Intent(context, OxfordPreLoginActivity::class.java)
            } else if (AppUtils.isLegacyMode()) {
                intent = Intent(context, GTPreLoginActivity::class.java)
            } else if (AppUtils.isSearchEnabled()) {
                intent = Intent(context, VinCastsPreLoginActivity::class.java)
            } else if (AppUtils.isProVersion()) {
                // The pro branch launches ProPreLoginActivity itself and leaves intent null, so
                // the block below starts nothing and the screen is not launched twice.
                startProPreLogin(context, clearTask)
            } else {
                intent = Intent(context, PreLoginActivity::class.java)
            }
        }

        intent?.apply {
            if (clearTask == true) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }?.let {
            context.startActivity(it)
        }

    }

    private fun startProPreLogin(context: Context, clearTask: Boolean?) {
        val intent = Intent(context, ProPreLoginActivity::class.java)
        if (clearTask == true) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * The caller must add any task flags itself, unlike startHome.
     */
    fun createHomeIntent(context: Context, isNeedChangeLan: Boolean): Intent {
        return if (AppUtils.isProVersion()) {
            Intent(context, MainActivity::class.java)
        } else {
            val intent = Intent(context, HomePageActivity::class.java)
            intent.putExtra("isNeedChangeLan", isNeedChangeLan)
            intent
        }
    }

}
