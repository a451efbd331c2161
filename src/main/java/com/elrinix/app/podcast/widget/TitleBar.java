/*
 * Each constructor builds every child in code through init(Context), with all buttons and both
 * labels hidden. A screen then calls init with its icon and title resources, and may narrow the
 * shown parts with setDisplay. applyDisplay sets the visibility of the left button, right button
 * and title. It reads the display flags together with the stored leftIcon and rightIcon, so a
 * button shows only when its flag is set and it has an icon. Clicks of the left button, its label,
 * the right button and the right text reach onClick, which passes them to the TitleClickListener.
 * The second right button has its own listener.
 */
package com.elrinix.app.podcast.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.lifecycle.AnimIds;

/**
 * Title bar of the screens: a left button (with an optional label beside it), a centred title, a
 * right button and a second right button. setDisplay picks the parts shown, as bit flags.
 */
public class TitleBar extends RelativeLayout implements View.OnClickListener {

    public static final int DISPLAY_LEFT = 1;
    public static final int DISPLAY_RIGHT = 2;
    public static final int DISPLAY_TITLE = 4;

    /**
     * Clicks of the left and right buttons.
     */
    public interface TitleClickListener {
        void onLeftBtnClick(View v);

        void onRightBtnClick(View v);
    }

    public ImageView leftBtn;
    public TextView tvLeftBtn;
    private TextView titleText;
    private ImageView rightBtn;
    private ImageView rightSecondBtn;
    private TextView tvRightBtn;

    /**
     * All three flags are set by default, value 7. setDisplay(DISPLAY_LEFT | DISPLAY_TITLE), value
     * 5, hides the right button.
     */
    private int display = DISPLAY_LEFT | DISPLAY_RIGHT | DISPLAY_TITLE;
    /**
     * A stored 0 means no icon was given, which keeps applyDisplay from showing that button.
     */
    private int leftIcon;
    private int rightIcon;
    private TitleClickListener listener;

    public TitleBar(Context context) {
        super(context);
        init(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * Buttons start GONE and send their clicks to onClick. The 12 dp padding leaves a 24 dp area
     * for the centred icon inside the 48 dp square they are laid out in.
     */
    private ImageView createButton(Context context, int id) {
        ImageView button = new ImageView(context);
        button.setId(id);
        button.setScaleType(ImageView.ScaleType.CENTER);
        button.setPadding(dp(12), dp(12), dp(12), dp(12));
        button.setOnClickListener(this);
        button.setVisibility(GONE);
        return button;
    }

    private void init(Context context) {
        setMinimumHeight(dp(48));

        // Generated ids let the relative rules below anchor the left label and the second right
        // button to these buttons.
        leftBtn = createButton(context, View.generateViewId());
        LayoutParams leftParams = new LayoutParams(dp(48), dp(48));
        leftParams.addRule(ALIGN_PARENT_START);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftBtn, leftParams);

        tvLeftBtn = new TextView(context);
        tvLeftBtn.setGravity(Gravity.CENTER_VERTICAL);
        tvLeftBtn.setOnClickListener(this);
        tvLeftBtn.setVisibility(GONE);
        LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParams.addRule(END_OF, leftBtn.getId());
        labelParams.addRule(CENTER_VERTICAL);
        addView(tvLeftBtn, labelParams);

        rightBtn = createButton(context, View.generateViewId());
        LayoutParams rightParams = new LayoutParams(dp(48), dp(48));
        rightParams.addRule(ALIGN_PARENT_END);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightBtn, rightParams);

        tvRightBtn = new TextView(context);
        tvRightBtn.setGravity(Gravity.CENTER_VERTICAL);
        tvRightBtn.setPadding(dp(12), 0, dp(12), 0);
        tvRightBtn.setOnClickListener(this);
        tvRightBtn.setVisibility(GONE);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        textParams.addRule(ALIGN_PARENT_END);
        textParams.addRule(CENTER_VERTICAL);
        // The text button takes the same end position as the right button.
        addView(tvRightBtn, textParams);

        rightSecondBtn = createButton(context, View.generateViewId());
        LayoutParams secondParams = new LayoutParams(dp(48), dp(48));
        secondParams.addRule(START_OF, rightBtn.getId());
        secondParams.addRule(CENTER_VERTICAL);
        addView(rightSecondBtn, secondParams);

        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setTextColor(Color.parseColor("#212121"));
        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        // The 96 dp margins on both sides keep the title clear of two 48 dp buttons, such as the
        // right button and the second one beside it. A long title ends in an ellipsis.
        titleParams.setMarginStart(dp(96));
        titleParams.setMarginEnd(dp(96));
        addView(titleText, titleParams);
    }

