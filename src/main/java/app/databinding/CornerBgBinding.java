/*
 * Base type for a layout with two CommonCornerBgGroup views, an image and four text views. It only
 * stores the seven final references passed by a subclass constructor and offers no inflate method
 * of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.elrinix.app.podcast.ui.customized.CommonCornerBgGroup;

public abstract class CornerBgBinding extends ViewDataBinding {
  public final CommonCornerBgGroup leftGroup;

  public final CommonCornerBgGroup rightGroup;

  public final ImageView imageView;

  public final TextView primaryText;

  public final TextView secondaryText;

  public final TextView thirdText;

  public final TextView fourthText;

  /**
   * Each argument is stored unchanged in the matching public field; the component and
   * _localFieldCount go to ViewDataBinding.
   */
  protected CornerBgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonCornerBgGroup leftGroup, CommonCornerBgGroup rightGroup, ImageView imageView,
      TextView primaryText, TextView secondaryText, TextView thirdText, TextView fourthText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftGroup = leftGroup;
    this.rightGroup = rightGroup;
    this.imageView = imageView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
  }
}
