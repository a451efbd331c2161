/*
 * Binds the pre-login layout, which declares no variables. The constructor finds the close button,
 * logo image, name text and two buttons once and hands them to the superclass. The dirty-flag
 * methods keep the data binding cycle with nothing to apply: invalidateAll sets bit 0 and
 * schedules executeBindings, which clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.lifecycle.ViewIds;

/**
 * Implementation of ProPreLoginBinding for layout activity_pro_pre_login.
 */
public class ActivityProPreLoginBinding extends ProPreLoginBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // View ids map to slots 1 to 5. Slot 0 is the root LinearLayout, so mapBindings is asked
        // for 6 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.closeButton, 1);
        sViewsWithIds.put(ViewIds.logoImage, 2);
        sViewsWithIds.put(ViewIds.orgNameText, 3);
        sViewsWithIds.put(ViewIds.loginButton, 4);
        sViewsWithIds.put(ViewIds.ssoButton, 5);
    }

    private final LinearLayout mboundView0;
    /**
     * Begins with all bits set; the constructor's invalidateAll replaces that with 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityProPreLoginBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityProPreLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields, so onFieldChange returns false for any change.
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (ImageView) bindings[2],
                (TextView) bindings[3],
                (Button) bindings[4],
                (Button) bindings[5]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is cleared before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        // No variables are declared, so every id is answered with true and nothing is kept.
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
            // Reading and clearing under one lock keeps a concurrent invalidateAll from being
            // lost; its bit stays set for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
