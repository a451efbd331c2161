/*
 * Base binding for a refreshable list screen. It keeps a progress bar, a recycler view inside a
 * swipe refresh layout, and an empty-state text. It declares setViewModel so that a subclass can
 * store a HomePageViewModel in viewModel and bind it.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.podcast.newepisodes.HomePageViewModel;

public abstract class ListBaseBinding extends ViewDataBinding {

    public final ProgressBar progressBar;
    protected HomePageViewModel viewModel;
    public final TextView emptyText;
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;


    /**
     * Views are only assigned from the parameters, so a subclass must supply them in this order.
     */
    protected ListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar progressBar
         , RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, TextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.emptyText = emptyText;
    }
    public abstract void setViewModel(HomePageViewModel viewModel);

}
