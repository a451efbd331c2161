/*
 * Holds the single ImageView of the aplayer_logo_layout page, which a subclass constructor sets.
 * inflate creates the concrete binding through inflateInternal with the default binding component;
 * root and attachToRoot pass to the LayoutInflater, so with attachToRoot false the view is
 * returned unattached.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.lifecycle.LayoutIds;

/**
 * Base binding of the episode artwork page (aplayer_logo_layout).
 */
public abstract class ImageOnlyBinding extends ViewDataBinding {
    public final ImageView imageView;

    protected ImageOnlyBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
    }

    public static ImageOnlyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ImageOnlyBinding>inflateInternal(inflater, LayoutIds.aplayer_logo_layout, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
