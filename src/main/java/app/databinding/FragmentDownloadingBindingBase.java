/*
 * Holds the views of the downloading tab layout, a RecyclerView and a ViewStubProxy for the empty
 * view, as public final fields that a subclass constructor sets once. The static inflate builds
 * the concrete binding through ViewDataBinding.inflateInternal with the default binding component
 * and no parent, so the returned root is not attached to any view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;
import app.lifecycle.LayoutIds;

/**
 * Base binding of the downloading tab (fragment_downloading): list and empty-view stub.
 */
public abstract class FragmentDownloadingBindingBase extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final ViewStubProxy emptyViewStub;

    protected FragmentDownloadingBindingBase(Object bindingComponent, View root, int localFieldCount,
            RecyclerView recyclerView,
            ViewStubProxy emptyViewStub) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.emptyViewStub = emptyViewStub;
    }

    /**
     * With a null parent and false, the root comes back unattached, and its XML layout_ attributes
     * get no parent layout params.
     */
    public static FragmentDownloadingBindingBase inflate(LayoutInflater inflater) {
        return ViewDataBinding.<FragmentDownloadingBindingBase>inflateInternal(inflater, LayoutIds.fragment_downloading, null, false,
                DataBindingUtil.getDefaultComponent());
    }
}
