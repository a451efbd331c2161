/*
 * Declares the typed views of the compact player bar and inflates that layout. The shorter inflate
 * overload supplies DataBindingUtil's default component to the longer one. The longer one inflates
 * the layout without a parent and casts the result to this type.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class PlayerBarBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;
    @NonNull
    public final android.widget.LinearLayout layoutControls;
    @NonNull
    public final android.widget.SeekBar seekProgress;
    @NonNull
    public final android.widget.TextView textCurrent;
    @NonNull
    public final android.widget.TextView textTotal;

    /**
     * Each view argument is stored once into the final field of the same name.
     */
    protected PlayerBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout layoutRoot
        , android.widget.LinearLayout layoutControls
        , android.widget.SeekBar seekProgress
        , android.widget.TextView textCurrent
        , android.widget.TextView textTotal
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutRoot = layoutRoot;
        this.layoutControls = layoutControls;
        this.seekProgress = seekProgress;
        this.textCurrent = textCurrent;
        this.textTotal = textTotal;
    }
    @NonNull
    public static PlayerBarBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PlayerBarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent and attachToRoot false, the caller must add the root view to a container
        // itself.
        return (PlayerBarBinding)ViewDataBinding.inflateInternal(inflater, app.lifecycle.LayoutIds.playerBar, null, false, bindingComponent);
    }
}
