/*
 * Binds the create-playlist form: a name field, a public switch inside its row, a sort spinner and
 * a podcasts layout. mapBindings finds the views once and hands them to the
 * PlaylistActivityBinding base. This binding has no variables, so its only dirty bit is the
 * full-rebind bit 0x1. executeBindings just takes and clears that bit and writes no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.lifecycle.ViewIds;
import com.elrinix.app.podcast.widget.SwitchButton;

/**
 * Implementation of PlaylistActivityBinding for layout content_create_playlist.
 */
public class ContentCreatePlaylistBinding extends PlaylistActivityBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 follow the order of the base constructor's view parameters. Slot 0 is the
        // root LinearLayout, so six slots are mapped.
        sViewsWithIds.put(ViewIds.nameEdit, 1);
        sViewsWithIds.put(ViewIds.publicLayout, 2);
        sViewsWithIds.put(ViewIds.publicSwitch, 3);
        sViewsWithIds.put(ViewIds.sortSpinner, 4);
        sViewsWithIds.put(ViewIds.podcastsLayout, 5);
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ContentCreatePlaylistBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ContentCreatePlaylistBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (EditText) bindings[1],
                (LinearLayout) bindings[2],
                (SwitchButton) bindings[3],
                (Spinner) bindings[4],
                (LinearLayout) bindings[5]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag the mapping step read from the root. setRootTag then stores this binding
        // on the root view.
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
        long dirtyFlags = 0;
        // Taken under the lock so a concurrent invalidateAll cannot interleave with the reset.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
