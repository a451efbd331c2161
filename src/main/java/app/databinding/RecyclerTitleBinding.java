/*
 * Abstract holder for a title bar and a recycler view with no bound variables. The constructor
 * passes component, root and field count to ViewDataBinding and keeps both views in final fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.podcast.widget.TitleBar;

public abstract class RecyclerTitleBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final TitleBar titleBar;

    protected RecyclerTitleBinding(Object bindingComponent, View root, int localFieldCount,
                                   RecyclerView recyclerView, TitleBar titleBar) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
    }

}
