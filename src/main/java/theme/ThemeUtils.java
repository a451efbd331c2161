/*
 * Builds a context for a view from its attributes. The materialThemeOverlay style, resolved from
 * the attributes or the default style, wraps the context, and any android:theme or material theme
 * attribute is applied on top. Without an overlay, or when the context already uses that style,
 * the original context comes back.
 */
package theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

public abstract class ThemeUtils {


  final static private int[] themeAttrs = new int[] {
      android.R.attr.theme,
      com.google.android.material.R.attr.theme
  };

  final static private int[] styleAttrs = new int[] {
      com.google.android.material.R.attr.materialThemeOverlay,
  };

  private static int resolveThemeResId(Context context, AttributeSet attrs) {

    final TypedArray a = context.obtainStyledAttributes(attrs, themeAttrs);
    // android:theme at index 0 wins; the material theme attribute at index 1 is only read when the
    // first is absent.
    int themeId = a.getResourceId(0, 0);
    if (themeId == 0) {
      themeId = a.getResourceId(1, 0);
    }
    a.recycle();
    return themeId;
  }

  private static int resolveStyleResId(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

    final TypedArray a = context.obtainStyledAttributes(attrs, styleAttrs, defStyleAttr, defStyleRes);
    int styleId = a.getResourceId(0, 0);
    a.recycle();

    return styleId;
  }

  public static Context createThemedContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyle) {

    int styleId = resolveStyleResId(context, attrs, defStyleAttr, defStyle);
    final boolean themeEquals = context instanceof ContextThemeWrapper &&
        ((ContextThemeWrapper) context).getThemeResId() == styleId;
    if (styleId != 0 && !themeEquals) {
      Context themedContext = new ContextThemeWrapper(context, styleId);
      // the theme attributes are read from the original context
      final int themeId = resolveThemeResId(context, attrs);
      if (themeId != 0) {
        // Passing force as true lets the theme's values override those from the overlay.
        themedContext.getTheme().applyStyle(themeId, true);
      }
      return themedContext;
    }
    return context;
  }
}
