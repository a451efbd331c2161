package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a progress row. It declares views only, no variables.
 */
public abstract class ProgressItemBinding extends ViewDataBinding {

    // views
    public final TextView signUpButton;
    public final TextView loginButton;
    public final TextView durationText;
    public final ImageView coverImage;
    public final ProgressBar progressBar;
    public final TextView ssoButton;

    /**
     * Parameter order is subtitle, title, time, cover, progress, label. Subclasses pass slots in
     * exactly this order: subtitle, title and label are the sign-up, login and SSO buttons.
     */
    protected ProgressItemBinding(Object bindingComponent, View root, int localFieldCount
        , TextView subtitle
        , TextView title
        , TextView time
        , ImageView coverImage
        , ProgressBar progressBar
        , TextView label
    ) {
        super(bindingComponent, root, localFieldCount);
        this.signUpButton = subtitle;
        this.loginButton = title;
        this.durationText = time;
        this.coverImage = coverImage;
        this.progressBar = progressBar;
        this.ssoButton = label;
    }
}
