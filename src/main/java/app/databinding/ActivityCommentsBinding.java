/*
 * Holds the views of the comments layout as public final fields, so screen code reaches them
 * directly. It binds no variables and applies no expressions. mapBindings fills an array of nine
 * views by the slots declared in the static block, and the private constructor casts each into its
 * field. inflate builds it through ViewDataBinding from LayoutIds.activity_comments with the
 * default component. The dirty flag only records that a rebind is pending, and executeBindings
 * clears it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.lifecycle.LayoutIds;
import app.lifecycle.ViewIds;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.vanniktech.emoji.EmojiEditText;

/**
 * Binding of the episode comments screen (activity_comments): list with pull-to-refresh and load-more, and the input.
 */
public class ActivityCommentsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 1 to 8 follow the order of the fields below. Slot 0 is the root LinearLayout, which
     * gives the array size of 9 passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.closeButton, 1);
        sViewsWithIds.put(ViewIds.contentLayout, 2);
        sViewsWithIds.put(ViewIds.refreshLayout, 3);
        sViewsWithIds.put(ViewIds.recyclerView, 4);
        sViewsWithIds.put(ViewIds.emptyView, 5);
        sViewsWithIds.put(ViewIds.loadingView, 6);
        sViewsWithIds.put(ViewIds.openButton, 7);
        sViewsWithIds.put(ViewIds.commentInput, 8);
    }

    public final LinearLayout rootView;
    public final ImageView closeButton;
    public final LinearLayout contentLayout;
    public final SwipeToLoadLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final TextView emptyView;
    public final ProgressBar loadingView;
    public final TextView openButton;
    public final EmojiEditText commentInput;
    /**
     * All bits are set at construction. invalidateAll narrows the value to 0x1, and the first
     * executeBindings brings it to 0, after which hasPendingBindings returns false.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityCommentsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityCommentsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootView = (LinearLayout) bindings[0];
        this.closeButton = (ImageView) bindings[1];
        this.contentLayout = (LinearLayout) bindings[2];
        this.refreshLayout = (SwipeToLoadLayout) bindings[3];
        this.recyclerView = (RecyclerView) bindings[4];
        this.emptyView = (TextView) bindings[5];
        this.loadingView = (ProgressBar) bindings[6];
        this.openButton = (TextView) bindings[7];
        this.commentInput = (EmojiEditText) bindings[8];
        // The root's tag is cleared before setRootTag ties this binding to the root view.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityCommentsBinding inflate(LayoutInflater inflater) {
        // The parent is null and attachToParent is false, so the caller must add the returned root
        // to a view hierarchy itself.
        return ViewDataBinding.<ActivityCommentsBinding>inflateInternal(inflater, LayoutIds.activity_comments, null, false,
                DataBindingUtil.getDefaultComponent());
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
