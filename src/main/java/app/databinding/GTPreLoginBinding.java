/*
 * Holds the logo ImageView and login Button of a pre-login layout as public final fields set by a
 * subclass constructor; it offers no inflate method, so instances come only from a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of a pre-login screen (activity_gt_pre_login): logo and login button.
 */
public abstract class GTPreLoginBinding extends ViewDataBinding {
    public final ImageView logoImage;
    public final Button loginButton;

    protected GTPreLoginBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView logoImage,
            Button loginButton) {
        super(bindingComponent, root, localFieldCount);
        this.logoImage = logoImage;
        this.loginButton = loginButton;
    }
}
