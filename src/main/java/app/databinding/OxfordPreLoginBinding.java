package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.lifecycle.DrawableIds2;

/**
 * Base binding of an institution pre-login screen (activity_oxford_pre_login).
 */
public abstract class OxfordPreLoginBinding extends ViewDataBinding {
    public final TextView infoText;
    public final Button loginButton;
    public final Button ssoButton;
    public final Button moreInfoButton;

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

    public static OxfordPreLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static OxfordPreLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<OxfordPreLoginBinding>inflateInternal(inflater, DrawableIds2.activity_oxford_pre_login, root, attachToRoot, component);
    }

    public static OxfordPreLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OxfordPreLoginBinding bind(View view) {
        return (OxfordPreLoginBinding) bind(DataBindingUtil.getDefaultComponent(), view, DrawableIds2.activity_oxford_pre_login);
    }
}
