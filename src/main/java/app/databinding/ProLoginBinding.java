package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.auth.LoginViewModel2;
import app.lifecycle.DrawableIds2;
import com.elrinix.app.podcast.widget.TitleBar;

/**
 * Base binding of the organization login screen (activity_pro_login).
 */
public abstract class ProLoginBinding extends ViewDataBinding {
    public final TitleBar titleBar;
    public final LinearLayout contentView;
    public final Button guestLoginButton;
    protected LoginViewModel2 viewModel;

    protected ProLoginBinding(Object bindingComponent, View root, int localFieldCount,
            TitleBar titleBar,
            LinearLayout contentView,
            Button guestLoginButton) {
        super(bindingComponent, root, localFieldCount);
        this.titleBar = titleBar;
        this.contentView = contentView;
        this.guestLoginButton = guestLoginButton;
    }

    public abstract void setViewModel(LoginViewModel2 viewModel);

    public LoginViewModel2 getViewModel() {
        return viewModel;
    }

    public static ProLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ProLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<ProLoginBinding>inflateInternal(inflater, DrawableIds2.activity_pro_login, root, attachToRoot, component);
    }

    public static ProLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProLoginBinding bind(View view) {
        return (ProLoginBinding) bind(DataBindingUtil.getDefaultComponent(), view, DrawableIds2.activity_pro_login);
    }
}
