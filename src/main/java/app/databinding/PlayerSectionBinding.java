/*
 * Shows or hides a section's progress bar from the loading LiveData of the bound view model; the
 * other sixteen child views are only located and exposed through BasePlayerBinding. setViewModel
 * and invalidateAll set dirty bits and request a rebind. With a lifecycle owner set, a change of
 * the LiveData arrives through onFieldChange as slot 0. executeBindings then re-registers the
 * current model's LiveData and maps its value to the bar's visibility.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.lifecycle.ViewIds;
import app.podcast.newepisodes.SearchViewModel;
import app.viewmodel.DataViewModel;

public class PlayerSectionBinding extends BasePlayerBinding  {

    private static final IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(ViewIds.headerLayout, 2);
        viewIdMap.put(ViewIds.inputLayout, 3);
        viewIdMap.put(ViewIds.inputEdit, 4);
        viewIdMap.put(ViewIds.clearImage, 5);
        viewIdMap.put(ViewIds.actionText, 6);
        viewIdMap.put(ViewIds.sectionGroup, 7);
        viewIdMap.put(ViewIds.resultList, 8);
        viewIdMap.put(ViewIds.itemList, 9);
        viewIdMap.put(ViewIds.scrollView, 10);
        viewIdMap.put(ViewIds.footerLayout, 11);
        viewIdMap.put(ViewIds.separatorView, 12);
        viewIdMap.put(ViewIds.sectionTitleText, 13);
        viewIdMap.put(ViewIds.deleteImage, 14);
        viewIdMap.put(ViewIds.dividerView, 15);
        viewIdMap.put(ViewIds.flexboxLayout, 16);
    }

    /**
     * Bits: 0x1 loading value changed, 0x2 view model replaced, 0x4 full invalidate. Touched only
     * under the lock on this.
     */
    private long dirtyFlags = -1L;

    private final ConstraintLayout rootLayout;


    public PlayerSectionBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 17, includedLayouts, viewIdMap));

    }

    /**
     * Only fieldId 0 counts as a change; it sets 0x1 and returns true so a rebind is scheduled.
     */
    private boolean setLoadingDirty(MutableLiveData<Boolean> liveDataBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Stores the model, marks 0x2, notifies property 5 (the id setVariable accepts) and requests a
     * rebind. A null model hides the bar on the next pass.
     */
    @Override
    public void setViewModel(SearchViewModel sectionModel) {
        this.sectionModel = sectionModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return setLoadingDirty((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Takes and clears dirtyFlags under the lock, so a change during the pass stays set for the
     * next one.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int visibleViewVisible = 0;
        DataViewModel model = sectionModel;

        LiveData<Boolean> liveDataVisible = null;
        boolean loading = false;

        if (((dirtyFlags & 0x7L) != 0)) {
            liveDataVisible = (model != null) ? model.getLoading() : null;
            // Re-registering each pass follows model replacement: the old LiveData is dropped, and
            // the new one is observed in slot 0, or none when the model is null.
            updateLiveDataRegistration(0, liveDataVisible);

            // safeUnbox turns a null model, LiveData or value into false. Example: a value of true
            // gives View.VISIBLE, while false or null gives View.GONE, so the bar takes no space.
            loading = ViewDataBinding.safeUnbox(liveDataVisible != null ? liveDataVisible.getValue() : null);
            if((dirtyFlags & 0x7L) != 0) {
                if(loading) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


            visibleViewVisible = loading ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.progressBar.setVisibility(visibleViewVisible);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 falls inside mask 0x7, so a full invalidate re-reads loading and sets the
            // visibility.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setViewModel((SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The 1 passed up is the single LiveData slot. The array has 17 slots, with slot 1 the
     * progress bar and the rest from viewIdMap.
     */
    private PlayerSectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[15]
            , (com.google.android.flexbox.FlexboxLayout) bindings[16]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[10]
            , (android.widget.EditText) bindings[4]
            , (android.widget.ProgressBar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.view.View) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (com.elrinix.app.podcast.ui.customized.SectionGroup) bindings[7]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The progress bar is absent from viewIdMap and is found by its layout tag, so that tag is
        // cleared like the root's.
        this.progressBar .setTag(null);
        setRootTag(root);

        invalidateAll();
    }

}
