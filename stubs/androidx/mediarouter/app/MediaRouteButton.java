/*
 * Stand-in for androidx.mediarouter's MediaRouteButton (androidx.mediarouter is not served by any
 * registry): the cast button of the player layouts, a plain view; CastButtonFactory hides it, as no
 * cast device is ever found.
 */
package androidx.mediarouter.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaRouteButton extends View {
    public MediaRouteButton(Context context) {
        super(context);
    }

    public MediaRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaRouteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
