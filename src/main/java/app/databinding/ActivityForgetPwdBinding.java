package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ViewDataBinding;
import passwordreset.ForgetPwdViewModel;
import app.lifecycle.ViewIds;
import com.elrinix.app.podcast.widget.TitleBar;

/**
 * Binding of layout activity_forget_pwd.
 */
public class ActivityForgetPwdBinding extends EditFormBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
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
    // writes the typed email back into viewModel.email
    private final InverseBindingListener emailListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            if (viewModel != null) {
                viewModel.email.setValue(TextViewBindingAdapter.getTextString(inputEdit));
            }
        }
    };
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityForgetPwdBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityForgetPwdBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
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
        if (5 == variableId) {
            setViewModel((ForgetPwdViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(ForgetPwdViewModel viewModel) {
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
        ForgetPwdViewModel viewModel = this.viewModel;
        // 0x1 view model, 0x2 full rebind: the action text submits the form.
        if ((dirtyFlags & 0x3L) != 0) {
            this.actionText.setOnClickListener(viewModel != null ? viewModel.submitClickListener : null);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.inputEdit, null, null, null, emailListener);
        }
    }
}
