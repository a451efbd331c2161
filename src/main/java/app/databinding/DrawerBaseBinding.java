/*
 * Holds direct references to the views of a drawer screen, along with a ChannelsClickHandler view
 * model for a concrete subclass to bind. The views are a title bar, a content area with a podcast
 * list, loading, empty, header, footer, spacer and banner views, an avatar and version text, and
 * several menu items. The constructor only stores the views it is given. setViewModel is left to
 * the subclass, which stores the handler in viewModel and makes any view updates.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.auth.ChannelsClickHandler;
import com.elrinix.app.podcast.ui.customized.ListItemMenu;
import com.elrinix.app.podcast.widget.TitleBar;

public abstract class DrawerBaseBinding extends ViewDataBinding {

    public final View bannerView;
    public final ListItemMenu cacheMenu;
    public final ConstraintLayout contentLayout;
    public final View emptyView;
    public final ListItemMenu feedbackMenuItem;
    public final View footerView;
    public final ImageView avatarImage;
    public final DrawerLayout drawerLayout;

    public final View headerView;
    public final ProgressBar loadingBar;
    public final ListItemMenu loginMenuItem;
    public final RecyclerView podcastList;
    public final ListItemMenu settingsMenuItem;
    public final View spacerView;
    public final TitleBar titleBar;
    public final TextView versionText;
    /**
     * Written by subclasses in setViewModel; no code in this class reads it.
     */
    protected ChannelsClickHandler viewModel;

    /**
     * Parameters come in a different order from the fields, and several are renamed: settingsMenu
     * becomes settingsMenuItem, container becomes contentLayout, and loginMenu and feedbackMenu
     * become their MenuItem fields. A subclass must pass views in this parameter order, or they
     * land in the wrong fields.
     */
    protected DrawerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , DrawerLayout drawerLayout
            , ImageView avatarImage, ListItemMenu settingsMenu, View headerView, View footerView
            , View spacerView, View bannerView, ConstraintLayout container, ListItemMenu cacheMenu
            , View emptyView, ProgressBar loadingBar, ListItemMenu loginMenu, RecyclerView podcastList
            , ListItemMenu feedbackMenu, TitleBar titleBar, TextView versionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.drawerLayout = drawerLayout;
        this.avatarImage = avatarImage;
        this.settingsMenuItem = settingsMenu;
        this.headerView = headerView;
        this.footerView = footerView;
        this.spacerView = spacerView;
        this.bannerView = bannerView;
        this.contentLayout = container;
        this.cacheMenu = cacheMenu;
        this.emptyView = emptyView;
        this.loadingBar = loadingBar;
        this.loginMenuItem = loginMenu;
        this.podcastList = podcastList;
        this.feedbackMenuItem = feedbackMenu;
        this.titleBar = titleBar;
        this.versionText = versionText;
    }
    public abstract void setViewModel(ChannelsClickHandler viewModel);

}
