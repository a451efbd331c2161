/*
 * Shows the playlist screen's progress bar while the PlaylistFromHomeViewModel's loading LiveData
 * holds true. setViewModel sets bit 0, invalidateAll sets bit 1, and a change of the observed
 * LiveData sets bit 2 through onFieldChange. executeBindings reacts to any of the three by
 * re-registering the LiveData and recomputing the visibility. The progress bar, recycler view and
 * title bar are found once by the constructor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import app.lifecycle.ViewIds;
import com.elrinix.app.podcast.widget.TitleBar;
import viewmodel.PlaylistFromHomeViewModel;

/**
 * Binding of layout activity_playlist_from_home.
 */
public class ActivityPlaylistFromHomeBinding extends ProgressRecyclerTitleBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // View ids fill slots 1 to 3 after the root in slot 0, so the constructor asks for 4
        // slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.progressBar, 1);
        sViewsWithIds.put(ViewIds.recyclerView, 2);
        sViewsWithIds.put(ViewIds.titleBar, 3);
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityPlaylistFromHomeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityPlaylistFromHomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observer slot, used by the loading LiveData as local field 0.
        super(bindingComponent, root, 1,
                (ProgressBar) bindings[1],
                (RecyclerView) bindings[2],
                (TitleBar) bindings[3]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit; it falls inside the 0x7 mask tested in executeBindings.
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
        // Variable id 5 is the only one handled; any other id makes the method return false.
        if (5 == variableId) {
            setViewModel((PlaylistFromHomeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(PlaylistFromHomeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0 marks a new view model, so the next pass reads the loading LiveData from it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field id 0 of local field 0 counts, meaning the loading LiveData's value changed.
        // It is recorded as bit 2 (0x4).
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The progress bar shows while the view model loads a page.
        if ((dirtyFlags & 0x7L) != 0) {
            // 0x7 covers bits 0 to 2, so a new view model, a full rebind or a loading change each
            // rerun this block.
            MutableLiveData<Boolean> loading = viewModel != null ? viewModel.getLoading() : null;
            // The registration moves the observer to the current LiveData; a null view model
            // leaves nothing observed.
            updateLiveDataRegistration(0, loading);
            // Boolean.TRUE.equals treats a null value like false, so a missing LiveData or value
            // hides the bar.
            this.progressBar.setVisibility(loading != null && Boolean.TRUE.equals(loading.getValue()) ? View.VISIBLE : View.GONE);
        }
    }
}
