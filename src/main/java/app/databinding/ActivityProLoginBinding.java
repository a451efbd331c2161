/*
 * Connects the login screen to an EmailLoginViewModel through the data binding dirty-flag cycle.
 * The title bar and content view are only looked up, while the two inputs, the progress bar and
 * three buttons are driven by the view model. setViewModel and the LiveData changes reported to
 * onFieldChange set bits and request a rebind. executeBindings then takes the flags under the lock
 * and refreshes only the views whose mask matches. Typed text flows back through the two inverse
 * listeners, which the first full pass attaches as text watchers.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import app.auth.EmailLoginViewModel;
import app.lifecycle.ViewIds;
import com.elrinix.app.podcast.widget.TitleBar;

/**
 * Implementation of ProLoginBinding for layout activity_pro_login. The email and password inputs are bound
 * both ways to the view model's LiveData, the progress bar follows its loading flag, and the buttons
 * call its click listeners. Local fields: 0 email, 1 password, 2 loading; bit 3 is the view model
 * and bit 4 a full rebind.
 */
public class ActivityProLoginBinding extends ProLoginBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // View ids fill slots 1 to 8 after the root in slot 0, so the constructor asks for 9
        // slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.titleBar, 1);
        sViewsWithIds.put(ViewIds.contentView, 2);
        sViewsWithIds.put(ViewIds.emailInput, 3);
        sViewsWithIds.put(ViewIds.passwordInput, 4);
        sViewsWithIds.put(ViewIds.loginButton, 5);
        sViewsWithIds.put(ViewIds.forgotPasswordButton, 6);
        sViewsWithIds.put(ViewIds.guestLoginButton, 7);
        sViewsWithIds.put(ViewIds.progressBar, 8);
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Writes the email field's text into viewModel.email when it changes. It reads the current
     * view model each time, so it follows setViewModel and drops the edit while no view model or
     * LiveData is set.
     */
    private final InverseBindingListener emailInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            EmailLoginViewModel viewModel = ActivityProLoginBinding.this.viewModel;
            if (viewModel != null && viewModel.email != null) {
                viewModel.email.setValue(TextViewBindingAdapter.getTextString(emailInput));
            }
        }
    };
    /**
     * The password counterpart: it writes into viewModel.password, and the same null checks apply.
     */
    private final InverseBindingListener passwordInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            EmailLoginViewModel viewModel = ActivityProLoginBinding.this.viewModel;
            if (viewModel != null && viewModel.password != null) {
                viewModel.password.setValue(TextViewBindingAdapter.getTextString(passwordInput));
            }
        }
    };

    public ActivityProLoginBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityProLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 reserves one observer slot each for the email, password and loading LiveData.
        super(bindingComponent, root, 3,
                (TitleBar) bindings[1],
                (LinearLayout) bindings[2],
                (EditText) bindings[3],
                (EditText) bindings[4],
                (Button) bindings[5],
                (TextView) bindings[6],
                (Button) bindings[7],
                (ProgressBar) bindings[8]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 alone forces a full pass, because each mask checked in executeBindings contains
            // it.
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
        // Only variable id 5 is handled; other ids return false so the caller knows the value was
        // not taken.
        if (5 == variableId) {
            setViewModel((EmailLoginViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(EmailLoginViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 3 (0x8) marks a new view model. Every mask except the text-watcher one includes
            // it, so values and click listeners are all rebound from the new object.
            mDirtyFlags |= 0x8L;
        }
        // Property callbacks registered on this binding learn that variable 5 changed before the
        // rebind runs.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field id 0 is the LiveData's own value; each local field has its own dirty bit.
        if (fieldId == 0) {
            synchronized (this) {
                // Example: a password change (local field 1) sets 1L << 1 = 0x2, which only the
                // 0x1a mask below matches.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A single read of the field, so all blocks use the same view model even if setViewModel
        // runs during the pass.
        EmailLoginViewModel viewModel = this.viewModel;
        // 0x19 is bits 0, 3 and 4: an email change, a new view model, or a full rebind.
        if ((dirtyFlags & 0x19L) != 0) {
            MutableLiveData<String> email = viewModel != null ? viewModel.email : null;
            // The registration observes the current LiveData and releases the previous one; a null
            // argument only unregisters.
            updateLiveDataRegistration(0, email);
            // setText skips the update when the text already matches, which stops the round trip
            // with emailInputListener from looping.
            TextViewBindingAdapter.setText(this.emailInput, email != null ? email.getValue() : null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            MutableLiveData<String> password = viewModel != null ? viewModel.password : null;
            updateLiveDataRegistration(1, password);
            TextViewBindingAdapter.setText(this.passwordInput, password != null ? password.getValue() : null);
        }
        // 0x1c is bits 2, 3 and 4, so a loading change alone refreshes only the progress bar.
        if ((dirtyFlags & 0x1cL) != 0) {
            MutableLiveData<Boolean> loading = viewModel != null ? viewModel.getLoading() : null;
            updateLiveDataRegistration(2, loading);
            // safeUnbox maps a null Boolean to false, hiding the bar when there is no view model,
            // LiveData or value.
            boolean isLoading = ViewDataBinding.safeUnbox(loading != null ? loading.getValue() : null);
            this.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // With a null view model all three buttons lose their listeners rather than keeping
            // stale handlers.
            this.loginButton.setOnClickListener(viewModel != null ? viewModel.loginClickListener : null);
            this.forgotPasswordButton.setOnClickListener(viewModel != null ? viewModel.forgotPasswordClickListener : null);
            this.guestLoginButton.setOnClickListener(viewModel != null ? viewModel.guestLoginClickListener : null);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Only the full-rebind bit reaches here, so the watchers are attached once per full
            // pass. setViewModel does not need to redo this, because the listeners fetch the view
            // model on each change.
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, emailInputListener);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, passwordInputListener);
        }
    }
}
