/*
 * Wraps a show-notes layout with a title text, a scroll view, a description web view and two menu
 * items, with no variables and no bound expressions. Views are looked up by id into slots 1 to 5
 * and handed to the superclass, while the root layout in slot 0 is kept here. Setting variables,
 * field changes and binding passes do nothing except clear the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.lifecycle.ViewIds;
import com.elrinix.app.podcast.ui.customized.ListItemMenu;
import com.elrinix.app.podcast.widget.WebViewDes;

public class PodcastDescBinding extends ShowNotesBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;

    static {
        sViewsWithIds.put(ViewIds.title_text, 1);
        sViewsWithIds.put(ViewIds.scroll_view, 2);
        sViewsWithIds.put(ViewIds.web_view_des, 3);
        sViewsWithIds.put(ViewIds.upper_menu, 4);
        sViewsWithIds.put(ViewIds.lower_menu, 5);
    }

    public PodcastDescBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, includedLayouts, sViewsWithIds));
    }

    private PodcastDescBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Slot 5, mapped from lower_menu, is passed first, and slot 4, mapped from upper_menu, is
        // passed third.
        super(bindingComponent, view, 0
                , (ListItemMenu) objects[5]
                , (NestedScrollView) objects[2]
                , (ListItemMenu) objects[4]
                , (TextView) objects[1]
                , (WebViewDes) objects[3]
        );
        this.rootLayout = (LinearLayout) objects[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and ignores the value; this binding holds no variable.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass, so hasPendingBindings turns false after the first
        // one.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
