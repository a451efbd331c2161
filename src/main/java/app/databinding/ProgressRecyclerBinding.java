/*
 * Abstract holder for a layout with a progress bar and a recycler view, plus static factories that
 * inflate the progressRecycler layout without a parent. inflate supplies the default component,
 * and inflateWithComponent does the inflation and casts the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.lifecycle.LayoutIds;

public abstract class ProgressRecyclerBinding extends ViewDataBinding {

    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;

    protected ProgressRecyclerBinding(Object bindingComponent, View root, int localFieldCount, ProgressBar progressBar, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    public static ProgressRecyclerBinding inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ProgressRecyclerBinding inflateWithComponent(LayoutInflater inflater, Object component) {
        // No parent and no attach, so the caller must add the returned root to a view hierarchy.
        return (ProgressRecyclerBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.progressRecycler,
                null, false, component);
    }

}
