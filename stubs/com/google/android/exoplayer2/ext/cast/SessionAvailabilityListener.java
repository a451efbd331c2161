/*
 * Stand-in for ExoPlayer's cast extension SessionAvailabilityListener (extension-cast is not
 * served: it needs play-services-cast-framework). With no cast device no session ever starts, so
 * it is never called.
 */
package com.google.android.exoplayer2.ext.cast;

public interface SessionAvailabilityListener {
    void onCastSessionAvailable();

    void onCastSessionUnavailable();
}
