/*
 * Holds typed references to the seven views of the podcast header, so callers reach them as fields
 * instead of looking them up by id. A generated subclass finds the views, casts them and passes
 * them to the constructor. The constructor hands the component, root and observable field count to
 * ViewDataBinding and stores each view once.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.elrinix.app.podcast.ui.customized.CommonCornerBgGroup;

/**
 * Base binding of the podcast page header (podcastinfo_header_layout): logo, title, author, description and buttons.
 */
public abstract class PodcastInfoBinding extends ViewDataBinding {
    public final ImageView ivLogo;
    public final TextView tvTitle;
    public final TextView tvAuthor;
    public final TextView tvDesc;
    public final ImageView btnMore;
    public final CommonCornerBgGroup followButton;
    public final CommonCornerBgGroup commentButton;

    /**
     * The views arrive already cast, and because every field is final they can be assigned only
     * here.
     */
    protected PodcastInfoBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView ivLogo,
            TextView tvTitle,
            TextView tvAuthor,
            TextView tvDesc,
            ImageView btnMore,
            CommonCornerBgGroup followButton,
            CommonCornerBgGroup commentButton) {
        super(bindingComponent, root, localFieldCount);
        this.ivLogo = ivLogo;
        this.tvTitle = tvTitle;
        this.tvAuthor = tvAuthor;
        this.tvDesc = tvDesc;
        this.btnMore = btnMore;
        this.followButton = followButton;
        this.commentButton = commentButton;
    }
}
