/*
 * Base type for a layout with a ListView and a label TextView. It holds the two references from
 * the subclass constructor and inflates the layout named by LayoutIds.listViewLayout through its
 * static methods.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.lifecycle.LayoutIds;

public abstract class ListViewBinding extends ViewDataBinding {
  public final ListView listView;

  public final TextView label;

  protected ListViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView listView, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
    this.label = label;
  }

  public static ListViewBinding inflate(LayoutInflater inflater) {
    // Falls back to DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ListViewBinding inflate(LayoutInflater inflater, Object component) {
    // Inflates detached from any parent; the cast expects the layout to produce a ListViewBinding.
    return (ListViewBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.listViewLayout, null, false, component);
  }
}
