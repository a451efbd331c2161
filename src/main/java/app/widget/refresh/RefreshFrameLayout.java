/*
 * Built like BaseRefreshFrameLayout, but it implements Refreshable in place of RefreshTarget, so
 * subclasses supply onRefresh along with the RefreshView callbacks.
 */
package app.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class RefreshFrameLayout
        extends FrameLayout
        implements Refreshable, RefreshView {

    public RefreshFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
