/*
 * Holds the icon, row layout and label views of a small list item, and binds no data variables. A
 * subclass finds these views and assigns them once through the protected constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SmallItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView imageIcon;
    @NonNull
    public final android.widget.LinearLayout layoutRow;
    @NonNull
    public final android.widget.TextView textLabel;

    protected SmallItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageIcon
        , android.widget.LinearLayout layoutRow
        , android.widget.TextView textLabel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageIcon = imageIcon;
        this.layoutRow = layoutRow;
        this.textLabel = textLabel;
    }
}
