/*
 * Binds a category name into a LinearLayout row. setCategory stores the category, sets dirty bit
 * 0x1 and requests a rebind, and invalidateAll sets bit 0x2. executeBindings later takes and
 * clears the flags under the lock and writes the name into nameText if either bit is set. The
 * private constructor resolves three view slots and ends with invalidateAll, so the first pass
 * always fills the text.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.lifecycle.ViewIds;

import com.elrinix.app.podcast.model.HomePageResult;

public class CategoryItemBindingImpl extends CategoryItemBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * The divider's view id maps to slot 2. Slot 0 is the root, and slot 1 (nameText) has no id
     * entry, so mapBindings fills it from the layout's tags.
     */
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(ViewIds.divider, 2);
    }

    private final LinearLayout rootLayout;

    /**
     * Starts at -1 (all bits set), so hasPendingBindings is true before the constructor's
     * invalidateAll replaces it with 0x2.
     */
    private long dirtyFlags = -1;

    public CategoryItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3,
                includedLayouts, viewIdMap));
    }

    @Override
    public void setCategory(HomePageResult.Category category) {
        this.category = category;
        // The flag write is locked because executeBindings reads and clears the same field.
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // 1 is the binding property id of category
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        HomePageResult.Category category = this.category;
        String categoryName = null;

        // Mask 0x3 covers both the category bit (0x1) and the invalidate bit (0x2). After
        // invalidateAll the flags are 0x2, and 0x2 & 0x3 = 2, so the text is written even if no
        // category was set; categoryName is then null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (category != null) {
                categoryName = category.getName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, categoryName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 1 is accepted, and a value of another type throws ClassCastException. Any other
        // id returns false and changes nothing.
        if (1 == variableId) {
            setCategory((HomePageResult.Category) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private CategoryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices must match viewIdMap and the tag order (2 is the divider, 1 the name text), or
        // the wrong view is bound or the cast fails.
        super(bindingComponent, root, 0, (View) bindings[2], (TextView) bindings[1]);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
