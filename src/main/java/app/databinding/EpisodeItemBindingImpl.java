/*
 * Binds one episode row to an Episode. Only the title text and the cover image are written from
 * it. The checkbox, the download, more and play icons, and the duration, date and size texts are
 * only located. setEpisode stores the episode, sets dirty bit 0x1 and schedules a rebind, while
 * invalidateAll sets 0x2. executeBindings takes a snapshot of the bits, clears them under the lock
 * and writes the two views if either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.auth.BindingAdapters;
import app.lifecycle.ViewIds;
import com.elrinix.app.podcast.model.Episode;

/**
 * Binding of layout favorite_item.
 */
public class EpisodeItemBindingImpl extends EpisodeItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root ConstraintLayout, passed second to the base constructor as
        // layoutItem. That gives ten slots in all.
        sViewsWithIds.put(ViewIds.checkSelected, 1);
        sViewsWithIds.put(ViewIds.imageCover, 2);
        sViewsWithIds.put(ViewIds.imageDownload, 3);
        sViewsWithIds.put(ViewIds.imageMore, 4);
        sViewsWithIds.put(ViewIds.imagePlay, 5);
        sViewsWithIds.put(ViewIds.textTitle, 6);
        sViewsWithIds.put(ViewIds.textDuration, 7);
        sViewsWithIds.put(ViewIds.textDate, 8);
        sViewsWithIds.put(ViewIds.textSize, 9);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    public EpisodeItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private EpisodeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (CheckBox) bindings[1],
                (ConstraintLayout) bindings[0],
                (ImageView) bindings[2],
                (ImageView) bindings[3],
                (ImageView) bindings[4],
                (ImageView) bindings[5],
                (TextView) bindings[6],
                (TextView) bindings[7],
                (TextView) bindings[8],
                (TextView) bindings[9]);
        // Clears the tag the mapping step read from the root. setRootTag then stores this binding
        // on the root view.
        this.layoutItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        // Only id 3 is accepted. Any other id returns false and stores nothing.
        if (3 == variableId) {
            setEpisode((Episode) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEpisode(Episode episode) {
        this.mEpisode = episode;
        synchronized (this) {
            // OR keeps any pending full rebind, so 0x2 after construction becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under one lock, so an episode set during binding raises bits for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Episode episode = this.mEpisode;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null episode clears the title and passes a null logo to loadImage.
            TextViewBindingAdapter.setText(this.textTitle, episode != null ? episode.getTitle() : null);
            BindingAdapters.loadImage(this.imageCover, episode != null ? episode.getLogo() : null);
        }
    }
}
