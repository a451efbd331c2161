/*
 * Keeps the forget-password form's input in step with ForgetPwdViewModel in both directions.
 * Outward, executeBindings writes the email LiveData into inputEdit and sets the view model's
 * submit listener on actionText. Inward, a text watcher installed on a full rebind pushes each
 * edit into email through inputEditListener. The email LiveData is observed as local field 0, so
 * its changes arrive in onFieldChange, mark the binding dirty and lead to another executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import app.lifecycle.ViewIds;
import com.elrinix.app.podcast.widget.TitleBar;
import passwordreset.ForgetPwdViewModel;

/**
 * Implementation of EditFormBinding for layout activity_forget_pwd. The email input is bound both
 * ways to the view model's email and the action text submits. Bit 0 is the email LiveData (local
 * field 0), bit 1 the view model and bit 2 a full rebind.
 */
public class ActivityForgetPwdBinding extends EditFormBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.labelText, 1);
        sViewsWithIds.put(ViewIds.inputEdit, 2);
        sViewsWithIds.put(ViewIds.leftContainer, 3);
        sViewsWithIds.put(ViewIds.rightContainer, 4);
        sViewsWithIds.put(ViewIds.progressBar, 5);
        sViewsWithIds.put(ViewIds.titleBar, 6);
        sViewsWithIds.put(ViewIds.actionText, 7);
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Reads the view model at the moment of each text change, so it follows any later
     * setViewModel. With no view model set, the typed text is not stored anywhere. Writing to
     * email also notifies the registered LiveData observer, which can schedule a rebind.
     */
    private final InverseBindingListener inputEditListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            ForgetPwdViewModel viewModel = ActivityForgetPwdBinding.this.viewModel;
            if (viewModel != null) {
                viewModel.email.setValue(TextViewBindingAdapter.getTextString(inputEdit));
            }
        }
    };

    public ActivityForgetPwdBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityForgetPwdBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observed slot that email uses.
        super(bindingComponent, root, 1,
                (TextView) bindings[1],
                (EditText) bindings[2],
                (LinearLayout) bindings[3],
                (LinearLayout) bindings[4],
                (ProgressBar) bindings[5],
                (TitleBar) bindings[6],
                (TextView) bindings[7]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        if (5 == variableId) {
            setViewModel((ForgetPwdViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ForgetPwdViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only localFieldId 0 with fieldId 0 marks email dirty. Any other change returns false and
        // leaves the flags alone.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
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
        ForgetPwdViewModel viewModel = this.viewModel;
        // Mask 0x7 covers email, view model and full rebind, because the text depends both on the
        // LiveData and on which view model holds it. updateLiveDataRegistration moves observation
        // to the current email LiveData, or drops it when that is null, before the text is set.
        if ((dirtyFlags & 0x7L) != 0) {
            MutableLiveData<String> email = viewModel != null ? viewModel.email : null;
            updateLiveDataRegistration(0, email);
            TextViewBindingAdapter.setText(this.inputEdit, email != null ? email.getValue() : null);
        }
        // The submit listener depends only on the view model. An email change alone sets flags to
        // 0x1, and 0x1 & 0x6 is 0, so the listener is left untouched.
        if ((dirtyFlags & 0x6L) != 0) {
            this.actionText.setOnClickListener(viewModel != null ? viewModel.submitClickListener : null);
        }
        // The watcher is installed only on a full rebind, such as the first one. It never needs
        // replacing because inputEditListener reads the current view model itself.
        if ((dirtyFlags & 0x4L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.inputEdit, null, null, null, inputEditListener);
        }
    }
}
