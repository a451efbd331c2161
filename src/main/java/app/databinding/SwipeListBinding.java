/*
 * Maps the comment screen layout onto CommentsBinding: a header, an input row with an
 * EmojiEditText and send button, hint text, an avatar, and a comment list inside a
 * SwipeToLoadLayout with top and bottom views. Eleven ids get slots 1 to 11, mapBindings fills a
 * 12-entry array with the LinearLayout root at slot 0, and the private constructor casts the slots
 * in ascending order into the parent. The layout binds no expressions; the dirty flag only drives
 * ViewDataBinding's rebind cycle.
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
import androidx.recyclerview.widget.RecyclerView;
import app.lifecycle.ViewIds;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.vanniktech.emoji.EmojiEditText;

/**
 * Binding of layout activity_podcast_comment.
 */
public class SwipeListBinding extends CommentsBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers run 1 to 11 in the order the constructor passes them, so a new view would
        // take slot 12 and the array length would grow to 13.
        sViewsWithIds.put(ViewIds.layoutHeader, 1);
        sViewsWithIds.put(ViewIds.buttonSend, 2);
        sViewsWithIds.put(ViewIds.layoutInput, 3);
        sViewsWithIds.put(ViewIds.editComment, 4);
        sViewsWithIds.put(ViewIds.textHint, 5);
        sViewsWithIds.put(ViewIds.imageAvatar, 6);
        sViewsWithIds.put(ViewIds.layoutList, 7);
        sViewsWithIds.put(ViewIds.viewTop, 8);
        sViewsWithIds.put(ViewIds.viewBottom, 9);
        sViewsWithIds.put(ViewIds.listComments, 10);
        sViewsWithIds.put(ViewIds.layoutSwipeRefresh, 11);
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SwipeListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private SwipeListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the real view class; for example, slot 11 must be a
        // SwipeToLoadLayout or construction fails with ClassCastException.
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[1],
                (Button) bindings[2],
                (LinearLayout) bindings[3],
                (EmojiEditText) bindings[4],
                (TextView) bindings[5],
                (ImageView) bindings[6],
                (LinearLayout) bindings[7],
                (View) bindings[8],
                (View) bindings[9],
                (RecyclerView) bindings[10],
                (SwipeToLoadLayout) bindings[11]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last so the first rebind request sees every field already assigned.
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
        long dirtyFlags = 0;
        synchronized (this) {
            // Cleared under the lock, so a concurrent invalidateAll is either seen before the
            // clear or stays set after it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
