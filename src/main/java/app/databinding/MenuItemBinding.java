/*
 * Exposes a menu layout's two ListItemMenu rows, its title text and its divider, and inflates that
 * layout into a binding of this type. inflate uses the default binding component.
 * inflateWithComponent calls inflateInternal with LayoutIds.menuItem, a null parent and
 * attachToRoot false, so the returned root is not attached to any view group.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.podcast.ui.customized.ListItemMenu;
import app.lifecycle.LayoutIds;

public abstract class MenuItemBinding extends ViewDataBinding {
    protected MenuItemBinding(Object bindingComponent, View root, int localFieldCount
        , ListItemMenu menuTop
        , TextView titleText
        , ListItemMenu menuBottom
        , View divider
        ) {
        super(bindingComponent, root, localFieldCount);
        this.menuTop = menuTop;
        this.titleText = titleText;
        this.menuBottom = menuBottom;
        this.divider = divider;
    }
    public final ListItemMenu menuTop;
    public final TextView titleText;
    public final ListItemMenu menuBottom;
    public final View divider;
    public static MenuItemBinding inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static MenuItemBinding inflateWithComponent(LayoutInflater inflater, Object component) {
        return (MenuItemBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.menuItem, null, false, component);
    }
}
