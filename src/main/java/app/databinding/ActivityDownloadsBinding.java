/*
 * Declares the three views of the downloads layout that screen code uses, and inflates that layout
 * through ViewDataBinding with the default component. The remove bar is held as a ViewStubProxy,
 * so its own view exists only after the stub is inflated. A concrete subclass supplies all three
 * views through the protected constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.viewpager2.widget.ViewPager2;
import app.lifecycle.LayoutIds;
import com.google.android.material.tabs.TabLayout;

/**
 * Base binding of the downloads screen (activity_downloads): tabs, pager and the remove bar stub.
 */
public abstract class ActivityDownloadsBinding extends ViewDataBinding {
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    public final ViewStubProxy removeBarStub;

    protected ActivityDownloadsBinding(Object bindingComponent, View root, int localFieldCount,
            TabLayout tabLayout,
            ViewPager2 viewPager,
            ViewStubProxy removeBarStub) {
        super(bindingComponent, root, localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.removeBarStub = removeBarStub;
    }

    public static ActivityDownloadsBinding inflate(LayoutInflater inflater) {
        // No parent is given and attachToParent is false, so the caller places the returned root.
        return ViewDataBinding.<ActivityDownloadsBinding>inflateInternal(inflater, LayoutIds.activity_downloads, null, false,
                DataBindingUtil.getDefaultComponent());
    }
}
