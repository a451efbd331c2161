/*
 * Holds the logo, name, episode-count and public-label views of a playlist row, which a subclass
 * constructor sets once. inflate creates the concrete binding for playlist_list_item through
 * inflateInternal with the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.lifecycle.LayoutIds;

/**
 * Base binding of a playlist row (playlist_list_item).
 */
public abstract class ItemPlaylistBinding extends ViewDataBinding {
    public final ImageView playlistLogo;
    public final TextView playlistName;
    public final TextView episodeCount;
    public final TextView publicLabel;

    /**
     * The three TextView parameters share a type, so a subclass that passes them in the wrong
     * order still compiles and binds the wrong views.
     */
    protected ItemPlaylistBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView playlistLogo,
            TextView playlistName,
            TextView episodeCount,
            TextView publicLabel) {
        super(bindingComponent, root, localFieldCount);
        this.playlistLogo = playlistLogo;
        this.playlistName = playlistName;
        this.episodeCount = episodeCount;
        this.publicLabel = publicLabel;
    }

    public static ItemPlaylistBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemPlaylistBinding>inflateInternal(inflater, LayoutIds.playlist_list_item, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
