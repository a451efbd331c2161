/*
 * Base binding for a seek bar row with a switch and title, value and unit texts inside a linear
 * layout. It also has static inflate helpers that create the binding from the seek_bar_item
 * layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.lifecycle.LayoutIds;
import com.elrinix.app.podcast.widget.SwitchButton;

public abstract class SeekBarBaseBinding extends ViewDataBinding {

    protected SeekBarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
         , LinearLayout container, SeekBar seekBar, SwitchButton switchButton
         , TextView titleText, TextView unitText, TextView valueText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.seekBar = seekBar;
        this.switchButton = switchButton;
        this.titleText = titleText;
        this.unitText = unitText;
        this.valueText = valueText;
    }
    public static SeekBarBaseBinding inflate(LayoutInflater inflater) {
        // Uses the library's default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static SeekBarBaseBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the root view. The
        // cast throws ClassCastException if the layout's binding is not a SeekBarBaseBinding.
        return (SeekBarBaseBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.seek_bar_item, null, false,
                bindingComponent);
    }
    public final LinearLayout container;
    public final SeekBar seekBar;
    public final SwitchButton switchButton;
    public final TextView titleText;
    public final TextView unitText;
    public final TextView valueText;
}
