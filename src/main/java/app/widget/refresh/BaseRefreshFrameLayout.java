/*
 * Abstract FrameLayout base that takes on both RefreshTarget and RefreshView, so concrete
 * subclasses supply the refresh-state callbacks. It only passes its three constructor arguments on
 * to FrameLayout.
 */
package app.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseRefreshFrameLayout
        extends FrameLayout
        implements RefreshTarget, RefreshView {

    public BaseRefreshFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
