/*
 * Binds the home drawer views to a HomePageViewModel. One click listener from the model is set on
 * seven views, and an observable adsEnabled flag shows or hides the first menu entry and a
 * divider. setViewModel and observable callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock and runs only the
 * blocks whose bits are set. The adsEnabled field is registered in observable slot 0, so its
 * changes come back through onFieldChange.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.lifecycle.ViewIds;

public class DrawerHomeBindingImpl extends DrawerHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ViewIds.titleBar, 10);
        sViewsWithIds.put(ViewIds.listContent, 11);
        sViewsWithIds.put(ViewIds.textHeader, 12);
        sViewsWithIds.put(ViewIds.progressLoading, 13);
        sViewsWithIds.put(ViewIds.groupHeader, 14);
        sViewsWithIds.put(ViewIds.viewDividerA, 15);
        sViewsWithIds.put(ViewIds.viewDividerC, 16);
        sViewsWithIds.put(ViewIds.viewDividerD, 17);
        sViewsWithIds.put(ViewIds.viewDividerE, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public DrawerHomeBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots cover indices 0 through 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private DrawerHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved, for viewModel.adsEnabled. Fields are filled by
        // position, not by id name: slot 12, found by textHeader, becomes textTitle.
        super(bindingComponent, root, 1
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (com.elrinix.app.podcast.ui.customized.ListItemMenu) bindings[6]
            , (androidx.constraintlayout.widget.Group) bindings[14]
            , (com.elrinix.app.podcast.ui.customized.ListItemMenu) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (com.elrinix.app.podcast.ui.customized.ListItemMenu) bindings[7]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[13]
            , (com.elrinix.app.podcast.ui.customized.ListItemMenu) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.elrinix.app.podcast.ui.customized.ListItemMenu) bindings[9]
            , (com.elrinix.app.podcast.widget.TitleBar) bindings[10]
            , (android.widget.TextView) bindings[12]
            );
        this.drawerLayout.setTag(null);
        this.menuPrimary.setTag(null);
        this.menuSecondary.setTag(null);
        this.imageCover.setTag(null);
        this.menuTertiary.setTag(null);
        this.viewDividerB.setTag(null);
        this.layoutContent.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.menuQuaternary.setTag(null);
        this.menuQuinary.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 matches both the 0x7 and 0x6 masks in executeBindings, so a full invalidate
                // rebinds both the listeners and the visibility.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 5 is the same id that setViewModel reports through notifyPropertyChanged.
        // Any other id leaves the binding untouched and returns false.
        if (5 == variableId) {
            setViewModel((app.ui.HomePageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.ui.HomePageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 also matches both masks, so a new model re-reads adsEnabled, re-registers it and
            // sets fresh listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 only ever holds the adsEnabled field registered in executeBindings, which
                // is what makes this cast hold.
                return onViewModelChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(androidx.databinding.ObservableField<java.lang.Boolean> ViewModel, int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets flag 0x1. Returning true tells the base class a rebind is
            // needed, while any other id returns false and is ignored.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change arriving during binding sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.ui.HomePageViewModel viewModel = mViewModel;
        boolean viewModelAdsEnabledGetBooleanVar0 = false;
        int viewModelAdsEnabledGetBooleanVar08 = 0;
        android.view.View.OnClickListener viewModelItemClickListener = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelAdsEnabled = null;
        java.lang.Boolean viewModelAdsEnabledGet = null;

        // Example: if only adsEnabled changed, dirtyFlags is 0x1. This block runs, but the 0x6
        // block below is skipped, so the click listeners are not reset.
        if ((dirtyFlags & 0x7L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.adsEnabled
                        viewModelAdsEnabled = viewModel.getAdsEnabled();
                    }
                    // Re-registering on each pass moves observation from an old ObservableField to
                    // the current one. It drops observation when the model or its field is null.
                    updateRegistration(0, viewModelAdsEnabled);


                    if (viewModelAdsEnabled != null) {
                        // read viewModel.adsEnabled.get()
                        viewModelAdsEnabledGet = viewModelAdsEnabled.get();
                    }
                    // read safeUnbox(viewModel.adsEnabled.get())
                    viewModelAdsEnabledGetBooleanVar0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAdsEnabledGet);
                // Records in the local flags which branch was taken: 0x10 when adsEnabled is true,
                // 0x8 when it is false.
                if((dirtyFlags & 0x7L) != 0) {
                    if(viewModelAdsEnabledGetBooleanVar0) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                    // read (safeUnbox(viewModel.adsEnabled.get())) ? (View.VISIBLE) : (View.GONE)
                    viewModelAdsEnabledGetBooleanVar08 = ((viewModelAdsEnabledGetBooleanVar0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Runs only for flags 0x2 and 0x4. With a null model, null is passed as the listener to
        // all seven views.
        if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel.itemClickListener
                    viewModelItemClickListener = viewModel.getItemClickListener();
                }

            this.menuPrimary.setOnClickListener(viewModelItemClickListener);
            this.menuSecondary.setOnClickListener(viewModelItemClickListener);
            this.imageCover.setOnClickListener(viewModelItemClickListener);
            this.menuTertiary.setOnClickListener(viewModelItemClickListener);
            this.layoutContent.setOnClickListener(viewModelItemClickListener);
            this.menuQuaternary.setOnClickListener(viewModelItemClickListener);
            this.menuQuinary.setOnClickListener(viewModelItemClickListener);
        }
        // Example: adsEnabled holding TRUE gives View.VISIBLE, while FALSE or null gives
        // View.GONE, for both menuPrimary and viewDividerB.
        if ((dirtyFlags & 0x7L) != 0) {

            this.menuPrimary.setVisibility(viewModelAdsEnabledGetBooleanVar08);
            this.viewDividerB.setVisibility(viewModelAdsEnabledGetBooleanVar08);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.adsEnabled
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): adsEnabled ? View.VISIBLE : View.GONE, false branch
        flag 4 (0x10L): adsEnabled ? View.VISIBLE : View.GONE, true branch
    flag mapping end*/
}
