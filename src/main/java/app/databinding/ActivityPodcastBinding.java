/*
 * Binds the podcast page layout, whose root is a CoordinatorLayout and whose podcast header is an
 * included layout inside the LinearLayout at slot 10. There are no variables or observed fields,
 * so the only real work is passing the dirty-flag cycle on to the included header. invalidateAll
 * also invalidates the header, hasPendingBindings also asks it, and executeBindings runs its
 * bindings. The public fields expose the views that mapBindings finds once.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.lifecycle.LayoutIds;
import app.lifecycle.ViewIds;
import com.elrinix.app.podcast.widget.TitleBar;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binding of the podcast page (activity_podcast): header (included), filter bar and loading view.
 */
public class ActivityPodcastBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized 12 to match the slot count. The call records that the view at slot 10 contains one
        // include of podcastinfo_header_layout, whose binding goes into slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(10, new String[] {"podcastinfo_header_layout"}, new int[] {3}, new int[] {LayoutIds.podcastinfo_header_layout});
        // The other slots come from view ids. Slot 3 is missing because the include fills it, and
        // slots 0 and 10 hold the root and the include's parent.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.appBar, 1);
        sViewsWithIds.put(ViewIds.ivBackground, 2);
        sViewsWithIds.put(ViewIds.titleBar, 4);
        sViewsWithIds.put(ViewIds.filterBar, 5);
        sViewsWithIds.put(ViewIds.tvFilter, 6);
        sViewsWithIds.put(ViewIds.filterButton, 7);
        sViewsWithIds.put(ViewIds.filterHintView, 8);
        sViewsWithIds.put(ViewIds.loadingView, 9);
        sViewsWithIds.put(ViewIds.recyclerView, 11);
    }

    public final CoordinatorLayout coordinator;
    public final AppBarLayout appBar;
    public final ImageView ivBackground;
    /**
     * Binding of the included header layout, taken from slot 3; it keeps its own dirty flags,
     * which the methods below drive.
     */
    public final PodcastInfoBinding header;
    public final TitleBar titleBar;
    public final LinearLayout filterBar;
    public final TextView tvFilter;
    public final ImageView filterButton;
    public final TextView filterHintView;
    public final ProgressBar loadingView;
    public final RecyclerView recyclerView;
    /**
     * The LinearLayout that holds the header include; it is kept only so its tag can be cleared.
     */
    private final LinearLayout mboundView10;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityPodcastBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivityPodcastBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields, so onFieldChange has nothing to report.
        super(bindingComponent, root, 0);
        this.coordinator = (CoordinatorLayout) bindings[0];
        this.appBar = (AppBarLayout) bindings[1];
        this.ivBackground = (ImageView) bindings[2];
        this.header = (PodcastInfoBinding) bindings[3];
        this.titleBar = (TitleBar) bindings[4];
        this.filterBar = (LinearLayout) bindings[5];
        this.tvFilter = (TextView) bindings[6];
        this.filterButton = (ImageView) bindings[7];
        this.filterHintView = (TextView) bindings[8];
        this.loadingView = (ProgressBar) bindings[9];
        this.recyclerView = (RecyclerView) bindings[11];
        // The tags are cleared on the root and on mboundView10 before setRootTag stores this
        // binding on the root.
        this.coordinator.setTag(null);
        this.mboundView10 = (LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The header is invalidated too, so a full rebind of the page also rebinds the header
        // instead of waiting for its own changes.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The page counts as pending when either its own bit or the included header has work.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is answered with true and nothing is stored.
        boolean variableSet = true;
        return variableSet;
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
        // Runs the header's pending bindings inside this pass, so executing the page's bindings
        // also brings the header up to date.
        executeBindingsOn(header);
    }
}
