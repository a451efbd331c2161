/*
 * Abstract holder for a form screen: a title bar, a label, an input field, two side containers, a
 * progress bar, an action text and a ForgetPwdViewModel. The views are assigned once in the
 * constructor. The model is supplied through the abstract setViewModel and read back with
 * getViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.elrinix.app.podcast.widget.TitleBar;

import passwordreset.ForgetPwdViewModel;

public abstract class EditFormBinding extends ViewDataBinding {

    public final TextView labelText;
    public final EditText inputEdit;
    public final LinearLayout leftContainer;
    public final LinearLayout rightContainer;
    public final ProgressBar progressBar;
    public final TitleBar titleBar;
    public final TextView actionText;

    /**
     * Null until an implementation of setViewModel stores a model. getViewModel returns this field
     * directly.
     */
    protected ForgetPwdViewModel viewModel;

    /**
     * Several parameters share a type (two LinearLayouts, two TextViews), so a swapped argument
     * compiles but binds the wrong view.
     */
    protected EditFormBinding(Object bindingComponent, View root, int localFieldCount,
                              TextView labelText, EditText inputEdit, LinearLayout leftContainer,
                              LinearLayout rightContainer, ProgressBar progressBar,
                              TitleBar titleBar, TextView actionText) {
        super(bindingComponent, root, localFieldCount);
        this.labelText = labelText;
        this.inputEdit = inputEdit;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.progressBar = progressBar;
        this.titleBar = titleBar;
        this.actionText = actionText;
    }

    public abstract void setViewModel(ForgetPwdViewModel viewModel);

    public ForgetPwdViewModel getViewModel() {
        return viewModel;
    }
}
