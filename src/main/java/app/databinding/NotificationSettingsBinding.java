/*
 * Stores the notification settings views as public final fields and inflates
 * activity_notification_settings through the data binding library with the default component. The
 * protected constructor is the only place the fields are set. A subclass must pass the five views
 * in the declared order: title bar, all-on button, all-off button, empty text, list.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.lifecycle.LayoutIds;
import com.elrinix.app.podcast.widget.TitleBar;

/**
 * Base binding of the notification settings (activity_notification_settings): all on/off and the podcast switches.
 */
public abstract class NotificationSettingsBinding extends ViewDataBinding {
    public final TitleBar titleBar;
    public final Button allOnButton;
    public final Button allOffButton;
    public final TextView emptyText;
    public final RecyclerView recyclerView;

    protected NotificationSettingsBinding(Object bindingComponent, View root, int localFieldCount,
            TitleBar titleBar,
            Button allOnButton,
            Button allOffButton,
            TextView emptyText,
            RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.titleBar = titleBar;
        this.allOnButton = allOnButton;
        this.allOffButton = allOffButton;
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
    }

    /**
     * No parent is given, so the root view is not attached and gets no parent layout parameters
     * from inflation.
     */
    public static NotificationSettingsBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<NotificationSettingsBinding>inflateInternal(inflater, LayoutIds.activity_notification_settings, null, false,
                DataBindingUtil.getDefaultComponent());
    }
}
