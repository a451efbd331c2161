package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.lifecycle.DrawableIds2;
import com.elrinix.app.podcast.widget.SwitchButton;

/**
 * Base binding of a notification setting row (notification_settings_item_layout): icon, title and switch.
 */
public abstract class SwitchItemBinding extends ViewDataBinding {
    public final View divider;
    public final ImageView iconImage;
    public final SwitchButton switchButton;
    public final TextView titleText;

    protected SwitchItemBinding(Object bindingComponent, View root, int localFieldCount,
            View divider,
            ImageView iconImage,
            SwitchButton switchButton,
            TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.divider = divider;
        this.iconImage = iconImage;
        this.switchButton = switchButton;
        this.titleText = titleText;
    }

    public static SwitchItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SwitchItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<SwitchItemBinding>inflateInternal(inflater, DrawableIds2.notification_settings_item_layout, root, attachToRoot, component);
    }

    public static SwitchItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SwitchItemBinding bind(View view) {
        return (SwitchItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, DrawableIds2.notification_settings_item_layout);
    }
}
