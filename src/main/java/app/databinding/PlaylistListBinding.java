/*
 * Stores the playlists screen's title bar, progress bar and list as public final fields, and
 * inflates activity_playlist_list with the default component. The protected constructor is the
 * only writer of the fields. A subclass must pass the views in the order title bar, progress bar,
 * list.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.lifecycle.LayoutIds;
import com.elrinix.app.podcast.widget.TitleBar;

/**
 * Base binding of the playlists screen (activity_playlist_list).
 */
public abstract class PlaylistListBinding extends ViewDataBinding {
    public final TitleBar titleBar;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;

    protected PlaylistListBinding(Object bindingComponent, View root, int localFieldCount,
            TitleBar titleBar,
            ProgressBar progressBar,
            RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.titleBar = titleBar;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    /**
     * Passes no parent and false for attach, so the root comes back detached.
     */
    public static PlaylistListBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<PlaylistListBinding>inflateInternal(inflater, LayoutIds.activity_playlist_list, null, false,
                DataBindingUtil.getDefaultComponent());
    }
}