    /**
     * Sets the icons and the title; an id of 0 leaves that part empty. Only the parts that
     * setDisplay allows are shown.
     */
    public void init(int leftIconRes, int rightIconRes, int titleRes) {
        leftIcon = leftIconRes;
        rightIcon = rightIconRes;
        if (leftIconRes != 0) {
            leftBtn.setImageResource(leftIconRes);
        }
        if (rightIconRes != 0) {
            rightBtn.setImageResource(rightIconRes);
        }
        // Title resource 0 clears the title instead of keeping the old text.
        titleText.setText(titleRes != 0 ? getContext().getString(titleRes) : "");
        applyDisplay();
    }

    public void setDisplay(int display) {
        this.display = display;
        applyDisplay();
    }

    private void applyDisplay() {
        // Only these three views follow the flags. The labels and the second right button keep the
        // visibility their own setters gave them.
        leftBtn.setVisibility((display & DISPLAY_LEFT) != 0 && leftIcon != 0 ? VISIBLE : GONE);
        rightBtn.setVisibility((display & DISPLAY_RIGHT) != 0 && rightIcon != 0 ? VISIBLE : GONE);
        // A hidden title is INVISIBLE rather than GONE, so it keeps its place in the layout.
        titleText.setVisibility((display & DISPLAY_TITLE) != 0 ? VISIBLE : INVISIBLE);
    }

    public void setListener(TitleClickListener listener) {
        this.listener = listener;
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public void setTitle(int titleRes) {
        titleText.setText(titleRes);
    }

    public void setTitleColor(int color) {
        titleText.setTextColor(color);
    }

    /** Shows the right button with this icon; 0 hides it. */
    public void setRightBtn(int iconRes) {
        // Shows or hides the button by its icon alone, without the display flags. It still stores
        // the icon, so a later applyDisplay agrees with it.
        rightIcon = iconRes;
        if (iconRes != 0) {
            rightBtn.setImageResource(iconRes);
        }
        rightBtn.setVisibility(iconRes != 0 ? VISIBLE : GONE);
    }

    /** Shows a text button at the right end; empty text hides it. */
    public void setRightBtnText(CharSequence text) {
        tvRightBtn.setText(text);
        tvRightBtn.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /** Handles the right button's clicks instead of the TitleClickListener. */
    public void setRightBtnListener(View.OnClickListener listener) {
        // Replaces the bar as the button's click listener, so onRightBtnClick then hears only the
        // right text button.
        rightBtn.setOnClickListener(listener);
    }

    public void setRightBtnContentDescription(String description) {
        rightBtn.setContentDescription(description);
    }

    public void setRightSecondBtn(int iconRes, View.OnClickListener listener) {
        // Icon 0 clears the image and hides the button. Its clicks never go through onClick or the
        // TitleClickListener.
        rightSecondBtn.setImageResource(iconRes);
        rightSecondBtn.setOnClickListener(listener);
        rightSecondBtn.setVisibility(iconRes != 0 ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, clicks of all four routed views are dropped.
        if (listener == null) {
            return;
        }
        if (v == leftBtn || v == tvLeftBtn) {
            listener.onLeftBtnClick(v);
        } else if (v == rightBtn || v == tvRightBtn) {
            listener.onRightBtnClick(v);
        }
    }

    /**
     * A listener whose left button closes the activity, with the screen's back animation when
     * asked; the right button does nothing.
     */
    public static TitleClickListener simpleListener(final Activity activity, final boolean animate) {
        return new TitleClickListener() {
            @Override
            public void onLeftBtnClick(View v) {
                activity.finish();
                if (animate) {
                    // Called right after finish, so the platform applies these animations to the
                    // closing transition.
                    activity.overridePendingTransition(AnimIds.attrId2, AnimIds.attrId4);
                }
            }

            @Override
            public void onRightBtnClick(View v) {
            }
        };
    }

    public static TitleClickListener simpleListener(Activity activity) {
        return simpleListener(activity, false);
    }
}
