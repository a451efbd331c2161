package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.podcast.widget.TitleBar;

import playhistory.PlayHistoryViewModel;

/**
 * Base for list pages. The views are final and set once by the subclass constructor. item stays
 * null until setViewModel is called.
 */
public abstract class ListPageBinding extends ViewDataBinding {
  public final View view;

  public final ProgressBar progressBar;

  public final RecyclerView recyclerView;

  public final TitleBar titleBar;

  protected PlayHistoryViewModel item;

  protected ListPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View view, ProgressBar progressBar, RecyclerView recyclerView, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.view = view;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  /**
   * Each subclass decides whether a new item leads to a rebind.
   */
  public abstract void setViewModel(PlayHistoryViewModel item);

  public PlayHistoryViewModel getViewModel() {
    return item;
  }
}
