/*
 * WebView that shows a description page. loadContent sets the background, enables JavaScript,
 * registers a JsBridge holding the content as "bridge", then loads fileUrl, and the page reads its
 * text and labels through that bridge.
 */
package com.elrinix.app.podcast.widget

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

import androidx.core.content.ContextCompat

import com.elrinix.app.podcast.R

/**
 * show des in web view
 */
class WebViewDes : WebView {


    fun loadContent(content: String?, fileUrl: String) {
        setBackgroundColor(ContextCompat.getColor(context, R.color.buttonBG))
        settings.javaScriptEnabled = true
        // Registered before loadUrl because injected objects become visible to JavaScript only on
        // the next page load.
        addJavascriptInterface(JsBridge(content, context), "bridge")
        this.isNestedScrollingEnabled = true
        loadUrl(fileUrl)
    }
    /**
     * Both shorter constructors delegate to the three-argument one, passing null attributes and a
     * zero style attribute.
     */
    constructor(context: Context) : this(context, null, 0) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}
}
