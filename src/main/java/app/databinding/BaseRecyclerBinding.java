/*
 * Holds the playlist editor's loading indicator, its list and three text actions as public final
 * fields, set once by the protected constructor from whatever a subclass passes. inflate builds
 * activity_edit_playlist with no parent through the data binding library and returns the created
 * binding, typed as this class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.lifecycle.LayoutIds;

/**
 * Base binding of the playlist editor (activity_edit_playlist): the list and its select-all, remove and delete actions.
 */
public abstract class BaseRecyclerBinding extends ViewDataBinding {
    public final ProgressBar loadingView;
    public final RecyclerView recyclerView;
    public final TextView deleteButton;
    public final TextView selectAllButton;
    public final TextView removeButton;

    /**
     * Views are matched to fields by parameter position. If a subclass swaps two TextView
     * arguments, the code still compiles but wires delete, select-all and remove to the wrong
     * views.
     */
    protected BaseRecyclerBinding(Object bindingComponent, View root, int localFieldCount,
            ProgressBar loadingView,
            RecyclerView recyclerView,
            TextView deleteButton,
            TextView selectAllButton,
            TextView removeButton) {
        super(bindingComponent, root, localFieldCount);
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.deleteButton = deleteButton;
        this.selectAllButton = selectAllButton;
        this.removeButton = removeButton;
    }

    public static BaseRecyclerBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<BaseRecyclerBinding>inflateInternal(inflater, LayoutIds.activity_edit_playlist, null, false,
                DataBindingUtil.getDefaultComponent());
    }
}
