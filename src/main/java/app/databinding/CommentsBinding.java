/*
 * Holds typed references to the views of the comments screen layout and creates that layout
 * through two static inflate methods. The shorter inflate overload passes DataBindingUtil's
 * default component to the longer one, which inflates the layout id through
 * ViewDataBinding.inflateInternal and casts the result to this type. A concrete subclass supplies
 * the views through the protected constructor, so each final field is set once and never changes
 * afterwards.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class CommentsBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout layoutHeader;
    @NonNull
    public final android.widget.Button buttonSend;
    @NonNull
    public final android.widget.LinearLayout layoutInput;
    @NonNull
    public final com.vanniktech.emoji.EmojiEditText editComment;
    @NonNull
    public final android.widget.TextView textHint;
    @NonNull
    public final android.widget.ImageView imageAvatar;
    @NonNull
    public final android.widget.LinearLayout layoutList;
    @NonNull
    public final android.view.View viewTop;
    @NonNull
    public final android.view.View viewBottom;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView listComments;
    @NonNull
    public final com.aspsine.swipetoloadlayout.SwipeToLoadLayout layoutSwipeRefresh;

    /**
     * _localFieldCount goes unchanged to ViewDataBinding and sets how many observable slots the
     * binding can register. The view arguments are stored in the order they are declared, so a
     * subclass must pass them in that same order.
     */
    protected CommentsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout layoutHeader
        , android.widget.Button buttonSend
        , android.widget.LinearLayout layoutInput
        , com.vanniktech.emoji.EmojiEditText editComment
        , android.widget.TextView textHint
        , android.widget.ImageView imageAvatar
        , android.widget.LinearLayout layoutList
        , android.view.View viewTop
        , android.view.View viewBottom
        , androidx.recyclerview.widget.RecyclerView listComments
        , com.aspsine.swipetoloadlayout.SwipeToLoadLayout layoutSwipeRefresh
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutHeader = layoutHeader;
        this.buttonSend = buttonSend;
        this.layoutInput = layoutInput;
        this.editComment = editComment;
        this.textHint = textHint;
        this.imageAvatar = imageAvatar;
        this.layoutList = layoutList;
        this.viewTop = viewTop;
        this.viewBottom = viewBottom;
        this.listComments = listComments;
        this.layoutSwipeRefresh = layoutSwipeRefresh;
    }
    @NonNull
    public static CommentsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Using the default component means any binding adapters registered on it also apply to
        // this layout.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CommentsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The parent is null and attachToRoot is false, so the returned binding's root is not
        // attached anywhere and the caller must add getRoot() to its own hierarchy.
        return (CommentsBinding)ViewDataBinding.inflateInternal(inflater, app.lifecycle.LayoutIds.comments, null, false, bindingComponent);
    }
}
