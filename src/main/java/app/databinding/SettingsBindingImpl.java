/*
 * Concrete binding for the settings layout. mapBindings walks the view tree into a 23-slot array
 * holding the LinearLayout root and 22 mapped views. The private constructor casts each slot to
 * its widget type and passes all 22 to SettingsBinding in a fixed order. It then clears the root's
 * layout tag, stores the binding on the root and marks it dirty. The only state is mDirtyFlags;
 * executeBindings clears it without writing to any view, and no variable or observed field is
 * bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.lifecycle.ViewIds;

import com.elrinix.app.podcast.ui.customized.ListItemMenu;
import com.elrinix.app.podcast.widget.SwitchButton;

public class SettingsBindingImpl extends SettingsBinding  {
    // views
    private final LinearLayout rootLayout;

    private static final IncludedLayouts includes = null;
    /**
     * Each entry gives a view id its slot. The 22 entries use slots 1 to 22 with no gaps or
     * repeats, and slot 0 belongs to the tagged root.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        viewIds.put(ViewIds.settingsScroll, 1);
        viewIds.put(ViewIds.settingsContent, 2);
        viewIds.put(ViewIds.settingsFirstText, 3);
        viewIds.put(ViewIds.settingsSecondText, 4);
        viewIds.put(ViewIds.settingsFirstMenu, 5);
        viewIds.put(ViewIds.settingsSecondMenu, 6);
        viewIds.put(ViewIds.settingsGroup, 7);
        viewIds.put(ViewIds.settingsFirstSwitch, 8);
        viewIds.put(ViewIds.settingsFirstDivider, 9);
        viewIds.put(ViewIds.settingsThirdMenu, 10);
        viewIds.put(ViewIds.settingsSecondSwitch, 11);
        viewIds.put(ViewIds.settingsThirdSwitch, 12);
        viewIds.put(ViewIds.settingsThirdText, 13);
        viewIds.put(ViewIds.settingsFirstImage, 14);
        viewIds.put(ViewIds.settingsSecondImage, 15);
        viewIds.put(ViewIds.settingsFourthMenu, 16);
        viewIds.put(ViewIds.settingsSecondDivider, 17);
        viewIds.put(ViewIds.settingsFifthMenu, 18);
        viewIds.put(ViewIds.settingsSixthMenu, 19);
        viewIds.put(ViewIds.settingsThirdDivider, 20);
        viewIds.put(ViewIds.settingsButton, 21);
        viewIds.put(ViewIds.settingsFourthText, 22);
    }

    public SettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 23 is the root plus the 22 ids in viewIds, so a new mapped view needs both a table entry
        // and a larger count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, includes, viewIds));
    }

    private SettingsBindingImpl(DataBindingComponent bindingComponent, View root,
             Object[] bindings) {
        // Arguments follow SettingsBinding's parameter order, not slot order: the button (21)
        // comes first, then settingsThirdText (13) and settingsSecondSwitch (11). Types must match
        // the table: slots 8, 11 and 12 are SwitchButton, and 5, 6, 10, 16, 18 and 19 are
        // ListItemMenu. A wrong slot throws ClassCastException when the types differ.
        super(bindingComponent, root, 0
            , (Button) bindings[21]
            , (TextView) bindings[13]
            , (SwitchButton) bindings[11]
            , (ImageView) bindings[15]
            , (View) bindings[9]
            , (View) bindings[17]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[2]
            , (ListItemMenu) bindings[6]
            , (ListItemMenu) bindings[18]
            , (ListItemMenu) bindings[10]
            , (ListItemMenu) bindings[19]
            , (ListItemMenu) bindings[5]
            , (ListItemMenu) bindings[16]
            , (View) bindings[20]
            , (ImageView) bindings[14]
            , (ScrollView) bindings[1]
            , (SwitchButton) bindings[12]
            , (SwitchButton) bindings[8]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[22]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the tag mapBindings read to find the root before setRootTag attaches this
        // binding to it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the flags at 1 and schedules a rebind, so hasPendingBindings is true until the
        // first executeBindings.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag; none of the 22 views is updated here.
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
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for any id while storing nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so no change triggers a rebind.
        return false;
    }
}
