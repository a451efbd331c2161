/*
 * Binds the player-control layout and shows or hides controlsView according to the view model's
 * loading LiveData. setViewModel and invalidateAll set dirty bits and request a rebind.
 * executeBindings reads the LiveData and registers it as local field 0, so later value changes
 * come back through onFieldChange and set bit 0x1 for another pass. The same pass then writes the
 * visibility.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.lifecycle.ViewIds;
import app.viewmodel.DataViewModel;

import com.elrinix.app.podcast.widget.TitleBar;

import app.analysis.ListeningAnalysisViewModel;

public class PlayerControlBinding extends PlayerControlBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 2 to 18 are looked up by id. Slots 0 and 1 have no entry and come from binding
        // tags, which is why those are the views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.title_bar, 2);
        sViewsWithIds.put(ViewIds.secondary_layer, 3);
        sViewsWithIds.put(ViewIds.layer_text, 4);
        sViewsWithIds.put(ViewIds.start_image, 5);
        sViewsWithIds.put(ViewIds.primary_layer, 6);
        sViewsWithIds.put(ViewIds.end_image, 7);
        sViewsWithIds.put(ViewIds.caption_text, 8);
        sViewsWithIds.put(ViewIds.divider_view, 9);
        sViewsWithIds.put(ViewIds.content_layout, 10);
        sViewsWithIds.put(ViewIds.cover_image, 11);
        sViewsWithIds.put(ViewIds.header_text, 12);
        sViewsWithIds.put(ViewIds.summary_text, 13);
        sViewsWithIds.put(ViewIds.status_text, 14);
        sViewsWithIds.put(ViewIds.extra_text, 15);
        sViewsWithIds.put(ViewIds.detail_text, 16);
        sViewsWithIds.put(ViewIds.item_list, 17);
        sViewsWithIds.put(ViewIds.footer_text, 18);
    }

    private final ConstraintLayout mboundView0;

    /**
     * Every bit is set until the constructor's invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    public PlayerControlBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock. A change that arrives while bindings
            // run therefore sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DataViewModel playerState = mPlayerState;
        // Zero is View.VISIBLE, so the view stays shown unless the loading check below sets GONE.
        int controlsVisibility = 0;

        // Mask 7 joins bit 0 (loading value changed), bit 1 (setViewModel) and bit 2
        // (invalidateAll).
        if ((dirtyFlags & 7) != 0) {
            LiveData playerStateIsLoading;
            if (playerState != null) {
                // read playerState.loading
                playerStateIsLoading = playerState.getLoading();
            } else {
                playerStateIsLoading = null;
            }
            // Observing through local field 0 means a later value change calls onFieldChange with
            // id 0. When there is no view model, null is passed and nothing is observed.
            updateLiveDataRegistration(0, playerStateIsLoading);
            // safeUnbox turns a null value into false. For example, with no view model the result
            // is false and controlsVisibility becomes GONE, while a true value keeps it at 0.
            boolean dataBindingUtilSafeUnboxPlayerStateIsLoadingGetValue = ViewDataBinding.safeUnbox(
                    playerStateIsLoading != null ? (Boolean) playerStateIsLoading.getValue() : null);
            if((dirtyFlags & 7) != 0) {
                if(dataBindingUtilSafeUnboxPlayerStateIsLoadingGetValue) {
                        dirtyFlags |= 16;
                }
                else {
                        dirtyFlags |= 8;
                }
            }
            // the view is only shown while loading
            if (!dataBindingUtilSafeUnboxPlayerStateIsLoadingGetValue) {
                controlsVisibility = View.GONE;
            }
        }

        // Visibility is written only when one of the three low bits is set, so an unrelated rebind
        // leaves the view as it is.
        if ((dirtyFlags & 7) != 0) {
            this.controlsView.setVisibility(controlsVisibility);
        }
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 5 is the same id that setViewModel passes to notifyPropertyChanged. Any other id
        // returns false without storing anything.
        if (5 == variableId) {
            setViewModel((ListeningAnalysisViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(ListeningAnalysisViewModel PlayerState) {

        this.mPlayerState = PlayerState;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Local field 0 is the loading LiveData registered in executeBindings. Returning true signals
     * that a rebind is needed, and false means the change is ignored.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePlayerStateIsLoading((MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangePlayerStateIsLoading(MutableLiveData PlayerStateIsLoading, int fieldId) {
        // Only field id 0, a change of the LiveData's own value, counts. Other ids leave the flags
        // untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private PlayerControlBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1 because exactly one LiveData is observed. Each cast must match the
        // layout, for example slot 1 is the ProgressBar and slot 10 the content_layout
        // ConstraintLayout.
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[10], (ImageView) bindings[5],
                (ImageView) bindings[7], (ImageView) bindings[11], (Layer) bindings[6], (Layer) bindings[3],
                (ProgressBar) bindings[1], (RecyclerView) bindings[17], (TitleBar) bindings[2],
                (TextView) bindings[12], (TextView) bindings[18], (TextView) bindings[8], (TextView) bindings[13],
                (TextView) bindings[14], (TextView) bindings[4], (TextView) bindings[16], (TextView) bindings[15],
                (View) bindings[9]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.controlsView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
