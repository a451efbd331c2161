/*
 * Stand-in for play-services-cast-framework's CastContext (not served by any registry). Cast is a
 * device: this plain stand-in lets the code run with no cast device, which is never found, so the
 * cast state stays NO_DEVICES_AVAILABLE and never changes.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;

public class CastContext {
    private static CastContext sharedInstance;

    private CastContext() {
    }

    public static synchronized CastContext getSharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new CastContext();
        }
        return sharedInstance;
    }

    /** The state never changes, so the listener is never called. */
    public void addCastStateListener(CastStateListener listener) {
    }

    public void removeCastStateListener(CastStateListener listener) {
    }
}
