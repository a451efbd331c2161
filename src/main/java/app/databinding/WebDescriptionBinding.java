/*
 * Wraps the single description web view of a layout and inflates that layout. Unlike the other
 * inflate helpers shown, both overloads take a parent and attachToRoot and pass them through to
 * inflateInternal, so the caller decides whether the view is attached.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class WebDescriptionBinding extends ViewDataBinding {
    @NonNull
    public final com.elrinix.app.podcast.widget.WebViewDes webDescription;

    protected WebDescriptionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.elrinix.app.podcast.widget.WebViewDes webDescription
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webDescription = webDescription;
    }
    @NonNull
    public static WebDescriptionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WebDescriptionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is false, a non-null parent only supplies layout parameters. When it
        // is true, the inflated root is added to that parent.
        return (WebDescriptionBinding)ViewDataBinding.inflateInternal(inflater, app.lifecycle.LayoutIds.webDescription, root, attachToRoot, bindingComponent);
    }
}
