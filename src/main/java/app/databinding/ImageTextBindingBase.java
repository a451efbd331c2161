/*
 * Abstract holder for a row made of a divider, an image view and a text view, with no bound
 * variables. The constructor passes component, root and field count to ViewDataBinding and keeps
 * the three views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBindingBase extends ViewDataBinding {

    public final View divider;
    public final ImageView imageView;
    public final TextView textView;

    protected ImageTextBindingBase(Object bindingComponent, View root, int localFieldCount,
                               View divider, ImageView imageView, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.divider = divider;
        this.imageView = imageView;
        this.textView = textView;
    }

}
