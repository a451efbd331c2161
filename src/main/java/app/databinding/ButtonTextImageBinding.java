/*
 * Concrete binding for a ConstraintLayout holding an image, a button and a text view. The public
 * constructor gathers them with mapBindings into a four-slot array, and the private one passes
 * them to ActionRowBinding in button, text, image order. mDirtyFlags is the only binding state:
 * invalidateAll sets it and schedules a rebind, executeBindings clears it, and no variable or
 * observable field is bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.lifecycle.ViewIds;

public class ButtonTextImageBinding extends ActionRowBinding  {
    // views
    private final ConstraintLayout rootLayout;

    private static final IncludedLayouts includes = null;
    /**
     * actionImage goes to slot 1, actionButton to 2 and actionText to 3; slot 0 is the root.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Holds -1 until the constructor calls invalidateAll, which sets it to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        viewIds.put(ViewIds.actionImage, 1);
        viewIds.put(ViewIds.actionButton, 2);
        viewIds.put(ViewIds.actionText, 3);
    }

    public ButtonTextImageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIds));
    }

    private ButtonTextImageBinding(DataBindingComponent bindingComponent, View root,
             Object[] bindings) {
        // Passes slots 2, 3, 1, so the button comes first even though the image is mapped first.
        super(bindingComponent, root, 0
            , (Button) bindings[2]
            , (TextView) bindings[3]
            , (ImageView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tags the root with this binding after its layout tag has been cleared, so the binding
        // can be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * True from construction until the next executeBindings, since invalidateAll leaves the flags
     * at 1.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Accepts any id and value with true, storing nothing.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
