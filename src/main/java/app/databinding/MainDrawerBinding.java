/*
 * Holds the views of the activity_category layout as public final fields that a subclass
 * constructor sets once: a drawer, a header, four ListItemMenu entries, a list with its loading
 * bar and empty text, and a title bar. inflate builds the concrete binding through inflateInternal
 * with no parent and the default binding component, so the returned root is not attached to any
 * view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.lifecycle.LayoutIds;
import com.elrinix.app.podcast.ui.customized.ListItemMenu;
import com.elrinix.app.podcast.widget.TitleBar;

/**
 * Base binding of the category screen (activity_category): a drawer with a list, a header and four menu items.
 */
public abstract class MainDrawerBinding extends ViewDataBinding {
    public final DrawerLayout drawerLayout;
    public final ImageView headerImage;
    public final ListItemMenu menuFirst;
    public final LinearLayout headerLayout;
    public final ListItemMenu menuFourth;
    public final View divider;
    public final ContentLoadingProgressBar loadingBar;
    public final ListItemMenu menuSecond;
    public final RecyclerView recyclerView;
    public final ListItemMenu menuThird;
    public final TitleBar titleBar;
    public final TextView emptyText;

    /**
     * A subclass passes the views in this order, which places ListItemMenu arguments between
     * unrelated types; swapping two menu entries still compiles but binds the wrong views.
     */
    protected MainDrawerBinding(Object bindingComponent, View root, int localFieldCount,
            DrawerLayout drawerLayout,
            ImageView headerImage,
            ListItemMenu menuFirst,
            LinearLayout headerLayout,
            ListItemMenu menuFourth,
            View divider,
            ContentLoadingProgressBar loadingBar,
            ListItemMenu menuSecond,
            RecyclerView recyclerView,
            ListItemMenu menuThird,
            TitleBar titleBar,
            TextView emptyText) {
        super(bindingComponent, root, localFieldCount);
        this.drawerLayout = drawerLayout;
        this.headerImage = headerImage;
        this.menuFirst = menuFirst;
        this.headerLayout = headerLayout;
        this.menuFourth = menuFourth;
        this.divider = divider;
        this.loadingBar = loadingBar;
        this.menuSecond = menuSecond;
        this.recyclerView = recyclerView;
        this.menuThird = menuThird;
        this.titleBar = titleBar;
        this.emptyText = emptyText;
    }

    /**
     * With a null parent and false, the root comes back unattached, and no layout params are
     * created from its XML layout_ attributes.
     */
    public static MainDrawerBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<MainDrawerBinding>inflateInternal(inflater, LayoutIds.activity_category, null, false,
                DataBindingUtil.getDefaultComponent());
    }
}
