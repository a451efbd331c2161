/*
 * Abstract holder for two radio buttons, plus static factories for the radioGroup layout. inflate
 * adds the default binding component. inflateWithComponent passes layout id, parent and attach
 * flag to inflateInternal and casts the result, which throws ClassCastException if the layout's
 * binding is another type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.lifecycle.LayoutIds;

public abstract class RadioGroupBinding extends ViewDataBinding {

    public final RadioButton radioButtonOne;
    public final RadioButton radioButtonTwo;

    protected RadioGroupBinding(Object bindingComponent, View root, int localFieldCount,
                                RadioButton radioButtonOne, RadioButton radioButtonTwo) {
        super(bindingComponent, root, localFieldCount);
        this.radioButtonOne = radioButtonOne;
        this.radioButtonTwo = radioButtonTwo;
    }

    public static RadioGroupBinding inflate(LayoutInflater inflater,
                                            ViewGroup parent, boolean attachToParent) {
        return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static RadioGroupBinding inflateWithComponent(LayoutInflater inflater,
                                                         ViewGroup parent, boolean attachToParent, Object component) {
        return (RadioGroupBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.radioGroup, parent, attachToParent, component);
    }

}
