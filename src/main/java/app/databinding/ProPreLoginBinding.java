package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.lifecycle.DrawableIds2;

/**
 * Base binding of the organization pre-login screen (activity_pro_pre_login).
 */
public abstract class ProPreLoginBinding extends ViewDataBinding {
    public final ImageView closeButton;
    public final ImageView logoImage;
    public final TextView orgNameText;
    public final Button loginButton;
    public final Button ssoButton;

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

    public static ProPreLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ProPreLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<ProPreLoginBinding>inflateInternal(inflater, DrawableIds2.activity_pro_pre_login, root, attachToRoot, component);
    }

    public static ProPreLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProPreLoginBinding bind(View view) {
        return (ProPreLoginBinding) bind(DataBindingUtil.getDefaultComponent(), view, DrawableIds2.activity_pro_pre_login);
    }
}
