/*
 * Holds the three menu item views as public final fields and inflates vplayer_menu_dialog through
 * the data binding library. The protected constructor is the only writer of the fields, so a
 * concrete subclass must pass the views in the order podcast, comments, close.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.lifecycle.LayoutIds;
import com.elrinix.app.podcast.ui.customized.ListItemMenu;

/**
 * Base binding of the player menu (vplayer_menu_dialog): podcast, comments and close items.
 */
public abstract class MenuGroupBindingBase extends ViewDataBinding {
    public final ListItemMenu podcastItem;
    public final ListItemMenu commentsItem;
    public final ListItemMenu closeButton;

    protected MenuGroupBindingBase(Object bindingComponent, View root, int localFieldCount,
            ListItemMenu podcastItem,
            ListItemMenu commentsItem,
            ListItemMenu closeButton) {
        super(bindingComponent, root, localFieldCount);
        this.podcastItem = podcastItem;
        this.commentsItem = commentsItem;
        this.closeButton = closeButton;
    }

    /**
     * Passes no parent and false for attach, so the root comes back detached. The default
     * DataBindingComponent is used, and the result is always a concrete subclass, since this class
     * is abstract.
     */
    public static MenuGroupBindingBase inflate(LayoutInflater inflater) {
        return ViewDataBinding.<MenuGroupBindingBase>inflateInternal(inflater, LayoutIds.vplayer_menu_dialog, null, false,
                DataBindingUtil.getDefaultComponent());
    }
}
