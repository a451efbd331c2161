/*
 * Holds the twelve views of the lock-screen player as public final fields. They include a
 * DraggableLayout, a SeekBar with current and total time texts, a ShimmerTextView, a play/pause
 * image and two seek buttons. A subclass maps them from the inflated layout and passes them once
 * through the protected constructor. No binding logic lives here.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.lifecycle.LayoutIds;
import com.elrinix.app.podcast.ui.customized.DraggableLayout;
import com.romainpiel.shimmer.ShimmerTextView;

/**
 * Base binding of the lock-screen player (activity_above_keyguard): clock, art, title, seek bar and buttons.
 */
public abstract class DraggableBindingBase extends ViewDataBinding {
    public final Button seekBackButton;
    public final Button seekForwardButton;
    public final ImageView artImage;
    public final ImageView playPauseButton;
    public final DraggableLayout draggableLayout;
    public final SeekBar seekBar;
    public final TextView textCurrent;
    public final TextView dateText;
    public final TextView titleText;
    public final TextView textTotal;
    public final ShimmerTextView shimmerTarget;
    public final TextView clockText;

    /**
     * Parameters come in the same order as the fields, and localFieldCount passes straight to
     * ViewDataBinding.
     */
    protected DraggableBindingBase(Object bindingComponent, View root, int localFieldCount,
            Button seekBackButton,
            Button seekForwardButton,
            ImageView artImage,
            ImageView playPauseButton,
            DraggableLayout draggableLayout,
            SeekBar seekBar,
            TextView textCurrent,
            TextView dateText,
            TextView titleText,
            TextView textTotal,
            ShimmerTextView shimmerTarget,
            TextView clockText) {
        super(bindingComponent, root, localFieldCount);
        this.seekBackButton = seekBackButton;
        this.seekForwardButton = seekForwardButton;
        this.artImage = artImage;
        this.playPauseButton = playPauseButton;
        this.draggableLayout = draggableLayout;
        this.seekBar = seekBar;
        this.textCurrent = textCurrent;
        this.dateText = dateText;
        this.titleText = titleText;
        this.textTotal = textTotal;
        this.shimmerTarget = shimmerTarget;
        this.clockText = clockText;
    }

    /**
     * Inflates activity_above_keyguard with no parent and without attaching, using the default
     * binding component. The caller must place the returned root view itself.
     */
    public static DraggableBindingBase inflate(LayoutInflater inflater) {
        return ViewDataBinding.<DraggableBindingBase>inflateInternal(inflater, LayoutIds.activity_above_keyguard, null, false,
                DataBindingUtil.getDefaultComponent());
    }
}
