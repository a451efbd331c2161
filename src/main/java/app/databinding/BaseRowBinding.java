/*
 * Exposes the twelve views of a podcast-page episode row (six images, a content layout and five
 * texts) as public final fields, and inflates that row. The protected constructor stores each view
 * as a subclass passes it. inflate forwards the parent and the attach flag to the data binding
 * library and returns the created binding, typed as this class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.lifecycle.LayoutIds;

/**
 * Base binding of an episode row of a podcast page (podcastinfo_episode_item).
 */
public abstract class BaseRowBinding extends ViewDataBinding {
    public final ImageView actionImage;
    public final ImageView coverImage;
    public final ImageView moreImage;
    public final ImageView flagImage;
    public final ImageView iconImage;
    public final ImageView statusImage;
    public final LinearLayout contentLayout;
    public final TextView subtitleText;
    public final TextView title;
    public final TextView extraText;
    public final TextView infoText;
    public final TextView detailText;

    /**
     * Several parameters share a type, six ImageViews and five TextViews, so the compiler cannot
     * catch a subclass passing them out of order; position alone decides each field.
     */
    protected BaseRowBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView actionImage,
            ImageView coverImage,
            ImageView moreImage,
            ImageView flagImage,
            ImageView iconImage,
            ImageView statusImage,
            LinearLayout contentLayout,
            TextView subtitleText,
            TextView title,
            TextView extraText,
            TextView infoText,
            TextView detailText) {
        super(bindingComponent, root, localFieldCount);
        this.actionImage = actionImage;
        this.coverImage = coverImage;
        this.moreImage = moreImage;
        this.flagImage = flagImage;
        this.iconImage = iconImage;
        this.statusImage = statusImage;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
        this.title = title;
        this.extraText = extraText;
        this.infoText = infoText;
        this.detailText = detailText;
    }

    /**
     * When attachToRoot is false, root only supplies layout parameters and the caller adds the row
     * view.
     */
    public static BaseRowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<BaseRowBinding>inflateInternal(inflater, LayoutIds.podcastinfo_episode_item, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
