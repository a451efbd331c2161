/*
 * Connects the channels screen's drawer layout to a ChannelsClickHandler, whose single click
 * listener is given to the settings, login, feedback and cache menu items. The views found by id
 * are passed to the superclass, which holds them and the viewModel field. setViewModel marks the
 * view model dirty and schedules a rebind. executeBindings then takes and clears the dirty bits
 * under the lock and reapplies the listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.auth.ChannelsClickHandler;
import app.lifecycle.ViewIds;
import com.elrinix.app.podcast.ui.customized.ListItemMenu;
import com.elrinix.app.podcast.widget.TitleBar;

/**
 * Binding of layout activity_channels.
 */
public class ActivityChannelsBinding extends DrawerBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view id to a slot in the array that mapBindings fills. Slot 0 is the root drawer, so
     * the ids start at slot 1 and the array size passed below is 16.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.avatarImage, 1);
        sViewsWithIds.put(ViewIds.navSettings, 2);
        sViewsWithIds.put(ViewIds.headerView, 3);
        sViewsWithIds.put(ViewIds.footerView, 4);
        sViewsWithIds.put(ViewIds.spacerView, 5);
        sViewsWithIds.put(ViewIds.bannerView, 6);
        sViewsWithIds.put(ViewIds.container, 7);
        sViewsWithIds.put(ViewIds.cacheMenu, 8);
        sViewsWithIds.put(ViewIds.emptyView, 9);
        sViewsWithIds.put(ViewIds.loadingBar, 10);
        sViewsWithIds.put(ViewIds.navFavorite, 11);
        sViewsWithIds.put(ViewIds.podcastList, 12);
        sViewsWithIds.put(ViewIds.navHistory, 13);
        sViewsWithIds.put(ViewIds.titleBar, 14);
        sViewsWithIds.put(ViewIds.versionText, 15);
    }

    /**
     * Bit 0 (0x1) is the view model and bit 1 (0x2) a full rebind. Starting with all bits set
     * keeps bindings pending until the constructor's invalidateAll narrows the value to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityChannelsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private ActivityChannelsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (DrawerLayout) bindings[0],
                (ImageView) bindings[1],
                (ListItemMenu) bindings[2],
                (View) bindings[3],
                (View) bindings[4],
                (View) bindings[5],
                (View) bindings[6],
                (ConstraintLayout) bindings[7],
                (ListItemMenu) bindings[8],
                (View) bindings[9],
                (ProgressBar) bindings[10],
                (ListItemMenu) bindings[11],
                (RecyclerView) bindings[12],
                (ListItemMenu) bindings[13],
                (TitleBar) bindings[14],
                (TextView) bindings[15]);
        // The root's tag is cleared first, then setRootTag attaches this binding to the root so it
        // can be found again from that view.
        this.drawerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the full-rebind bit is set, and the 0x3 mask in executeBindings still matches
            // it. The listener is therefore applied even before a view model is set, in which case
            // it is null.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 5 is the only variable id this layout accepts, the same id later passed to
        // notifyPropertyChanged. Any other id is reported as not set and changes nothing.
        if (5 == variableId) {
            setViewModel((ChannelsClickHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(ChannelsClickHandler viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChannelsClickHandler viewModel = this.viewModel;
        // 0x3 covers both the view model bit and the full-rebind bit. For example, after
        // setViewModel the flags are 0x1, and 0x1 & 0x3 is non-zero, so all four menu items get
        // the new handler's listener, or null if the handler is null.
        if ((dirtyFlags & 0x3L) != 0) {
            View.OnClickListener clickListener = viewModel != null ? viewModel.getClickListener() : null;
            this.settingsMenuItem.setOnClickListener(clickListener);
            this.loginMenuItem.setOnClickListener(clickListener);
            this.feedbackMenuItem.setOnClickListener(clickListener);
            this.cacheMenu.setOnClickListener(clickListener);
        }
    }
}
