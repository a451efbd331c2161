/*
 * Abstract holder for a screen with a title bar, a recycler view and a progress bar, paired with a
 * PlaylistFromHomeViewModel. The views are final and set once. The model is supplied through the
 * abstract setViewModel and kept in a protected field that has no getter here.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.podcast.widget.TitleBar;

import viewmodel.PlaylistFromHomeViewModel;

public abstract class ProgressRecyclerTitleBinding extends ViewDataBinding {

    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final TitleBar titleBar;

    protected PlaylistFromHomeViewModel viewModel;

    protected ProgressRecyclerTitleBinding(Object bindingComponent, View root, int localFieldCount,
                                           ProgressBar progressBar, RecyclerView recyclerView,
                                           TitleBar titleBar) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
    }

    public abstract void setViewModel(PlaylistFromHomeViewModel viewModel);

}
