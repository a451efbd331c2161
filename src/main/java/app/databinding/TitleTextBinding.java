/*
 * Wraps a layout whose only exposed view is a title TextView. It inflates LayoutIds.titleText into
 * this type, using the default binding component from inflate or a given one from
 * inflateWithComponent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.lifecycle.LayoutIds;

public abstract class TitleTextBinding extends ViewDataBinding {
    protected TitleTextBinding(Object bindingComponent, View root, int localFieldCount
        , TextView titleText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
    }
    public final TextView titleText;
    /**
     * root and attachToRoot are passed through unchanged, so attachToRoot true adds the inflated
     * view to root.
     */
    public static TitleTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static TitleTextBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (TitleTextBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.titleText, root, attachToRoot, component);
    }
}
