/*
 * Declares the typed views of the home drawer layout plus a view-model slot that the
 * implementation binds. Subclasses pass each view into the protected constructor, where the final
 * fields are assigned once. They also implement setViewModel to store mViewModel and schedule a
 * rebind. Code that needs this layout works through these fields and setViewModel without knowing
 * which subclass built the views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class DrawerHomeBinding extends ViewDataBinding {
    @NonNull
    public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;
    @NonNull
    public final com.elrinix.app.podcast.ui.customized.ListItemMenu menuPrimary;
    @NonNull
    public final androidx.constraintlayout.widget.Group groupHeader;
    @NonNull
    public final com.elrinix.app.podcast.ui.customized.ListItemMenu menuSecondary;
    @NonNull
    public final android.widget.ImageView imageCover;
    @NonNull
    public final com.elrinix.app.podcast.ui.customized.ListItemMenu menuTertiary;
    @NonNull
    public final android.view.View viewDividerA;
    @NonNull
    public final android.view.View viewDividerB;
    @NonNull
    public final android.view.View viewDividerC;
    @NonNull
    public final android.view.View viewDividerD;
    @NonNull
    public final android.view.View viewDividerE;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutContent;
    @NonNull
    public final android.widget.ProgressBar progressLoading;
    @NonNull
    public final com.elrinix.app.podcast.ui.customized.ListItemMenu menuQuaternary;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView listContent;
    @NonNull
    public final com.elrinix.app.podcast.ui.customized.ListItemMenu menuQuinary;
    @NonNull
    public final com.elrinix.app.podcast.widget.TitleBar titleBar;
    @NonNull
    public final android.widget.TextView textTitle;
    /**
     * Protected so the implementation can read it when binding. It starts null and stays null
     * until setViewModel stores a model.
     */
    protected app.ui.HomePageViewModel mViewModel;

    /**
     * The parameter order fixes which view lands in which field. It must match the order in which
     * the subclass passes its cast slots, because many parameters share a type and a swap would
     * still compile.
     */
    protected DrawerHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.drawerlayout.widget.DrawerLayout drawerLayout
        , com.elrinix.app.podcast.ui.customized.ListItemMenu menuPrimary
        , androidx.constraintlayout.widget.Group groupHeader
        , com.elrinix.app.podcast.ui.customized.ListItemMenu menuSecondary
        , android.widget.ImageView imageCover
        , com.elrinix.app.podcast.ui.customized.ListItemMenu menuTertiary
        , android.view.View viewDividerA
        , android.view.View viewDividerB
        , android.view.View viewDividerC
        , android.view.View viewDividerD
        , android.view.View viewDividerE
        , androidx.constraintlayout.widget.ConstraintLayout layoutContent
        , android.widget.ProgressBar progressLoading
        , com.elrinix.app.podcast.ui.customized.ListItemMenu menuQuaternary
        , androidx.recyclerview.widget.RecyclerView listContent
        , com.elrinix.app.podcast.ui.customized.ListItemMenu menuQuinary
        , com.elrinix.app.podcast.widget.TitleBar titleBar
        , android.widget.TextView textTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.drawerLayout = drawerLayout;
        this.menuPrimary = menuPrimary;
        this.groupHeader = groupHeader;
        this.menuSecondary = menuSecondary;
        this.imageCover = imageCover;
        this.menuTertiary = menuTertiary;
        this.viewDividerA = viewDividerA;
        this.viewDividerB = viewDividerB;
        this.viewDividerC = viewDividerC;
        this.viewDividerD = viewDividerD;
        this.viewDividerE = viewDividerE;
        this.layoutContent = layoutContent;
        this.progressLoading = progressLoading;
        this.menuQuaternary = menuQuaternary;
        this.listContent = listContent;
        this.menuQuinary = menuQuinary;
        this.titleBar = titleBar;
        this.textTitle = textTitle;
    }
    /**
     * Implementations accept null as well as a real model; a null model binds as if no model were
     * present.
     */
    public abstract void setViewModel(@Nullable app.ui.HomePageViewModel viewModel);
}
