/*
 * Load-more footer for the adapter library's LoadMoreView. It gives the footer layout and the ids
 * of its loading, failed and end child views, and the adapter switches between these states.
 * getLayout inflates a new copy and returns only the loading child.
 */
package com.elrinix.app.podcast.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.chad.library.adapter.base.loadmore.LoadMoreView

import com.elrinix.app.podcast.R

class LiveListLoadMoreView : LoadMoreView() {
    override fun getLayoutId(): Int {
        return R.layout.view_live_list_load_more
    }

    protected override fun getLoadingViewId(): Int {
        return R.id.load_more_loading_view
    }

    protected override fun getLoadFailViewId(): Int {
        return R.id.load_more_load_fail_view
    }

    protected override fun getLoadEndViewId(): Int {
        return R.id.load_more_load_end_view
    }

    fun getLayout(context: Context): LinearLayout {
        // Inflated without a parent, so no parent layout params apply; the cast throws unless the
        // loading view is a LinearLayout.
        return LayoutInflater.from(context).inflate(getLayoutId(), null).findViewById<View>(R.id.load_more_loading_view) as LinearLayout
    }
}
