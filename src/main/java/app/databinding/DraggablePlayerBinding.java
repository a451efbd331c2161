/*
 * Binds the draggable player layout, which has no data variables. It only finds its views once and
 * hands them to DraggableBindingBase as typed fields. The public constructor calls mapBindings to
 * fill a 12-slot array, and the private constructor casts each slot into the base constructor. The
 * dirty-flag methods track only whether the first pass has run, and executeBindings just clears
 * that flag, so hasPendingBindings turns false after one pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.lifecycle.ViewIds;

public class DraggablePlayerBinding extends DraggableBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slots 1 to 11 are found by id, while
     * slot 0, the root, is found by its tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ViewIds.textPrimary, 1);
        sViewsWithIds.put(ViewIds.textSecondary, 2);
        sViewsWithIds.put(ViewIds.textArtist, 3);
        sViewsWithIds.put(ViewIds.seekPosition, 4);
        sViewsWithIds.put(ViewIds.textDuration, 5);
        sViewsWithIds.put(ViewIds.imageThumb, 6);
        sViewsWithIds.put(ViewIds.marqueeTitle, 7);
        sViewsWithIds.put(ViewIds.imageCover, 8);
        sViewsWithIds.put(ViewIds.buttonPlayPause, 9);
        sViewsWithIds.put(ViewIds.buttonNext, 10);
        sViewsWithIds.put(ViewIds.textShimmer, 11);
    }

    public DraggablePlayerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 12 must be one more than the highest slot in sViewsWithIds (11), or
        // mapBindings would have no room for the last view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DraggablePlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, since nothing in this layout is observed. Arguments are cast by
        // slot position: bindings[0], the root, becomes the DraggableLayout and bindings[9]
        // becomes the play/pause button.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (com.elrinix.app.podcast.ui.customized.DraggableLayout) bindings[0]
            , (android.widget.SeekBar) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (com.romainpiel.shimmer.ShimmerTextView) bindings[11]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tag that mapBindings used to find the root view.
        this.draggableLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there is nothing to bind beyond the initial pass.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
