/*
 * Holds the sign-up form's seven views as public final fields, together with a FormViewModel
 * reference that subclasses manage. The constructor stores each view as given. setViewModel is
 * left to the subclass, and getViewModel returns whatever the subclass stored in viewModel, which
 * is null until then.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.elrinix.app.podcast.widget.TitleBar;
import viewmodel.FormViewModel;

/**
 * Base binding of the sign-up form (activity_sign_up): two inputs bound two-way to the form view model.
 */
public abstract class BaseFormBinding extends ViewDataBinding {
    public final Button submit;
    public final EditText titleEdit;
    public final EditText subtitleEdit;
    public final ImageView headerImage;
    public final ProgressBar progressBar;
    public final TitleBar titleBar;
    public final TextView hintText;
    /**
     * Protected so the subclass's setViewModel can store into it; it stays null until that
     * happens.
     */
    protected FormViewModel viewModel;

    protected BaseFormBinding(Object bindingComponent, View root, int localFieldCount,
            Button submit,
            EditText titleEdit,
            EditText subtitleEdit,
            ImageView headerImage,
            ProgressBar progressBar,
            TitleBar titleBar,
            TextView hintText) {
        // localFieldCount is passed to ViewDataBinding, which allocates one observer slot per
        // local field.
        super(bindingComponent, root, localFieldCount);
        this.submit = submit;
        this.titleEdit = titleEdit;
        this.subtitleEdit = subtitleEdit;
        this.headerImage = headerImage;
        this.progressBar = progressBar;
        this.titleBar = titleBar;
        this.hintText = hintText;
    }

    public abstract void setViewModel(FormViewModel viewModel);

    public FormViewModel getViewModel() {
        return viewModel;
    }
}
