/*
 * Holds the four views of the pre-login screen as public final fields. The protected constructor
 * sets them once, after the ViewDataBinding base is built. The class declares no variables and no
 * inflate helper.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of an institution pre-login screen (activity_oxford_pre_login).
 */
public abstract class OxfordPreLoginBinding extends ViewDataBinding {
    public final TextView infoText;
    public final Button loginButton;
    public final Button ssoButton;
    public final Button moreInfoButton;

    /**
     * The three Button parameters share a type, so only their order tells them apart.
     */
    protected OxfordPreLoginBinding(Object bindingComponent, View root, int localFieldCount,
            TextView infoText,
            Button loginButton,
            Button ssoButton,
            Button moreInfoButton) {
        super(bindingComponent, root, localFieldCount);
        this.infoText = infoText;
        this.loginButton = loginButton;
        this.ssoButton = ssoButton;
        this.moreInfoButton = moreInfoButton;
    }
}
