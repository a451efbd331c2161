/*
 * Holds the views of the email and password login screen, including its progress bar and guest
 * login button, and the EmailLoginViewModel bound to it. A generated subclass passes the views in
 * already cast and implements setViewModel. getViewModel only reads the protected viewModel field,
 * which stays null until something assigns it.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import app.auth.EmailLoginViewModel;
import com.elrinix.app.podcast.widget.TitleBar;

/**
 * Base binding of the organization login screen (activity_pro_login): email and password form, guest login.
 */
public abstract class ProLoginBinding extends ViewDataBinding {
    public final TitleBar titleBar;
    public final LinearLayout contentView;
    public final EditText emailInput;
    public final EditText passwordInput;
    public final Button loginButton;
    public final TextView forgotPasswordButton;
    public final Button guestLoginButton;
    public final ProgressBar progressBar;
    /**
     * Protected so a subclass's setViewModel can store the model here for getViewModel to return.
     */
    protected EmailLoginViewModel viewModel;

    protected ProLoginBinding(Object bindingComponent, View root, int localFieldCount,
            TitleBar titleBar,
            LinearLayout contentView,
            EditText emailInput,
            EditText passwordInput,
            Button loginButton,
            TextView forgotPasswordButton,
            Button guestLoginButton,
            ProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.titleBar = titleBar;
        this.contentView = contentView;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.loginButton = loginButton;
        this.forgotPasswordButton = forgotPasswordButton;
        this.guestLoginButton = guestLoginButton;
        this.progressBar = progressBar;
    }

    /**
     * Left abstract so the subclass supplies the storing and any rebinding.
     */
    public abstract void setViewModel(EmailLoginViewModel viewModel);

    public EmailLoginViewModel getViewModel() {
        return viewModel;
    }
}
