/*
 * Holds the five views of the pre-login screen: a close button, a logo, the organization name and
 * two login buttons. No variable is bound. The constructor passes the component, root and field
 * count up to ViewDataBinding and keeps the already cast views in final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of the organization pre-login screen (activity_pro_pre_login).
 */
public abstract class ProPreLoginBinding extends ViewDataBinding {
    public final ImageView closeButton;
    public final ImageView logoImage;
    public final TextView orgNameText;
    public final Button loginButton;
    public final Button ssoButton;

    /**
     * Called by a generated subclass with each view already cast from its slot.
     */
    protected ProPreLoginBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView closeButton,
            ImageView logoImage,
            TextView orgNameText,
            Button loginButton,
            Button ssoButton) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.logoImage = logoImage;
        this.orgNameText = orgNameText;
        this.loginButton = loginButton;
        this.ssoButton = ssoButton;
    }
}
