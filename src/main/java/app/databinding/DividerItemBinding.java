/*
 * Holds the single title text of a divider row as a public final field, set once by a subclass
 * through the protected constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.lifecycle.LayoutIds;

/**
 * Base binding of the divider row above failed downloads (failed_downloading_item_divider).
 */
public abstract class DividerItemBinding extends ViewDataBinding {
    public final TextView titleText;

    protected DividerItemBinding(Object bindingComponent, View root, int localFieldCount,
            TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
    }

    /**
     * Uses the default binding component. With attachToRoot false, the parent only supplies layout
     * parameters.
     */
    public static DividerItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DividerItemBinding>inflateInternal(inflater, LayoutIds.failed_downloading_item_divider, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
