/*
 * Base for a two-input form screen bound to an EmailLoginViewModel. It keeps final references to
 * an action button, two text inputs, an icon, a progress bar, a title bar and two text views.
 * Storing and binding the view model is left to a subclass such as FormBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.auth.EmailLoginViewModel;
import com.elrinix.app.podcast.widget.TitleBar;

public abstract class FormBaseBinding extends ViewDataBinding {
    public final Button actionButton;
    public final EditText firstInput;
    public final EditText secondInput;
    public final ImageView iconView;
    public final ProgressBar progressBar;
    public final TextView actionText;
    public final TextView footerText;
    public final TitleBar titleBar;
    protected EmailLoginViewModel viewModel;

    /**
     * The titleBar parameter comes before actionText and footerText here but is assigned last;
     * callers must match this parameter order, not the field order.
     */
    protected FormBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button actionButton, EditText firstInput
            , EditText secondInput, ImageView iconView, ProgressBar progressBar, TitleBar titleBar
            , TextView actionText, TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.iconView = iconView;
        this.progressBar = progressBar;
        this.actionText = actionText;
        this.footerText = footerText;
        this.titleBar = titleBar;
    }
    public abstract void setViewModel(EmailLoginViewModel viewModel);

}
