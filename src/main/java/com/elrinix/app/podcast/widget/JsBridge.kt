/*
 * Object handed to a page's JavaScript by WebViewDes under the name "bridge". Page script calls
 * each @JavascriptInterface method to get the description text, a button color, localized "read
 * more" and "read less" labels, and the playback-restriction flag. WebView runs these calls on its
 * own background thread, not the main thread.
 */
package com.elrinix.app.podcast.widget

import android.content.Context
import android.webkit.JavascriptInterface

import com.elrinix.app.podcast.App
import com.elrinix.app.podcast.R

import logging.Logs

import app.util.LocaleHelper
import app.util.AppUtils
import app.util.StringResources

class JsBridge(var content: String?, val context: Context) {

    @JavascriptInterface
    fun getDesc(): String {
        // A null content becomes an empty string, so the page never receives null.
        return content ?: ""
    }

    @JavascriptInterface
    fun getBtnColor(): Int {
        Logs.tagged("WebViewDes").debug("js bridge color")
        // Reads the color through App.context, not the constructor's context.
        return App.context.resources.getColor(R.color.colorHighlightWithNightMode)
    }

    @JavascriptInterface
    fun getMoreText(): String {
        // The label is looked up with the current locale's language and country passed explicitly
        // to StringResources.
        val currentLocale = LocaleHelper.getCurrentLocale(context)
        val result = StringResources.getString(context, R.string.read_more, currentLocale.getLanguage(), currentLocale.getCountry())
        Logs.info("web view des more text = $result")
        return result!!
    }

    @JavascriptInterface
    fun getLessText(): String {
        val currentLocale = LocaleHelper.getCurrentLocale(context)
        val result = StringResources.getString(context, R.string.read_less, currentLocale.getLanguage(), currentLocale.getCountry())
        Logs.info("web view des less text = $result")
        return result!!
    }

    @JavascriptInterface
    fun isBPPodcast(): Boolean {
        return AppUtils.isPlaybackRestricted()
    }
}
