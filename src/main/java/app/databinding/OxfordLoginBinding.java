/*
 * Declares the login form views as public final fields and a protected view model slot. Subclasses
 * pass the six views to the protected constructor in declared order and implement setViewModel.
 * getViewModel only reads the field, which nothing in this class assigns.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import app.auth.EmailLoginViewModel;

/**
 * Base binding of an institution login screen (activity_oxford_login): email and password form.
 */
public abstract class OxfordLoginBinding extends ViewDataBinding {
    public final EditText emailInput;
    public final EditText passwordInput;
    public final Button loginButton;
    public final TextView forgotPasswordButton;
    public final ProgressBar progressBar;
    public final Button websiteButton;
    /**
     * Stays null until a subclass assigns it, since the constructor does not set it.
     */
    protected EmailLoginViewModel viewModel;

    /**
     * emailInput and passwordInput share a type, as do loginButton and websiteButton, so swapped
     * arguments still compile and wire the wrong view.
     */
    protected OxfordLoginBinding(Object bindingComponent, View root, int localFieldCount,
            EditText emailInput,
            EditText passwordInput,
            Button loginButton,
            TextView forgotPasswordButton,
            ProgressBar progressBar,
            Button websiteButton) {
        super(bindingComponent, root, localFieldCount);
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.loginButton = loginButton;
        this.forgotPasswordButton = forgotPasswordButton;
        this.progressBar = progressBar;
        this.websiteButton = websiteButton;
    }

    public abstract void setViewModel(EmailLoginViewModel viewModel);

    public EmailLoginViewModel getViewModel() {
        return viewModel;
    }
}
