package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.lifecycle.DrawableIds2;
import c8.EpisodeState;
import com.elrinix.app.podcast.widget.TitleBar;

/**
 * Base binding of the favorites screen (activity_favorite): title bar, list, empty view and loading bar.
 */
public abstract class TitleListBinding extends ViewDataBinding {
    public final View emptyView;
    public final ProgressBar loadingView;
    public final RecyclerView recyclerView;
    public final TitleBar titleBar;
    protected EpisodeState item;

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

    public abstract void setViewModel(EpisodeState viewModel);

    public EpisodeState getViewModel() {
        return item;
    }

    public static TitleListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TitleListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<TitleListBinding>inflateInternal(inflater, DrawableIds2.activity_favorite, root, attachToRoot, component);
    }

    public static TitleListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TitleListBinding bind(View view) {
        return (TitleListBinding) bind(DataBindingUtil.getDefaultComponent(), view, DrawableIds2.activity_favorite);
    }
}
