/*
 * Holds the create or edit playlist form views as public final fields and inflates
 * content_create_playlist through the data binding library with the default component. A subclass
 * passes the five views to the protected constructor in declared order. The class declares no
 * variables and never touches the views itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.lifecycle.LayoutIds;
import com.elrinix.app.podcast.widget.SwitchButton;

/**
 * Base binding of the create/edit playlist form (content_create_playlist).
 */
public abstract class PlaylistActivityBinding extends ViewDataBinding {
    public final EditText nameEdit;
    public final LinearLayout publicLayout;
    public final SwitchButton publicSwitch;
    public final Spinner sortSpinner;
    public final LinearLayout podcastsLayout;

    /**
     * publicLayout and podcastsLayout are both LinearLayouts, so passing them in swapped order
     * still compiles.
     */
    protected PlaylistActivityBinding(Object bindingComponent, View root, int localFieldCount,
            EditText nameEdit,
            LinearLayout publicLayout,
            SwitchButton publicSwitch,
            Spinner sortSpinner,
            LinearLayout podcastsLayout) {
        super(bindingComponent, root, localFieldCount);
        this.nameEdit = nameEdit;
        this.publicLayout = publicLayout;
        this.publicSwitch = publicSwitch;
        this.sortSpinner = sortSpinner;
        this.podcastsLayout = podcastsLayout;
    }

    /**
     * Returns a detached root, since no parent is given.
     */
    public static PlaylistActivityBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<PlaylistActivityBinding>inflateInternal(inflater, LayoutIds.content_create_playlist, null, false,
                DataBindingUtil.getDefaultComponent());
    }
}
