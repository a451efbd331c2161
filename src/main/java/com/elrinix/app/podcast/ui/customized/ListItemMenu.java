/*
 * A menu row made from a fixed inflated layout holding an icon, a title, an info text and an
 * arrow. The three-argument constructor reads the styled attributes, falls back to a default arrow
 * when none is given, and calls initViews to inflate the children and fill them in; the
 * two-argument constructor delegates to it. Default text for the title and info is filled in
 * inside initViews. The public setters change the children directly, so they work only once
 * initViews has run.
 */
package com.elrinix.app.podcast.ui.customized;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.lifecycle.DrawableIds;
import app.lifecycle.LayoutIds;
import app.lifecycle.ResourceIds;
import app.lifecycle.Styleables;
import app.lifecycle.ViewIds;

import app.util.AppUtils;

public class ListItemMenu extends RelativeLayout {

	private ImageView icon, arrow;
	private TextView menuName, infoText;
	/**
	 * A resource id of 0 means the attribute was absent, and an iconTint of -1 means no tint.
	 */
	private int menuNameRes, iconRes, infoRes, arrowRes, iconTint;
	private boolean showIcon, showArrow;
	
	/**
	 * The same padding goes on all four sides of the icon, which shrinks the image inside its
	 * fixed bounds.
	 */
	public void setIconPadding(int p) {
		icon.setPadding(p, p, p, p);
	}
	
	public ListItemMenu(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Rounds the row's corners by the given radius in pixels.
	 */
	public void setRadius(final int radius) {
		// The outline is computed from the view's current size each time it is asked for, so the
		// rounding follows later resizes.
		setOutlineProvider(new android.view.ViewOutlineProvider() {
			@Override
			public void getOutline(View view, android.graphics.Outline outline) {
				outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
			}
		});
		// Without clipping to the outline, the rounded outline would not cut off the children's
		// corners.
		setClipToOutline(true);
	}

	public void setMenuName(String name) {
		this.menuName.setText(name);
	}
	
	public void setMenuName(int name) {
		this.menuName.setText(name);
	}
	
	public ListItemMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				Styleables.ListItemMenu);
		iconRes = typedArray.getResourceId(Styleables.ListItemMenu_icon, 0);
		// Because -1 is the no-tint sentinel, a tint of opaque white, whose int value is also -1,
		// is treated as no tint.
		iconTint = typedArray.getColor(Styleables.ListItemMenu_iconTint, -1);
		menuNameRes = typedArray.getResourceId(Styleables.ListItemMenu_menuName, 0);
		infoRes = typedArray.getResourceId(Styleables.ListItemMenu_menuInfo, 0);
		arrowRes = typedArray.getResourceId(Styleables.ListItemMenu_arrow, 0);
		showIcon = typedArray.getBoolean(Styleables.ListItemMenu_showIcon, true);
		showArrow = typedArray.getBoolean(Styleables.ListItemMenu_showArrow, true);
		// The typed array is released once every attribute has been read into fields, since
		// nothing reads it after this point.
		typedArray.recycle();
		if(arrowRes == 0) {
			arrowRes = DrawableIds.defaultArrow;
		}
		initViews();
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Only the icon and title follow the enabled state; the info text and arrow keep their
		// look.
		super.setEnabled(enabled);
		icon.setEnabled(enabled);
		menuName.setEnabled(enabled);
	}

	private void initViews() {
		// Attaching to this view makes the inflated children its own, so the findViewById calls
		// below can find them.
		LayoutInflater.from(getContext()).inflate(LayoutIds.listItemMenu, this,
				true);
		icon = (ImageView) findViewById(ViewIds.menuIcon);
		menuName = (TextView) findViewById(ViewIds.menuName);
		infoText = (TextView) findViewById(ViewIds.menuInfo);
		arrow = (ImageView) findViewById(ViewIds.menuArrow);
		icon = (ImageView) findViewById(ViewIds.menuIcon);
		
		// A missing title or info attribute falls back to the default text, so both TextViews
		// always get a string resource.
		if (menuNameRes == 0) {
			menuNameRes = ResourceIds.defaultText;
		}
		
		if (infoRes == 0) {
			infoRes = ResourceIds.defaultText;
		}
		
		String menuStr = getResources().getString(menuNameRes);
		String info = getResources().getString(infoRes);
		menuName.setText(menuNameRes);
		infoText.setText(infoRes);
		// With no icon attribute iconRes is 0, which leaves the ImageView without an image.
		icon.setImageResource(iconRes);
		
		if(!showIcon){
			// GONE removes the icon's space from the row, whereas a hidden arrow below stays
			// INVISIBLE and keeps its space.
			icon.setVisibility(GONE);
		}
		
		// A tint replaces the icon attribute's image with the DrawableIds.tintedIcon drawable, not
		// the iconRes image.
		if(showIcon && iconTint != -1) {
			Drawable inbox = ContextCompat.getDrawable(getContext(), DrawableIds.tintedIcon);
        	if(inbox != null) {
        		// The drawable is wrapped before tinting so the tint is applied through
        		// DrawableCompat.
        		final Drawable wrapped = DrawableCompat.wrap(inbox);
        		DrawableCompat.setTint(wrapped, iconTint);
        		icon.setImageDrawable(wrapped);
        	}
		}
		
		if(showArrow) {
			arrow.setImageResource(arrowRes);
		}else {
			arrow.setVisibility(View.INVISIBLE);
		}
		
		// The 10dp left inset applies only when no left padding was set, and it sets top, right
		// and bottom padding to zero.
		if(this.getPaddingLeft() == 0) {
			this.setPadding(AppUtils.dpToPx(this.getContext(), 10), 0, 0, 0);
		}
	}

	public void setMenuIcon(int iconResid) {
		icon.setImageResource(iconResid);
	}

	public void setMenuInfo(String info) {
		infoText.setText(info);
	}
}
