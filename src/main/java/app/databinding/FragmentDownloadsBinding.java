/*
 * Holds the list and empty-view stub of the fragment_downloaded layout; subclasses fill the final
 * fields through the protected constructor. inflate creates the concrete binding through
 * inflateInternal with the default binding component, so any adapters that component supplies take
 * part in binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;
import app.lifecycle.LayoutIds;

/**
 * Base binding of the downloaded tab (fragment_downloaded): list and empty-view stub.
 */
public abstract class FragmentDownloadsBinding extends ViewDataBinding {
    public final RecyclerView downloadsList;
    public final ViewStubProxy emptyStub;

    protected FragmentDownloadsBinding(Object bindingComponent, View root, int localFieldCount,
            RecyclerView downloadsList,
            ViewStubProxy emptyStub) {
        super(bindingComponent, root, localFieldCount);
        this.downloadsList = downloadsList;
        this.emptyStub = emptyStub;
    }

    /**
     * When attachToRoot is true the inflated view is added to root; with a non-null root and
     * false, root only supplies layout params.
     */
    public static FragmentDownloadsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentDownloadsBinding>inflateInternal(inflater, LayoutIds.fragment_downloaded, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
