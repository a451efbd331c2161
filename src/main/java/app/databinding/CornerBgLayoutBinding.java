/*
 * Concrete binding for the corner-background layout. mapBindings collects the ConstraintLayout
 * root and seven mapped views into an eight-slot array. The private constructor reorders them into
 * CornerBgBinding's parameter order, then tags the root and marks the binding dirty. The only
 * state is mDirtyFlags; executeBindings clears it without touching the views, and setVariable and
 * onFieldChange bind nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.lifecycle.ViewIds;

import com.elrinix.app.podcast.ui.customized.CommonCornerBgGroup;

public class CornerBgLayoutBinding extends CornerBgBinding  {
    // views
    private final ConstraintLayout rootLayout;

    private static final IncludedLayouts includes = null;
    /**
     * Slot numbers follow this table, not field order: cornerImage 1, cornerFourthText 2,
     * cornerPrimaryText 3, cornerLeftGroup 4, cornerRightGroup 5, cornerThirdText 6,
     * cornerSecondaryText 7.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        viewIds.put(ViewIds.cornerImage, 1);
        viewIds.put(ViewIds.cornerFourthText, 2);
        viewIds.put(ViewIds.cornerPrimaryText, 3);
        viewIds.put(ViewIds.cornerLeftGroup, 4);
        viewIds.put(ViewIds.cornerRightGroup, 5);
        viewIds.put(ViewIds.cornerThirdText, 6);
        viewIds.put(ViewIds.cornerSecondaryText, 7);
    }

    public CornerBgLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root at 0 plus the seven ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewIds));
    }

    private CornerBgLayoutBinding(DataBindingComponent bindingComponent, View root,
             Object[] bindings) {
        // Traced from the table: leftGroup gets slot 4, rightGroup 5, imageView 1, primaryText 3,
        // secondaryText 7, thirdText 6 and fourthText 2.
        super(bindingComponent, root, 0
            , (CommonCornerBgGroup) bindings[4]
            , (CommonCornerBgGroup) bindings[5]
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Drops the layout tag mapBindings used to find this root before setRootTag puts the
        // binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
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
                // Any non-zero value makes hasPendingBindings return true.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
