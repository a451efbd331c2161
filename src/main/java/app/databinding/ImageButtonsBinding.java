/*
 * Abstract holder exposing three image views and two buttons of one layout. It has no model
 * variable and no inflate factory, so it carries only final view references set once by the
 * constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageButtonsBinding extends ViewDataBinding {

    public final ImageView imageViewOne;
    public final ImageView imageViewTwo;
    public final ImageView imageViewThree;
    public final Button buttonOne;
    public final Button buttonTwo;

    protected ImageButtonsBinding(Object bindingComponent, View root, int localFieldCount,
                                  ImageView imageViewOne, ImageView imageViewTwo,
                                  ImageView imageViewThree, Button buttonOne, Button buttonTwo) {
        super(bindingComponent, root, localFieldCount);
        this.imageViewOne = imageViewOne;
        this.imageViewTwo = imageViewTwo;
        this.imageViewThree = imageViewThree;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
    }

}
