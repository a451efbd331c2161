package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.lifecycle.DrawableIds2;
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
    protected FormViewModel viewModel;

    protected BaseFormBinding(Object bindingComponent, View root, int localFieldCount,
            Button submit,
            EditText titleEdit,
            EditText subtitleEdit,
            ImageView headerImage,
            ProgressBar progressBar,
            TitleBar titleBar,
            TextView hintText) {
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

    public static BaseFormBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static BaseFormBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<BaseFormBinding>inflateInternal(inflater, DrawableIds2.activity_sign_up, root, attachToRoot, component);
    }

    public static BaseFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BaseFormBinding bind(View view) {
        return (BaseFormBinding) bind(DataBindingUtil.getDefaultComponent(), view, DrawableIds2.activity_sign_up);
    }
}
