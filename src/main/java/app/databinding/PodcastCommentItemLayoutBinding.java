/*
 * Finds the eight ids of podcast_comment_item_layout in a nine-slot array from mapBindings. It
 * passes slots 1 to 8 to the CommentBinding constructor and keeps the root LinearLayout from slot
 * 0 in mboundView0. The layout declares no variables. invalidateAll in the constructor sets the
 * dirty flag to 1 and requests a rebind, executeBindings only resets it to 0, and
 * hasPendingBindings reports whether it is still set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.lifecycle.ViewIds;

/**
 * Implementation of CommentBinding for layout podcast_comment_item_layout.
 */
public class PodcastCommentItemLayoutBinding extends CommentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.avatar, 1);
        sViewsWithIds.put(ViewIds.nickname, 2);
        sViewsWithIds.put(ViewIds.time, 3);
        sViewsWithIds.put(ViewIds.content, 4);
        sViewsWithIds.put(ViewIds.parentContent, 5);
        // openButton is cast to a LinearLayout at slot 6, not to a Button.
        sViewsWithIds.put(ViewIds.openButton, 6);
        sViewsWithIds.put(ViewIds.episodeIcon, 7);
        sViewsWithIds.put(ViewIds.episodeTitle, 8);
    }

    private final LinearLayout mboundView0;
    /**
     * All bits are set at the start and replaced by 1 when the constructor calls invalidateAll;
     * the binding is pending either way until the first executeBindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PodcastCommentItemLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private PodcastCommentItemLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[4],
                (TextView) bindings[5],
                (LinearLayout) bindings[6],
                (ImageView) bindings[7],
                (TextView) bindings[8]);
        this.mboundView0 = (LinearLayout) bindings[0];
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and resetting happen under the same lock as invalidateAll. An invalidateAll that
        // arrives after the reset therefore leaves the flag set for another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
