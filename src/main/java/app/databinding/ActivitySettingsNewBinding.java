/*
 * Binds the settings screen: a root scroll view plus nineteen mapped views, among them account and
 * version text, menu rows, keep-count controls, switches and a logout button, all exposed as
 * public final fields. The constructor maps the inflated hierarchy into twenty slots and then
 * assigns each field from its slot. No expressions are bound, so the dirty flag only records
 * whether a pass is pending. invalidateAll, hasPendingBindings and executeBindings share that flag
 * under this object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.lifecycle.LayoutIds;
import app.lifecycle.ViewIds;
import com.elrinix.app.podcast.ui.customized.ListItemMenu;
import com.elrinix.app.podcast.widget.SwitchButton;

/**
 * Binding of the settings screen (activity_settings_new).
 */
public class ActivitySettingsNewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so
        // the ids start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.accountText, 1);
        sViewsWithIds.put(ViewIds.notificationButton, 2);
        sViewsWithIds.put(ViewIds.cellularButton, 3);
        sViewsWithIds.put(ViewIds.seekbyStepButton, 4);
        sViewsWithIds.put(ViewIds.keepCountText, 5);
        sViewsWithIds.put(ViewIds.decreaseKeepButton, 6);
        sViewsWithIds.put(ViewIds.increaseKeepButton, 7);
        sViewsWithIds.put(ViewIds.deletePlayedSwitch, 8);
        sViewsWithIds.put(ViewIds.autoPlayNextSwitch, 9);
        sViewsWithIds.put(ViewIds.screenRotationSwitch, 10);
        sViewsWithIds.put(ViewIds.batteryLabel, 11);
        sViewsWithIds.put(ViewIds.batteryItem, 12);
        sViewsWithIds.put(ViewIds.languageLabel, 13);
        sViewsWithIds.put(ViewIds.languageButton, 14);
        sViewsWithIds.put(ViewIds.websiteLabel, 15);
        sViewsWithIds.put(ViewIds.websiteButton, 16);
        sViewsWithIds.put(ViewIds.licenseButton, 17);
        sViewsWithIds.put(ViewIds.versionText, 18);
        sViewsWithIds.put(ViewIds.logoutButton, 19);
    }

    public final ScrollView scrollView;
    public final TextView accountText;
    public final ListItemMenu notificationButton;
    public final ListItemMenu cellularButton;
    public final ListItemMenu seekbyStepButton;
    public final TextView keepCountText;
    public final ImageView decreaseKeepButton;
    public final ImageView increaseKeepButton;
    public final SwitchButton deletePlayedSwitch;
    public final SwitchButton autoPlayNextSwitch;
    public final SwitchButton screenRotationSwitch;
    public final TextView batteryLabel;
    public final ListItemMenu batteryItem;
    public final TextView languageLabel;
    public final ListItemMenu languageButton;
    public final TextView websiteLabel;
    public final ListItemMenu websiteButton;
    public final ListItemMenu licenseButton;
    public final TextView versionText;
    public final Button logoutButton;
    /**
     * All bits are set until the constructor calls invalidateAll, which replaces the value with
     * the single bit 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivitySettingsNewBinding(DataBindingComponent bindingComponent, View root) {
        // Twenty slots: the root scroll view at 0 plus the nineteen ids mapped above. The count
        // must be one more than the highest slot, 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private ActivitySettingsNewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable is tracked, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0);
        // Each cast relies on the slot numbers in sViewsWithIds, so changing a slot there means
        // changing the index here too.
        this.scrollView = (ScrollView) bindings[0];
        this.accountText = (TextView) bindings[1];
        this.notificationButton = (ListItemMenu) bindings[2];
        this.cellularButton = (ListItemMenu) bindings[3];
        this.seekbyStepButton = (ListItemMenu) bindings[4];
        this.keepCountText = (TextView) bindings[5];
        this.decreaseKeepButton = (ImageView) bindings[6];
        this.increaseKeepButton = (ImageView) bindings[7];
        this.deletePlayedSwitch = (SwitchButton) bindings[8];
        this.autoPlayNextSwitch = (SwitchButton) bindings[9];
        this.screenRotationSwitch = (SwitchButton) bindings[10];
        this.batteryLabel = (TextView) bindings[11];
        this.batteryItem = (ListItemMenu) bindings[12];
        this.languageLabel = (TextView) bindings[13];
        this.languageButton = (ListItemMenu) bindings[14];
        this.websiteLabel = (TextView) bindings[15];
        this.websiteButton = (ListItemMenu) bindings[16];
        this.licenseButton = (ListItemMenu) bindings[17];
        this.versionText = (TextView) bindings[18];
        this.logoutButton = (Button) bindings[19];
        // Clears the tag the layout left on the root. setRootTag then stores this binding on the
        // root, so it can later be looked up from the view.
        this.scrollView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first binding pass.
        invalidateAll();
    }

    /**
     * Inflates activity_settings_new with no parent and the default component, and the library
     * builds the binding for that layout.
     */
    public static ActivitySettingsNewBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<ActivitySettingsNewBinding>inflateInternal(inflater, LayoutIds.activity_settings_new, null, false,
                DataBindingUtil.getDefaultComponent());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, since this one bit is the only state the binding has.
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
        // Every id is reported as set, though nothing is stored.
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
            // Reads and zeroes the flag under the lock, so a later invalidateAll can mark the
            // binding dirty again. No view is updated, because nothing is bound.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
