/*
 * Binds the main navigation drawer layout, which has no data variables: it only finds the drawer's
 * views once and hands them to MainDrawerBinding as typed fields. The public constructor calls
 * mapBindings to build a 13-slot view array. The private constructor casts each slot into its
 * field and then calls invalidateAll. executeBindings only clears the dirty flag, because no view
 * depends on data.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.lifecycle.ViewIds;

import com.elrinix.app.podcast.ui.customized.ListItemMenu;
import com.elrinix.app.podcast.widget.TitleBar;

public class MainDrawerBindingImpl extends MainDrawerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 and 1 have no entry, so
        // mapBindings fills them from the views' binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.title_bar, 2);
        sViewsWithIds.put(ViewIds.drawer_list, 3);
        sViewsWithIds.put(ViewIds.drawer_text, 4);
        sViewsWithIds.put(ViewIds.progress_bar, 5);
        sViewsWithIds.put(ViewIds.drawer_header, 6);
        sViewsWithIds.put(ViewIds.drawer_image, 7);
        sViewsWithIds.put(ViewIds.first_menu_item, 8);
        sViewsWithIds.put(ViewIds.second_menu_item, 9);
        sViewsWithIds.put(ViewIds.third_menu_item, 10);
        sViewsWithIds.put(ViewIds.fourth_menu_item, 11);
        sViewsWithIds.put(ViewIds.menu_divider, 12);
    }

    private final LinearLayout mboundView1;

    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 0x1, so the
     * object reports pending bindings before its first pass.
     */
    private long mDirtyFlags = -1L;

    public MainDrawerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * With no variables, the id and value are ignored and every call returns true.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private MainDrawerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers must agree with sViewsWithIds. For example, slot 7 is drawer_image cast to
        // ImageView, and a different view type there would throw ClassCastException.
        super(bindingComponent, root, 0, (DrawerLayout) bindings[0], (ImageView) bindings[7],
                (ListItemMenu) bindings[8], (LinearLayout) bindings[6], (ListItemMenu) bindings[11],
                (View) bindings[12], (ContentLoadingProgressBar) bindings[5], (ListItemMenu) bindings[9],
                (RecyclerView) bindings[3], (ListItemMenu) bindings[10], (TitleBar) bindings[2],
                (TextView) bindings[4]);
        // The root and the slot-1 view were found through their binding tags, and those tags are
        // cleared now that the views are held in fields.
        this.drawerLayout.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
