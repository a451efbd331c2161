/*
 * Holds final references to a row's button, title text and icon. A concrete subclass sets them
 * once through the protected constructor, while ViewDataBinding keeps the root view and the count
 * of observed fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActionRowBinding extends ViewDataBinding {
    protected ActionRowBinding(Object bindingComponent, View root, int localFieldCount
        , Button actionButton
        , TextView titleText
        , ImageView iconView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.iconView = iconView;
    }

    public final Button actionButton;
    public final TextView titleText;
    public final ImageView iconView;
}
