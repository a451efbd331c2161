/*
 * Abstract holder for a category row: it exposes the divider and name text views and keeps the
 * current HomePageResult.Category. A subclass implements setCategory to store the category and
 * push it into the views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.elrinix.app.podcast.model.HomePageResult;

public abstract class CategoryItemBinding extends ViewDataBinding {

    public final View divider;
    public final TextView nameText;

    /**
     * Null until a subclass's setCategory stores a value; getCategory returns whatever is here.
     */
    protected HomePageResult.Category category;

    protected CategoryItemBinding(Object bindingComponent, View root, int localFieldCount, View divider, TextView nameText) {
        super(bindingComponent, root, localFieldCount);
        this.divider = divider;
        this.nameText = nameText;
    }

    public abstract void setCategory(HomePageResult.Category category);

    public HomePageResult.Category getCategory() {
        return category;
    }
}
