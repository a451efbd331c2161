/*
 * Sets up process-wide services when the application starts: preferences, cache, the DbUtils
 * database, a process lifecycle observer, emoji support, font-injecting view inflation, the
 * default EventBus, the player connection and the download manager. Other code reads the
 * application context and DbUtils through companion fields after onCreate has run. Both are
 * lateinit, so reading them earlier throws. Activities register themselves in a shared list so
 * that exitApp can finish all of them at once.
 */
package com.elrinix.app.podcast

import android.app.Activity
import android.content.Context

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication

import com.lidroid.xutils.DbUtils
import com.lidroid.xutils.db.converter.ColumnConverterFactory
import com.lidroid.xutils.http.HttpHandler
import com.elrinix.app.podcast.download.EpisodeDownloadingWorker
import com.elrinix.app.podcast.download.EpisodeDownloadManager
import com.elrinix.app.podcast.model.converter.CategoryLogoConverter
import com.elrinix.app.podcast.model.converter.HttpHandlerStateConverter

import app.lifecycle.AppLifecycleObserver
import app.lifecycle.DbUpgradeHelper
import app.lifecycle.ResourceIds
import app.lifecycle.SubscriberIndex

import app.player.PlayerHelper
import app.player.PlayerManager

import app.util.AppUtils
import app.util.CacheHolder
import app.util.NightModeHelper
import app.util.PreferenceUtils

import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.calligraphy3.R
import io.github.inflationx.viewpump.ViewPump
import com.vanniktech.emoji.EmojiManager
import com.vanniktech.emoji.google.GoogleEmojiProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

import logging.Logs

import org.greenrobot.eventbus.EventBus

class App : MultiDexApplication() {
    /**
     * Coroutine scope on the main dispatcher, tied to the Application object.
     */
    val scope: CoroutineScope = MainScope()

    override fun onCreate() {
        super.onCreate()
        // Assigned first so that the init calls below, and any class they touch, can already read
        // App.context.
        context = applicationContext
        PreferenceUtils.init(this)
        CacheHolder.init(this, "wl_acache_106")
        initDbUtils()
        val processLifecycleOwner = ProcessLifecycleOwner.get()
        processLifecycleOwner.lifecycle.addObserver(AppLifecycleObserver)

        // The comment screens' emoji views and panel need an installed emoji set.
        EmojiManager.install(GoogleEmojiProvider())
        // Inflated views get OpenSans-Regular by default; R here is the Calligraphy library's R,
        // which supplies the fontPath attribute.
        val pump = ViewPump.Companion
        pump.init(
            pump.builder()
                .addInterceptor(
                    CalligraphyInterceptor(
                        CalligraphyConfig.Builder()
                            .setDefaultFontPath("fonts/OpenSans-Regular.ttf")
                            .setFontAttrId(R.attr.fontPath)
                            .build()
                    )
                )
                .build()
        )

        // installDefaultEventBus makes EventBus.getDefault() return this configured instance, so
        // it must run before anything calls getDefault(). With sendNoSubscriberEvent(false),
        // events that have no subscriber are dropped silently.
        val eventBus = EventBus.builder()
        eventBus.sendNoSubscriberEvent(false)
        eventBus.addIndex(SubscriberIndex())
        eventBus.installDefaultEventBus()

        // The stored base URL is applied only when AppUtils.isLoggingDisabled() returns true.
        if (AppUtils.isLoggingDisabled()) {
            loadBaseUrl()
        }

        PlayerManager.connect(this)
        EpisodeDownloadManager.setAppContext(this)

        NightModeHelper.setLightMode()
    }

    /**
     * Replaces PbConf.baseUrl with the saved "base_url_key" value, keeping the current URL as the
     * fallback; the enterprise code is read only to be logged.
     */
    private fun loadBaseUrl() {
        PbConf.baseUrl = PreferenceUtils.getString(this, "base_url_key", PbConf.baseUrl)
        val ssoCode = PreferenceUtils.getString(
            this,
            "enterprise_code",
            getString(ResourceIds.defaultEnterpriseCode)
        )
        Logs.info("base url is = %s, sso code = %s", PbConf.baseUrl, ssoCode)
    }

    private fun initDbUtils() {
        // Converters must be registered before DbUtils.create so that columns of these types can
        // be read and written.
        ColumnConverterFactory.registerColumnConverter(
            HttpHandler.State::class.java,
            HttpHandlerStateConverter()
        )
        ColumnConverterFactory.registerColumnConverter(
            Array<String>::class.java,
            CategoryLogoConverter()
        )
        // Schema version 10; DbUpgradeHelper handles databases created with an older version.
        dbUtils = DbUtils.create(applicationContext, "podcast.db", 10, DbUpgradeHelper())
        dbUtils?.apply {
            configAllowTransaction(true)
            configDebug(false)
        }
    }

    override fun onLowMemory() {
        Logs.debug("on low memory")
        super.onLowMemory()
    }

    override fun onTrimMemory(level: Int) {
        Logs.error("on trim memory:level = $level")
        super.onTrimMemory(level)
    }

    companion object {
        /**
         * Exposes a static getDbUtils() to Java callers; reading it before initDbUtils runs throws
         * UninitializedPropertyAccessException.
         */
        @get:JvmStatic
        lateinit var dbUtils: DbUtils
        lateinit var context: Context

        /**
         * Filled through addActivity and removeActivity; remove drops only the first matching
         * entry.
         */
        private val activities = ArrayList<Activity>()

        /**
         * Only stored and returned here; nothing in this class reads it.
         */
        private var enabled = true;

        fun isEnabled() = enabled

        fun setEnabled(enabled: Boolean) {
            this.enabled = enabled
        }

        @JvmStatic
        fun addActivity(at: Activity) {
            activities.add(at)
        }

        @JvmStatic
        fun removeActivity(at: Activity) {
            activities.remove(at)
        }
    }


    /**
     * Clears player state and cancels queued download work before finishing each registered
     * activity; the result is always true.
     */
    fun exitApp(): Boolean {
        PlayerHelper.clearAll(this)
        EpisodeDownloadingWorker.cancelDownloadWork(this)
        activities.forEach { it.finish() }
        return true
    }
}
