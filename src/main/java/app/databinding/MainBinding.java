/*
 * Holds the title bar, pager and tab views of the main screen, plus an FcmTokenViewModel that a
 * subclass stores through setViewModel and that getViewModel returns.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import app.podcast.newepisodes.FcmTokenViewModel;
import com.elrinix.app.podcast.widget.TitleBar;
import com.google.android.material.tabs.TabLayout;

/**
 * Base binding of the main screen (activity_main): title bar, pager and bottom tabs.
 */
public abstract class MainBinding extends ViewDataBinding {
    public final TitleBar titleBar;
    public final ViewPager2 viewPager;
    public final TabLayout tabLayout;
    /**
     * Starts null; the base never assigns it, so only a subclass's setViewModel can set it.
     */
    protected FcmTokenViewModel viewModel;

    protected MainBinding(Object bindingComponent, View root, int localFieldCount,
            TitleBar titleBar,
            ViewPager2 viewPager,
            TabLayout tabLayout) {
        super(bindingComponent, root, localFieldCount);
        this.titleBar = titleBar;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
    }

    public abstract void setViewModel(FcmTokenViewModel viewModel);

    public FcmTokenViewModel getViewModel() {
        return viewModel;
    }
}
