/*
 * Keeps the mini player's six views as public final fields and builds the binding by inflating
 * mini_player_layout through the data binding library. A concrete subclass supplies the views to
 * the protected constructor. The constructor only stores them once the ViewDataBinding base is set
 * up; nothing here reads or writes the views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.lifecycle.LayoutIds;

/**
 * Base binding of the mini player (mini_player_layout): cover, title, seek-back, play/pause and progress.
 */
public abstract class MiniPlayerBinding extends ViewDataBinding {
    public final ImageView coverImage;
    public final TextView titleText;
    public final Button seekBackButton;
    public final ImageView playPauseButton;
    public final ProgressBar loadingView;
    public final ProgressBar progressBar;

    /**
     * loadingView and progressBar are both ProgressBars and sit side by side, so a swap of the two
     * still compiles. Keep this parameter order.
     */
    protected MiniPlayerBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView coverImage,
            TextView titleText,
            Button seekBackButton,
            ImageView playPauseButton,
            ProgressBar loadingView,
            ProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.coverImage = coverImage;
        this.titleText = titleText;
        this.seekBackButton = seekBackButton;
        this.playPauseButton = playPauseButton;
        this.loadingView = loadingView;
        this.progressBar = progressBar;
    }

    /**
     * root and attachToRoot are passed through unchanged. With attachToRoot false, root only
     * supplies layout parameters and the caller must attach the returned view.
     */
    public static MiniPlayerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<MiniPlayerBinding>inflateInternal(inflater, LayoutIds.mini_player_layout, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
