/*
 * Holds the six views of the organization search screen: title, subtitle, an AutoCompleteTextView
 * for input, a clear icon, a progress bar and the search button. No variable is bound, so the
 * class is only a set of final view fields filled once by its constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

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

    /**
     * Called by a generated subclass with each view already cast from its slot.
     */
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
}
