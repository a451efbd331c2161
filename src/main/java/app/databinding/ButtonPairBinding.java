/*
 * Base type for a two-button layout binding. It holds the left and right Button references passed
 * in by the subclass constructor, and its static inflate methods build the binding for the layout
 * id LayoutIds.buttonPairLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.lifecycle.LayoutIds;

public abstract class ButtonPairBinding extends ViewDataBinding {
  public final Button leftButton;

  public final Button rightButton;

  protected ButtonPairBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button leftButton, Button rightButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftButton = leftButton;
    this.rightButton = rightButton;
  }

  /**
   * Delegates using the global default component from DataBindingUtil.
   */
  public static ButtonPairBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ButtonPairBinding inflate(LayoutInflater inflater, Object component) {
    // Inflates with a null parent and no attaching, so the caller must add the root to a view
    // tree. The cast expects the layout to yield a ButtonPairBinding subclass.
    return (ButtonPairBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.buttonPairLayout, null, false, component);
  }
}
