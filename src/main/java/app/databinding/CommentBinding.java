/*
 * Holds the eight views of a comment row, from avatar and nickname to the quoted parent text and
 * the episode icon and title. They are public final fields that a subclass passes in once through
 * the protected constructor. No variables or bind logic live here.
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
 * Base binding of a comment row (podcast_comment_item_layout).
 */
public abstract class CommentBinding extends ViewDataBinding {
    public final ImageView avatar;
    public final TextView nickname;
    public final TextView time;
    public final TextView content;
    public final TextView parentContent;
    public final LinearLayout openButton;
    public final ImageView episodeIcon;
    public final TextView episodeTitle;

    /**
     * localFieldCount goes straight to ViewDataBinding as the number of observed fields.
     */
    protected CommentBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView avatar,
            TextView nickname,
            TextView time,
            TextView content,
            TextView parentContent,
            LinearLayout openButton,
            ImageView episodeIcon,
            TextView episodeTitle) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.nickname = nickname;
        this.time = time;
        this.content = content;
        this.parentContent = parentContent;
        this.openButton = openButton;
        this.episodeIcon = episodeIcon;
        this.episodeTitle = episodeTitle;
    }

    /**
     * Inflates podcast_comment_item_layout with the default binding component. With attachToRoot
     * false, the parent only supplies layout parameters and the caller adds the view.
     */
    public static CommentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<CommentBinding>inflateInternal(inflater, LayoutIds.podcast_comment_item_layout, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
