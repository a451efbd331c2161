package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.lifecycle.DrawableIds2;

import com.elrinix.app.podcast.ui.customized.ListItemMenu;
import com.elrinix.app.podcast.widget.WebViewDes;

/**
 * Base binding for the itemMenuDetail layout: six menu rows, four dividers, a description text and
 * a web view inside a scroll view.
 */
public abstract class ItemMenuDetailBinding extends ViewDataBinding {

    public final ListItemMenu menuPrimary;
    public final ListItemMenu menuSecondary;
    public final NestedScrollView scrollView;
    public final ListItemMenu menuTertiary;
    public final ListItemMenu menuQuaternary;
    public final View dividerOne;
    public final ListItemMenu menuQuinary;
    public final ListItemMenu menuSenary;
    public final TextView descriptionText;
    public final View dividerTwo;
    public final View dividerThree;
    public final View dividerFour;
    public final WebViewDes webView;

    /**
     * Six ListItemMenu and four plain View arguments share types. Passing them in the wrong order
     * still compiles but binds the wrong row or divider.
     */
    protected ItemMenuDetailBinding(Object bindingComponent, View root, int localFieldCount,
                                    ListItemMenu menuPrimary, ListItemMenu menuSecondary,
                                    NestedScrollView scrollView, ListItemMenu menuTertiary,
                                    ListItemMenu menuQuaternary, View dividerOne,
                                    ListItemMenu menuQuinary, ListItemMenu menuSenary,
                                    TextView descriptionText, View dividerTwo, View dividerThree,
                                    View dividerFour, WebViewDes webView) {
        super(bindingComponent, root, localFieldCount);
        this.menuPrimary = menuPrimary;
        this.menuSecondary = menuSecondary;
        this.scrollView = scrollView;
        this.menuTertiary = menuTertiary;
        this.menuQuaternary = menuQuaternary;
        this.dividerOne = dividerOne;
        this.menuQuinary = menuQuinary;
        this.menuSenary = menuSenary;
        this.descriptionText = descriptionText;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.dividerFour = dividerFour;
        this.webView = webView;
    }

    public static ItemMenuDetailBinding inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMenuDetailBinding inflateWithComponent(LayoutInflater inflater,
                                                             Object bindingComponent) {
        // With no parent, the root's own layout attributes are not applied until the view is added
        // to a container.
        return (ItemMenuDetailBinding) ViewDataBinding.inflateInternal(inflater, DrawableIds2.itemMenuDetail,
                null, false, bindingComponent);
    }

}
