/*
 * Keeps the email form's views and an EmailLoginViewModel in sync in both directions. The view
 * model's password, loading and email LiveData are observed through slots 0 to 2. A change reaches
 * onFieldChange, which sets a dirty bit so executeBindings later writes only the views whose bits
 * are set. Typing flows back through the two inverse listeners into the email and password
 * LiveData. setViewModel sets the view model bit, so the next pass re-registers all three
 * observations and reloads both click listeners.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.auth.EmailLoginViewModel;
import app.lifecycle.ViewIds;
import com.elrinix.app.podcast.widget.TitleBar;

/**
 * Binds EmailLoginViewModel: two-way text for both inputs, loading visibility and two click listeners.
 * Dirty bits: 0x1 password, 0x2 loading, 0x4 email, 0x8 view model, 0x10 full rebind.
 */
public class FormBinding extends FormBaseBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Only these three views are looked up by id, into slots 6 to 8 of the nine-slot array;
        // the view with id wechat ends up as footerText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.title_bar, 6);
        sViewsWithIds.put(ViewIds.icon_view, 7);
        sViewsWithIds.put(ViewIds.wechat, 8);
    }

    /**
     * Root layout taken from slot 0; it is kept here and not exposed through the base class.
     */
    private final ConstraintLayout mboundView0;
    // writes the first input's text back into viewModel.email
    private InverseBindingListener titleListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads firstInput's current text; if viewModel or its email LiveData is null, the
            // text is dropped and nothing is stored.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(firstInput);
            boolean viewModelJavaLangObjectNull = false;
            EmailLoginViewModel viewModel = FormBinding.this.viewModel;
            boolean viewModelTitleJavaLangObjectNull = false;
            MutableLiveData viewModelTitle = null;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelTitle = viewModel.email;

                viewModelTitleJavaLangObjectNull = (viewModelTitle) != (null);
                if (viewModelTitleJavaLangObjectNull) {




                    viewModelTitle.setValue(callbackArg_0);
                }
            }
        }
    };
    // writes the second input's text back into viewModel.password
    private InverseBindingListener subtitleListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same pattern as titleListener, for secondInput and password; with no view model the
            // typed text is not stored anywhere.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(secondInput);
            boolean viewModelJavaLangObjectNull = false;
            EmailLoginViewModel viewModel = FormBinding.this.viewModel;
            boolean viewModelSubtitleJavaLangObjectNull = false;
            MutableLiveData viewModelSubtitle = null;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSubtitle = viewModel.password;

                viewModelSubtitleJavaLangObjectNull = (viewModelSubtitle) != (null);
                if (viewModelSubtitleJavaLangObjectNull) {




                    viewModelSubtitle.setValue(callbackArg_0);
                }
            }
        }
    };

    public FormBinding(DataBindingComponent bindingComponent, View root) {
        // Builds the nine-slot view array from root with the id table, then hands it to the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields match the three LiveData observation slots used in executeBindings: 0
        // password, 1 loading, 2 email.
        super(bindingComponent, root, 3
                , (Button) bindings[3]
                , (EditText) bindings[1]
                , (EditText) bindings[2]
                , (ImageView) bindings[7]
                , (ProgressBar) bindings[5]
                , (TitleBar) bindings[6]
                , (TextView) bindings[4]
                , (TextView) bindings[8]
        );
        // Clears the tags on the six views in slots 0 to 5 before setRootTag ties this binding to
        // root.
        this.actionButton.setTag(null);
        this.firstInput.setTag(null);
        this.secondInput.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        this.actionText.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first pass binds every view and attaches the text
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough, because every mask tested in executeBindings includes
            // bit 0x10.
            mDirtyFlags = 0x10L;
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
        // Id 5 is the viewModel variable; any other id is ignored and reported as not set.
        if (5 == variableId) {
            setViewModel((EmailLoginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(EmailLoginViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x8 makes the next pass re-read all three LiveData fields and both click
            // listeners from the new view model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. Slot 0 maps to password
        // bit 0x1, slot 1 to loading bit 0x2 and slot 2 to email bit 0x4, matching the masks in
        // executeBindings.
        switch (localFieldId) {
            case 0:
                return onSecondInputChanged((MutableLiveData) object, fieldId);
            case 1:
                return onVisibilityChanged((MutableLiveData) object, fieldId);
            case 2:
                return onFirstInputChanged((MutableLiveData) object, fieldId);
        }
        return false;
    }

    private boolean onFirstInputChanged(MutableLiveData ViewModelTitle, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 sets the email bit; other field ids return false and cause no rebind.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onVisibilityChanged(MutableLiveData ViewModelB, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onSecondInputChanged(MutableLiveData ViewModelSubtitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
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
        // Flags are copied and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits and gets its own pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EmailLoginViewModel viewModel = this.viewModel;
        String viewModelPasswordGetValue;
        View.OnClickListener viewModelLoginClickListener;
        int viewModelLoadingVisibility;
        String viewModelEmailGetValue;
        View.OnClickListener viewModelSignupClickListener;

        // Each group below tests its own bit plus 0x8 (view model) and 0x10 (full rebind). For
        // example, if only loading changed (0x2), only the 0x1a group runs and only the progress
        // bar is touched; the input texts and listeners are left as they were.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData viewModelPassword;
                if (viewModel != null) {
                    viewModelPassword = viewModel.password;
                } else {
                    viewModelPassword = null;
                }
                // Points slot 0 at the current password LiveData, so later password changes arrive
                // as onFieldChange(0).
                updateLiveDataRegistration(0, viewModelPassword);
                if (viewModelPassword != null) {
                    viewModelPasswordGetValue = (String) viewModelPassword.getValue();
                } else {
                    viewModelPasswordGetValue = null;
                }
            } else {
                viewModelPasswordGetValue = null;
            }
            // With a null view model, both listeners are cleared from their views on this pass.
            if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
                viewModelLoginClickListener = viewModel.getLoginClickListener();
                viewModelSignupClickListener = viewModel.getSignupClickListener();
            } else {
                viewModelLoginClickListener = null;
                viewModelSignupClickListener = null;
            }
            long loadingDirtyFlags = dirtyFlags & 0x1aL;
            if (loadingDirtyFlags != 0) {
                LiveData viewModelLoading;
                if (viewModel != null) {
                    viewModelLoading = viewModel.getLoading();
                } else {
                    viewModelLoading = null;
                }
                updateLiveDataRegistration(1, viewModelLoading);
                // safeUnbox turns a null view model, a null LiveData or a null value into false.
                boolean viewModelLoadingGetValue = ViewDataBinding.safeUnbox(
                        viewModelLoading != null ? (Boolean) viewModelLoading.getValue() : null);
                if (loadingDirtyFlags != 0) {
                    dirtyFlags |= viewModelLoadingGetValue ? 0x40L : 0x20L;
                }
                // True gives 0 (View.VISIBLE) and false gives 8 (View.GONE), so the bar takes no
                // layout space when not loading.
                viewModelLoadingVisibility = viewModelLoadingGetValue ? 0 : 8;
            } else {
                viewModelLoadingVisibility = 0;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                LiveData viewModelEmail;
                if (viewModel != null) {
                    viewModelEmail = viewModel.email;
                } else {
                    viewModelEmail = null;
                }
                updateLiveDataRegistration(2, viewModelEmail);
                if (viewModelEmail != null) {
                    viewModelEmailGetValue = (String) viewModelEmail.getValue();
                } else {
                    viewModelEmailGetValue = null;
                }
            } else {
                viewModelEmailGetValue = null;
            }
        } else {
            viewModelEmailGetValue = null;
            viewModelPasswordGetValue = null;
            viewModelLoginClickListener = null;
            viewModelSignupClickListener = null;
            viewModelLoadingVisibility = 0;
        }
        // Listeners are reset only on a view model change or a full rebind, never on a LiveData
        // value change.
        if ((dirtyFlags & 0x18L) != 0) {
            this.actionButton.setOnClickListener(viewModelLoginClickListener);
            this.actionText.setOnClickListener(viewModelSignupClickListener);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.firstInput, viewModelEmailGetValue);
        }
        // Text watchers are attached only on a full rebind, which the constructor triggers through
        // invalidateAll, so they are not added again on each pass.
        if ((dirtyFlags & 0x10L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.firstInput, null, null, null, titleListener);
            TextViewBindingAdapter.setTextWatcher(this.secondInput, null, null, null, subtitleListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.secondInput, viewModelPasswordGetValue);
        }
        // Uses the 0x1a mask, so on a view model change or full rebind the visibility is
        // recomputed even if loading did not change.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.progressBar.setVisibility(viewModelLoadingVisibility);
        }
    }
    /**
     * Declared last, but its initialiser runs before the constructor body, so the 0x10 set by
     * invalidateAll replaces this all-ones start value.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
