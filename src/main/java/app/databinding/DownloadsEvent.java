package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.podcast.widget.TitleBar;

import viewmodel.FavoriteViewModel;

/**
 * Same views as ListPageBinding, but its item is a FavoriteViewModel. The views are final, and item is
 * null until setItem runs.
 */
public abstract class DownloadsEvent extends ViewDataBinding {
  public final View view;

  public final ProgressBar progressBar;

  public final RecyclerView recyclerView;

  public final TitleBar titleBar;

  protected FavoriteViewModel item;

  protected DownloadsEvent(Object _bindingComponent, View _root, int _localFieldCount, View view,
      ProgressBar progressBar, RecyclerView recyclerView, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.view = view;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  public abstract void setItem(FavoriteViewModel item);
}
