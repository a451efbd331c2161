/*
 * Stand-in for play-services-cast-framework's CastStateListener (not served by any registry); see
 * CastContext: with no cast device it is never called.
 */
package com.google.android.gms.cast.framework;

public interface CastStateListener {
    void onCastStateChanged(int newState);
}
