/*
 * Holds the favorites screen views (a title bar, a RecyclerView, an empty view and a loading bar)
 * plus a FavoriteViewModel. Subclasses supply setViewModel. getViewModel returns the protected
 * item field, which is null until it is assigned.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import viewmodel.FavoriteViewModel;
import com.elrinix.app.podcast.widget.TitleBar;

/**
 * Base binding of the favorites screen (activity_favorite): title bar, list, empty view and loading bar.
 */
public abstract class TitleListBinding extends ViewDataBinding {
    public final View emptyView;
    public final ProgressBar loadingView;
    public final RecyclerView recyclerView;
    public final TitleBar titleBar;
    /**
     * Read back by getViewModel; subclasses assign it.
     */
    protected FavoriteViewModel item;

    protected TitleListBinding(Object bindingComponent, View root, int localFieldCount,
            View emptyView,
            ProgressBar loadingView,
            RecyclerView recyclerView,
            TitleBar titleBar) {
        super(bindingComponent, root, localFieldCount);
        this.emptyView = emptyView;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
    }

    public abstract void setViewModel(FavoriteViewModel viewModel);

    /**
     * Returns whatever a subclass last stored in item, or null before any store.
     */
    public FavoriteViewModel getViewModel() {
        return item;
    }
}
