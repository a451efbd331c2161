/*
 * Shows a list of third-party libraries with their attribution text, and opens a library's link in
 * a viewer app when its link text is tapped. onCreate must call inflateContent, initRootView,
 * setupTitleBar and addLicenseItems in that order, because the rows are appended to the container
 * that initRootView looks up. addLicenseItems makes one inflated row per entry in the libraries
 * table. Each row stores its link as the tag of its link view, and openLicenseUrl reads that tag
 * back on click.
 */
package com.elrinix.app.podcast.ui.license

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import ui.base.BaseActivity
import com.elrinix.app.podcast.widget.TitleBar
import app.lifecycle.DrawableIds
import app.lifecycle.LayoutIds
import app.lifecycle.ResourceIds
import app.lifecycle.ViewIds

class LicenseActivity : BaseActivity() {

    /**
     * Container that every library row is appended to; it is lateinit, so touching it before
     * initRootView runs throws.
     */
    private lateinit var ll_root: LinearLayout

    /**
     * Each entry is a three-element array read by position in addLicenseItems: index 0 is the
     * shown name, index 1 the link and index 2 the attribution text. A new entry needs all three,
     * in that order.
     */
    private val libraries = arrayOf(
        arrayOf(
            "gson",
            "https://github.com/google/gson",
            "by Google, licensed under the Apache Licence v2"
        ),
        arrayOf(
            "disklrucache",
            "https://github.com/JakeWharton/DiskLruCache",
            "by JakeWharton, licensed under the Apache Licence v2"
        ),
        arrayOf(
            "commons-io",
            "https://github.com/apache/commons-io",
            "by Apache, licensed under the Apache Licence v2"
        ),
        arrayOf(
            "Calligraphy",
            "https://github.com/chrisjenx/Calligraphy",
            "by Chrisjenx, licensed under the Apache Licence v2"
        ),
        arrayOf(
            "retrofit2",
            "https://github.com/square/retrofit",
            "by JakeWharton, licensed under the Apache Licence v2"
        ),
        arrayOf(
            "rxandroid",
            "https://github.com/ReactiveX/RxAndroid",
            "by JakeWharton, licensed under the Apache Licence v2"
        ),
        arrayOf(
            "rxjava",
            "https://github.com/ReactiveX/RxJava",
            "by Benjchristensen, licensed under the Apache Licence v2"
        ),
        arrayOf(
            "ShortcutBadger",
            "https://github.com/leolin310148/ShortcutBadger",
            "by Leolin, licensed under the Apache Licence v2"
        ),
        arrayOf(
            "circleindicator",
            "https://github.com/ongakuer/CircleIndicator",
            "by Ongakuer, licensed under the Apache Licence v2"
        ),
        arrayOf(
            "shimmer",
            "https://github.com/RomainPiel/Shimmer-android",
            "by RomainPiel, licensed under the Apache Licence v2"
        ),
        arrayOf(
            "glide",
            "https://github.com/bumptech/glide",
            "by Bumptech, licensed under the Apache Licence v2"
        ),
        arrayOf(
            "glide-transformations",
            "https://github.com/wasabeef/glide-transformations",
            "by Wasabeef, licensed under the Apache Licence v2"
        ),
        arrayOf(
            "gpuimage-library",
            "https://github.com/CyberAgent/android-gpuimage",
            "by CyberAgent, licensed under the Apache Licence v2"
        ),
        arrayOf(
            "logger",
            "https://github.com/orhanobut/logger",
            "by Orhanobut, licensed under the Apache Licence v2"
        )
    )

    private fun initRootView() {
        ll_root = findViewById(ViewIds.llRoot)
    }

    private fun setupTitleBar() {
        titleBar.setDisplay(5)
        titleBar.init(DrawableIds.titleBack, 0, ResourceIds.licenseTitle)
        titleBar.setListener(object : TitleBar.TitleClickListener {
            override fun onLeftBtnClick(v: View) {
                finish()
                // The exit transition is applied right after finish so the screen animates out as
                // it closes.
                applyExitAnimation()
            }

            override fun onRightBtnClick(v: View) {

            }
        })
    }

    /**
     * The link comes from the clicked view's tag, which addLicenseItems sets, so the cast relies
     * on that tag being a String.
     */
    private fun openLicenseUrl(activity: LicenseActivity, v: View?) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        // NEW_TASK lets the viewer start in its own task rather than on top of this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.data = Uri.parse(v?.tag as String)
        activity.startActivity(intent)
    }

    fun addLicenseItems() {
        for (i in libraries.indices) {
            // Inflating with a null parent drops the row root's layout attributes, so ll_root
            // gives the row default params when addView runs.
            val layout = LayoutInflater.from(this).inflate(LayoutIds.licenseItem, null)
            layout.findViewById<TextView>(ViewIds.libraryName)!!.text = libraries[i][0]
            // The link is kept as a tag, not as text, so the link view still shows whatever its
            // layout defines while clicks can find the address.
            layout.findViewById<TextView>(ViewIds.libraryUrl)!!.tag = libraries[i][1]
            layout.findViewById<TextView>(ViewIds.libraryUrl)!!
                .setOnClickListener { view -> openLicenseUrl(this, view) }
            layout.findViewById<TextView>(ViewIds.libraryLicense)!!.text = libraries[i][2]
            // Rows are appended in array order, so the table order is the order on screen.
            ll_root.addView(layout)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        inflateContent(LayoutIds.activityLicense)
        initRootView()
        setupTitleBar()
        addLicenseItems()
    }

    companion object {

        fun start(context: Context) {
            val intent = Intent(context, LicenseActivity::class.java)
            context.startActivity(intent)
        }
    }
}
