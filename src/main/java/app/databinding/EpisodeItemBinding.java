/*
 * Declares the typed views of one episode row and the two values it binds, an Episode and a
 * FavoriteViewModel. Subclasses pass the views into the protected constructor and implement
 * setEpisode. getEpisode reads back whatever episode is currently held in mEpisode.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class EpisodeItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.CheckBox checkSelected;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutItem;
    @NonNull
    public final android.widget.ImageView imageCover;
    @NonNull
    public final android.widget.ImageView imageDownload;
    @NonNull
    public final android.widget.ImageView imageMore;
    @NonNull
    public final android.widget.ImageView imagePlay;
    @NonNull
    public final android.widget.TextView textTitle;
    @NonNull
    public final android.widget.TextView textDuration;
    @NonNull
    public final android.widget.TextView textDate;
    @NonNull
    public final android.widget.TextView textSize;
    /**
     * Nothing in this class assigns this field, and it starts null.
     */
    protected viewmodel.FavoriteViewModel mState;
    protected com.elrinix.app.podcast.model.Episode mEpisode;

    /**
     * The views are assigned once, in declaration order, and stay fixed for the life of the
     * binding.
     */
    protected EpisodeItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.CheckBox checkSelected
        , androidx.constraintlayout.widget.ConstraintLayout layoutItem
        , android.widget.ImageView imageCover
        , android.widget.ImageView imageDownload
        , android.widget.ImageView imageMore
        , android.widget.ImageView imagePlay
        , android.widget.TextView textTitle
        , android.widget.TextView textDuration
        , android.widget.TextView textDate
        , android.widget.TextView textSize
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkSelected = checkSelected;
        this.layoutItem = layoutItem;
        this.imageCover = imageCover;
        this.imageDownload = imageDownload;
        this.imageMore = imageMore;
        this.imagePlay = imagePlay;
        this.textTitle = textTitle;
        this.textDuration = textDuration;
        this.textDate = textDate;
        this.textSize = textSize;
    }
    /**
     * Implementations accept null as well as a real episode.
     */
    public abstract void setEpisode(@Nullable com.elrinix.app.podcast.model.Episode episode);

    @Nullable
    public com.elrinix.app.podcast.model.Episode getEpisode() {
        return mEpisode;
    }
}
