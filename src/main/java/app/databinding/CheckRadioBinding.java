/*
 * Base type for a layout with a check box and a radio group of two radio buttons. It keeps the
 * four view references set by the subclass constructor and offers static inflate methods for the
 * layout id LayoutIds.checkRadioLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.lifecycle.LayoutIds;

public abstract class CheckRadioBinding extends ViewDataBinding {
  public final CheckBox checkBox;

  public final RadioButton firstRadio;

  public final RadioButton secondRadio;

  public final RadioGroup radioGroup;

  protected CheckRadioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, RadioButton firstRadio, RadioButton secondRadio, RadioGroup radioGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.firstRadio = firstRadio;
    this.secondRadio = secondRadio;
    this.radioGroup = radioGroup;
  }

  /**
   * Delegates with the global default component from DataBindingUtil.
   */
  public static CheckRadioBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static CheckRadioBinding inflate(LayoutInflater inflater, Object component) {
    // Passes a null parent and false for attaching, so the returned binding's root stays detached
    // until the caller adds it.
    return (CheckRadioBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.checkRadioLayout, null, false, component);
  }
}
