/*
 * Binds a scroll view that holds two switch buttons, with no variables or bound expressions. The
 * switches are looked up by id into slots 1 and 2, and the root ScrollView is slot 0. Binding
 * passes only clear the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.lifecycle.ViewIds;
import com.elrinix.app.podcast.widget.SwitchButton;

public class ScrollSwitchBinding extends SettingsScrollBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.sw1, 1);
        sViewsWithIds.put(ViewIds.sw2, 2);
    }

    public ScrollSwitchBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ScrollSwitchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only the root ScrollView's tag is cleared here; the two switches are reached by id.
        super(bindingComponent, root, 0
            , (ScrollView) bindings[0]
            , (SwitchButton) bindings[1]
            , (SwitchButton) bindings[2]
            );
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for any id and ignores the value, so callers cannot tell an unknown
        // variable from one that was set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Its -1 start value is replaced by 0x1 when the constructor calls invalidateAll, which runs
     * after the field initialisers.
     */
    private  long mDirtyFlags = -1L;
}
