/*
 * Exposes a settings screen's views as final fields, including a button, three switches, six
 * ListItemMenu rows, dividers, labels and a ScrollView, and inflates that layout into this type. A
 * concrete subclass supplies every view through the protected constructor. The static inflate
 * methods let callers choose the parent and whether to attach. inflate uses the default binding
 * component, while inflateWithComponent passes a caller's component to inflateInternal with
 * LayoutIds.settings.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.podcast.ui.customized.ListItemMenu;
import com.elrinix.app.podcast.widget.SwitchButton;
import app.lifecycle.LayoutIds;

public abstract class SettingsBinding extends ViewDataBinding {
    protected SettingsBinding(Object bindingComponent, View root, int localFieldCount
        , Button button
        , TextView titleText
        , SwitchButton mainSwitch
        , ImageView iconImage
        , View dividerTop
        , View dividerBottom
        , LinearLayout containerLeft
        , LinearLayout containerRight
        , ListItemMenu menuOne
        , ListItemMenu menuTwo
        , ListItemMenu menuThree
        , ListItemMenu menuFour
        , ListItemMenu menuFive
        , ListItemMenu menuSix
        , View separator
        , ImageView arrowImage
        , ScrollView scrollView
        , SwitchButton secondSwitch
        , SwitchButton thirdSwitch
        , TextView labelOne
        , TextView labelTwo
        , TextView labelThree
        ) {
        // Each argument is stored in the final field of the same name, so the order of arguments
        // in a subclass call decides which view lands in which field.
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.titleText = titleText;
        this.mainSwitch = mainSwitch;
        this.iconImage = iconImage;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.containerLeft = containerLeft;
        this.containerRight = containerRight;
        this.menuOne = menuOne;
        this.menuTwo = menuTwo;
        this.menuThree = menuThree;
        this.menuFour = menuFour;
        this.menuFive = menuFive;
        this.menuSix = menuSix;
        this.separator = separator;
        this.arrowImage = arrowImage;
        this.scrollView = scrollView;
        this.secondSwitch = secondSwitch;
        this.thirdSwitch = thirdSwitch;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
    }
    /**
     * The fields are public and final, so callers reach the views directly but cannot replace
     * them.
     */
    public final Button button;
    public final TextView titleText;
    public final SwitchButton mainSwitch;
    public final ImageView iconImage;
    public final View dividerTop;
    public final View dividerBottom;
    public final LinearLayout containerLeft;
    public final LinearLayout containerRight;
    public final ListItemMenu menuOne;
    public final ListItemMenu menuTwo;
    public final ListItemMenu menuThree;
    public final ListItemMenu menuFour;
    public final ListItemMenu menuFive;
    public final ListItemMenu menuSix;
    public final View separator;
    public final ImageView arrowImage;
    public final ScrollView scrollView;
    public final SwitchButton secondSwitch;
    public final SwitchButton thirdSwitch;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    /**
     * With attachToRoot true the inflated layout is added to root. With false, root only supplies
     * layout parameters, following LayoutInflater's rules.
     */
    public static SettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast relies on LayoutIds.settings being inflated to a SettingsBinding subclass.
     */
    public static SettingsBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (SettingsBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.settings, root, attachToRoot, component);
    }
}
