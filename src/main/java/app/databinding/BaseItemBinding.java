/*
 * Exposes the eleven views of a downloaded-episode row as public final fields and inflates that
 * row layout. Subclasses supply every view through the protected constructor, which stores each
 * one once. inflate hands the parent and the attach flag to the data binding library and returns
 * the binding it creates, typed as this class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.lifecycle.LayoutIds;

/**
 * Base binding of a downloaded episode row (downloaded_item_layout).
 */
public abstract class BaseItemBinding extends ViewDataBinding {
    public final CheckBox checkButton;
    public final ImageView downloadButton;
    public final ImageView logo;
    public final ImageView moreButton;
    public final ImageView markImage;
    public final ImageView badgeImage;
    public final ImageView actionLayout;
    public final TextView duration;
    public final TextView title;
    public final TextView publishTime;
    public final TextView remainTime;

    /**
     * Parameter order, not layout order, decides which view lands in which field, so a subclass
     * must pass the views in exactly this sequence.
     */
    protected BaseItemBinding(Object bindingComponent, View root, int localFieldCount,
            CheckBox checkButton,
            ImageView downloadButton,
            ImageView logo,
            ImageView moreButton,
            ImageView markImage,
            ImageView badgeImage,
            ImageView actionLayout,
            TextView duration,
            TextView title,
            TextView publishTime,
            TextView remainTime) {
        super(bindingComponent, root, localFieldCount);
        this.checkButton = checkButton;
        this.downloadButton = downloadButton;
        this.logo = logo;
        this.moreButton = moreButton;
        this.markImage = markImage;
        this.badgeImage = badgeImage;
        this.actionLayout = actionLayout;
        this.duration = duration;
        this.title = title;
        this.publishTime = publishTime;
        this.remainTime = remainTime;
    }

    /**
     * With attachToRoot true, the inflated row is added to root; with false, root only supplies
     * the layout parameters.
     */
    public static BaseItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<BaseItemBinding>inflateInternal(inflater, LayoutIds.downloaded_item_layout, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
