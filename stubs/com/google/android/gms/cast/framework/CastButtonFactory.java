/*
 * Stand-in for play-services-cast-framework's CastButtonFactory (not served by any registry). With
 * no cast device there is no route to pick, so the button is hidden.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.View;

import androidx.mediarouter.app.MediaRouteButton;

public final class CastButtonFactory {
    private CastButtonFactory() {
    }

    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
        button.setVisibility(View.GONE);
    }
}
