/*
 * Declares the view references of the add-to-playlist screen, a title bar and a list, and inflates
 * that screen through the data binding library. Subclasses pass both views into the protected
 * constructor, which stores each of them once. inflate returns whatever binding the library
 * creates for the layout, typed as this class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.lifecycle.LayoutIds;
import com.elrinix.app.podcast.widget.TitleBar;

/**
 * Base binding of the add-to-playlist screen (activity_select_playlist).
 */
public abstract class ActivitySelectPlaylistBinding extends ViewDataBinding {
    public final TitleBar titleBar;
    public final RecyclerView recyclerView;

    protected ActivitySelectPlaylistBinding(Object bindingComponent, View root, int localFieldCount,
            TitleBar titleBar,
            RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.titleBar = titleBar;
        this.recyclerView = recyclerView;
    }

    public static ActivitySelectPlaylistBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<ActivitySelectPlaylistBinding>inflateInternal(inflater, LayoutIds.activity_select_playlist, null, false,
                DataBindingUtil.getDefaultComponent());
    }
}
