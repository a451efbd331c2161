package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.lifecycle.DrawableIds2;

/**
 * Base binding of the organization search (activity_input_orgnization): input with suggestions and search button.
 */
public abstract class SearchBarBinding extends ViewDataBinding {
    public final TextView titleText;
    public final TextView subtitleText;
    public final AutoCompleteTextView searchInput;
    public final ImageView clearIcon;
    public final ProgressBar progressBar;
    public final Button searchButton;

    protected SearchBarBinding(Object bindingComponent, View root, int localFieldCount,
            TextView titleText,
            TextView subtitleText,
            AutoCompleteTextView searchInput,
            ImageView clearIcon,
            ProgressBar progressBar,
            Button searchButton) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.searchInput = searchInput;
        this.clearIcon = clearIcon;
        this.progressBar = progressBar;
        this.searchButton = searchButton;
    }

    public static SearchBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SearchBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<SearchBarBinding>inflateInternal(inflater, DrawableIds2.activity_input_orgnization, root, attachToRoot, component);
    }

    public static SearchBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SearchBarBinding bind(View view) {
        return (SearchBarBinding) bind(DataBindingUtil.getDefaultComponent(), view, DrawableIds2.activity_input_orgnization);
    }
}
