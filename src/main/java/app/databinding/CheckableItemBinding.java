/*
 * Abstract holder for a checkable row with a check box, five image views and four text views, plus
 * static factories for the checkableItem layout. inflate supplies DataBindingUtil's default
 * component and delegates to inflateWithComponent. That method passes the layout id, parent and
 * attach flag to inflateInternal and casts the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.lifecycle.LayoutIds;

public abstract class CheckableItemBinding extends ViewDataBinding {

    public final CheckBox checkBox;
    public final ImageView imageViewOne;
    public final ImageView imageViewTwo;
    public final ImageView imageViewThree;
    public final ImageView imageViewFour;
    public final ImageView imageViewFive;
    public final TextView textViewOne;
    public final TextView textViewTwo;
    public final TextView textViewThree;
    public final TextView textViewFour;

    /**
     * Every view reference is final and set once, so a binding always refers to the views of the
     * layout it was built from.
     */
    protected CheckableItemBinding(Object bindingComponent, View root, int localFieldCount,
                                   CheckBox checkBox, ImageView imageViewOne, ImageView imageViewTwo, ImageView imageViewThree,
                                   ImageView imageViewFour, ImageView imageViewFive, TextView textViewOne, TextView textViewTwo, TextView textViewThree,
                                   TextView textViewFour) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.imageViewOne = imageViewOne;
        this.imageViewTwo = imageViewTwo;
        this.imageViewThree = imageViewThree;
        this.imageViewFour = imageViewFour;
        this.imageViewFive = imageViewFive;
        this.textViewOne = textViewOne;
        this.textViewTwo = textViewTwo;
        this.textViewThree = textViewThree;
        this.textViewFour = textViewFour;
    }

    /**
     * attachToParent follows LayoutInflater semantics: true adds the inflated root to parent,
     * while false only uses parent, if given, for layout parameters.
     */
    public static CheckableItemBinding inflate(LayoutInflater inflater,
                                               ViewGroup parent,
                                               boolean attachToParent) {
        return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static CheckableItemBinding inflateWithComponent(LayoutInflater inflater,
                                                            ViewGroup parent,
                                                            boolean attachToParent,
                                                            Object bindingComponent) {
        // The cast succeeds only if the layout's binding is this type or a subclass; otherwise it
        // throws ClassCastException.
        return (CheckableItemBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.checkableItem, parent, attachToParent, bindingComponent);
    }

}
