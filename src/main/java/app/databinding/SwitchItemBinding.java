/*
 * Holds the four views of one notification setting row: a divider, an icon, a title and a
 * SwitchButton. Nothing is bound; a generated subclass passes the views to the constructor, which
 * stores them in final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.elrinix.app.podcast.widget.SwitchButton;

/**
 * Base binding of a notification setting row (notification_settings_item_layout): icon, title and switch.
 */
public abstract class SwitchItemBinding extends ViewDataBinding {
    public final View divider;
    public final ImageView iconImage;
    public final SwitchButton switchButton;
    public final TextView titleText;

    /**
     * The divider is typed only as View, so any view passed first compiles.
     */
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
}
