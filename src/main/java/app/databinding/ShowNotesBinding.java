/*
 * Declares the show-notes views: a scroll container, refresh and share menu items, a title and a
 * web content view. It also provides static inflate helpers for the show_notes layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.lifecycle.LayoutIds;

import com.elrinix.app.podcast.ui.customized.ListItemMenu;
import com.elrinix.app.podcast.widget.WebViewDes;

public abstract class ShowNotesBinding extends ViewDataBinding {

    // views
    public final NestedScrollView scrollContainer;
    public final ListItemMenu refreshButton;
    public final TextView titleText;
    public final ListItemMenu shareButton;
    public final WebViewDes contentView;

    /**
     * Parameter order differs from field order: refreshButton comes first, then scrollContainer.
     * Callers must pass views in this order.
     */
    protected ShowNotesBinding(Object bindingComponent, View root, int localFieldCount
        , ListItemMenu refreshButton
        , NestedScrollView scrollContainer
        , ListItemMenu shareButton
        , TextView titleText
        , WebViewDes contentView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.refreshButton = refreshButton;
        this.scrollContainer = scrollContainer;
        this.shareButton = shareButton;
        this.titleText = titleText;
        this.contentView = contentView;
    }


    /**
     * Uses the default binding component, so callers without one can inflate directly.
     */
    public static ShowNotesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ShowNotesBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // The view is created detached, with a null parent and attachToParent false, so the caller
        // adds it to a container. The cast assumes the layout is bound by a subclass of this
        // class.
        return (ShowNotesBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.show_notes, null, false, bindingComponent);
    }
}
