package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.lifecycle.DrawableIds2;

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

    public static GTPreLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static GTPreLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<GTPreLoginBinding>inflateInternal(inflater, DrawableIds2.activity_gt_pre_login, root, attachToRoot, component);
    }

    public static GTPreLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GTPreLoginBinding bind(View view) {
        return (GTPreLoginBinding) bind(DataBindingUtil.getDefaultComponent(), view, DrawableIds2.activity_gt_pre_login);
    }
}
