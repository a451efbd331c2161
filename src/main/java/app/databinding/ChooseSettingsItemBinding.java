/*
 * Holds the title bar and list view of one layout as public final fields, set once by a subclass
 * through the protected constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.lifecycle.LayoutIds;
import com.elrinix.app.podcast.widget.TitleBar;

/**
 * Base binding of the choose-a-setting screen (activity_choose_settings_item): a list of choices.
 */
public abstract class ChooseSettingsItemBinding extends ViewDataBinding {
    public final TitleBar titleBar;
    public final ListView listView;

    protected ChooseSettingsItemBinding(Object bindingComponent, View root, int localFieldCount,
            TitleBar titleBar,
            ListView listView) {
        super(bindingComponent, root, localFieldCount);
        this.titleBar = titleBar;
        this.listView = listView;
    }

    /**
     * Inflates with no parent and without attaching, using the default binding component, so the
     * caller must add the root view itself.
     */
    public static ChooseSettingsItemBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<ChooseSettingsItemBinding>inflateInternal(inflater, LayoutIds.activity_choose_settings_item, null, false,
                DataBindingUtil.getDefaultComponent());
    }
}
