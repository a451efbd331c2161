/*
 * Builds a compound view with an icon, a title and a background from XML attributes, then lets
 * callers restyle it in code. The constructor must read the styled attributes first, then inflate
 * the layout and look up the child views, and only then apply the attributes, because applying
 * needs those views. Clicks on the group itself are forwarded to an optional ClickListener. The
 * setters act on the cached child views: size setters change the root child's layout params, and
 * the text setters override what the attributes set.
 */
package com.elrinix.app.podcast.ui.customized

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.lifecycle.LayoutIds
import app.lifecycle.Styleables
import app.lifecycle.ViewIds
import app.util.AppUtils

class CommonCornerBgGroup : LinearLayout {
    /**
     * Null until setOnCommonClickListener is called, so clicks before then do nothing.
     */
    private var commonClickListener: ClickListener? = null
    private var defaultText = ""
    private var defaultTextSize = 12
    /**
     * -1 marks "no background attribute" so that applyAttributes can skip setBackgroundResource.
     */
    private var defaultBackgroundRes = -1

    /**
     * 0 is the "no icon" value that applyAttributes checks before setting an image.
     */
    private var defaultIconRes = 0
    private var defaultTextColor = -0x1
    private var iconResId: Int? = null
    private var iconView: ImageView? = null
    private var rootLayout: LinearLayout? = null

    private var text: String? = null

    private var textSize: Int? = null

    private var textColor: Int? = null

    private var backgroundResId: Int? = null
    private var titleView: TextView? = null

    /**
     * Only the attribute-taking constructors exist, so a code-built instance must pass an
     * AttributeSet, which may be null.
     */
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(context, attrs)
        initViews()
        applyAttributes()
    }

    private fun readAttributes(context: Context?, attrs: AttributeSet?) {
        // The styled attributes are read through the view's own context, not the context
        // parameter.
        val ta = getContext().obtainStyledAttributes(attrs, Styleables.CommonCornerBgGroup)

        iconResId = ta.getResourceId(Styleables.CommonCornerBgGroup_icon, defaultIconRes)
        text = ta.getString(Styleables.CommonCornerBgGroup_text)
        // The default of 12 is used as a pixel size, because getDimensionPixelSize returns pixels.
        textSize = ta.getDimensionPixelSize(Styleables.CommonCornerBgGroup_textSize, defaultTextSize)
        textColor = ta.getColor(Styleables.CommonCornerBgGroup_textColor, -0x1)
        backgroundResId = ta.getResourceId(Styleables.CommonCornerBgGroup_background, defaultBackgroundRes)

        ta.recycle()
    }

    private fun applyAttributes() {
        // A resolved id of 0 means no icon was given, so the layout's own image stays.
        iconResId?.let { resid -> if (resid != 0) iconView?.setImageResource(resid) }

        // An empty or missing text attribute leaves the title the layout set.
        if (!TextUtils.isEmpty(text)) {
            titleView?.text = text
        }

        // The size read from XML is already in pixels, so it is applied with COMPLEX_UNIT_PX to
        // avoid scaling it twice.
        textSize?.let { size -> titleView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat()) }

        textColor?.let { color -> titleView?.setTextColor(color) }

        backgroundResId?.let { resId ->
            if (resId != -1) {
                rootLayout?.setBackgroundResource(resId)
            }
        }
    }

    private fun initViews() {
        // The layout is inflated directly into this group, and the child views below are looked up
        // in it.
        val itemView: View = LayoutInflater.from(getContext()).inflate(LayoutIds.layout_common_corner_bg_group, this, true)
        titleView = itemView.findViewById<TextView?>(ViewIds.tv_title)
        iconView = itemView.findViewById<ImageView?>(ViewIds.iv_icon)
        rootLayout = itemView.findViewById<LinearLayout?>(ViewIds.ll_root)
        // The listener is set on the group, not on rootLayout, so it gets taps that the children
        // don't consume.
        setOnClickListener { v -> onRootClicked(this@CommonCornerBgGroup, v) }
    }

    private fun onRootClicked(group: CommonCornerBgGroup, v: View?) {
        group.commonClickListener?.onClick()
    }

    fun setRootPadding(l: Int, t: Int, r: Int, b: Int) {
        rootLayout?.setPadding(l, t, r, b)
    }

    open interface ClickListener {
        fun onClick()
    }

    fun setText(resId: Int) {
        // The resource id is turned into a string first, so this gives the same result as
        // setText(String).
        this.titleView?.setText(getContext().getString(resId))
    }

    fun setText(text: String) {
        this.titleView?.setText(text)
    }

    fun setHeight(height: Int) {
        // This fails if rootLayout is missing or its params are not LinearLayout.LayoutParams;
        // setLayoutParams is called again so the new height causes a relayout.
        val params: LinearLayout.LayoutParams? = rootLayout!!.getLayoutParams() as LinearLayout.LayoutParams?
        params!!.height = height
        rootLayout!!.setLayoutParams(params)
    }

    fun setImageSrc(resId: Int) {
        this.iconView?.setImageResource(resId)
    }

    fun setIvVisibility(visibility: Int) {
        this.iconView?.visibility = visibility
    }

    fun setMinWidth(width: Int) {
        // Unlike setWidth and setHeight, the argument goes through AppUtils.dpToPx before it is
        // applied.
        rootLayout?.setMinimumWidth(AppUtils.dpToPx(getContext(), width))
    }

    fun setOnCommonClickListener(commonClickListener: ClickListener) {
        this.commonClickListener = commonClickListener
    }

    fun setRootViewBg(resId: Int) {
        rootLayout?.setBackgroundResource(resId)
    }

    fun setRootViewVisibility(visibility: Int) {
        rootLayout?.visibility = visibility
    }

    fun setTextColor(colorId: Int) {
        // Takes a color resource id and resolves it, unlike the XML attribute, which gives a
        // resolved color value.
        this.titleView?.setTextColor(getResources().getColor(colorId))
    }

    fun setTextSize(sizeDp: Float) {
        // The one-argument TextView.setTextSize takes scaled-pixel units, unlike the pixel units
        // used for the XML size.
        this.titleView?.setTextSize(sizeDp)
    }

    fun setTvVisibility(visibility: Int) {
        this.titleView?.visibility = visibility
    }

    fun setWidth(width: Int) {
        val params: LinearLayout.LayoutParams? = rootLayout!!.getLayoutParams() as LinearLayout.LayoutParams?
        params!!.width = width
        rootLayout!!.setLayoutParams(params)
    }
}
