/*
 * Abstract holder for a list screen with a title bar, title text, recycler view and progress bar,
 * paired with a FollowingViewModel. The views are assigned once in the constructor. The model is
 * supplied through the abstract setViewModel and read back by getViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.podcast.widget.TitleBar;

import viewmodel.FollowingViewModel;

public abstract class ProgressTitleListBinding extends ViewDataBinding {

    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final TitleBar titleBar;
    public final TextView titleText;

    /**
     * Null until setViewModel stores a model.
     */
    protected FollowingViewModel viewModel;

    /**
     * Parameter order is progress bar, recycler, title bar, title text; a subclass must pass the
     * views in that order.
     */
    protected ProgressTitleListBinding(Object bindingComponent, View root, int localFieldCount,
                                       ProgressBar progressBar, RecyclerView recyclerView,
                                       TitleBar titleBar, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
        this.titleText = titleText;
    }

    public abstract void setViewModel(FollowingViewModel viewModel);

    public FollowingViewModel getViewModel() {
        return viewModel;
    }
}
