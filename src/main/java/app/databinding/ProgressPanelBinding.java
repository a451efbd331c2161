/*
 * Wraps the progress-panel layout, which has no bound variables, so its only job is to find six
 * views and hand them to ProgressItemBinding. executeBindings only clears the dirty flag, and
 * setVariable accepts any id without storing it.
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

import app.lifecycle.ViewIds;

public class ProgressPanelBinding extends ProgressItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 6 are all looked up by id. Only slot 0, the root ConstraintLayout, comes from
        // its binding tag.
        sViewsWithIds.put(ViewIds.cover_image, 1);
        sViewsWithIds.put(ViewIds.label_text, 2);
        sViewsWithIds.put(ViewIds.duration_text, 3);
        sViewsWithIds.put(ViewIds.subtitle_text, 4);
        sViewsWithIds.put(ViewIds.title_text, 5);
        sViewsWithIds.put(ViewIds.progress_bar, 6);
    }

    private final ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ProgressPanelBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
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
        return variableSet;
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private ProgressPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in ProgressItemBinding's order. So subtitle_text in slot 4 becomes
        // signUpButton, title_text in slot 5 becomes loginButton, and label_text in slot 2 becomes
        // ssoButton. The duration, cover and progress views land in their same-named fields.
        super(bindingComponent, root, 0, (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[3],
                (ImageView) bindings[1], (ProgressBar) bindings[6], (TextView) bindings[2]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
