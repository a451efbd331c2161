/*
 * Declares the settings scroll view and its two switches, and offers static inflate helpers that
 * create the binding for the settings_scroll layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.lifecycle.LayoutIds;

import com.elrinix.app.podcast.widget.SwitchButton;

public abstract class SettingsScrollBinding extends ViewDataBinding {

    // views
    public final ScrollView scrollView;
    public final SwitchButton firstSwitch;
    public final SwitchButton secondSwitch;

    protected SettingsScrollBinding(Object bindingComponent, View root, int localFieldCount
        , ScrollView scrollView
        , SwitchButton firstSwitch
        , SwitchButton secondSwitch
    ) {
        super(bindingComponent, root, localFieldCount);
        this.scrollView = scrollView;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
    }


    public static SettingsScrollBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SettingsScrollBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and attachToParent false, so the caller must add the returned
        // root to a container. The cast assumes the layout's binding class extends this one.
        return (SettingsScrollBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.settings_scroll, null, false, bindingComponent);
    }
}
