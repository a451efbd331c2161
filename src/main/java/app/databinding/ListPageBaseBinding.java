/*
 * Holds final references to a list page's title, icon, RecyclerView, content layout, search input,
 * progress bar, and empty-state layout and text. All of them arrive through the protected
 * constructor from a concrete subclass, while ViewDataBinding keeps the root view and the
 * observed-field count.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListPageBaseBinding extends ViewDataBinding {
    protected ListPageBaseBinding(Object bindingComponent, View root, int localFieldCount
        , TextView titleText
        , ImageView iconView
        , RecyclerView recyclerView
        , LinearLayout contentLayout
        , EditText searchInput
        , ProgressBar progressBar
        , RelativeLayout emptyLayout
        , TextView emptyText
        ) {
        // The super call must come first, and because the fields are final, this constructor is
        // the only place they are assigned.
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.iconView = iconView;
        this.recyclerView = recyclerView;
        this.contentLayout = contentLayout;
        this.searchInput = searchInput;
        this.progressBar = progressBar;
        this.emptyLayout = emptyLayout;
        this.emptyText = emptyText;
    }
    public final TextView titleText;
    public final ImageView iconView;
    public final RecyclerView recyclerView;
    public final LinearLayout contentLayout;
    public final EditText searchInput;
    public final ProgressBar progressBar;
    public final RelativeLayout emptyLayout;
    public final TextView emptyText;
}
