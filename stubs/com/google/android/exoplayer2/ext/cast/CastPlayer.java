/*
 * Stand-in for ExoPlayer's cast extension CastPlayer (extension-cast is not served: it needs
 * play-services-cast-framework). Cast is a device, and with none a cast session never starts: this
 * player stays idle with no commands available (ExoPlayer's SimpleBasePlayer then ignores every
 * call), and its SessionAvailabilityListener is never called.
 */
package com.google.android.exoplayer2.ext.cast;

import android.os.Looper;

import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.gms.cast.framework.CastContext;

public class CastPlayer extends SimpleBasePlayer {
    private final State idle = new State.Builder().build();

    public CastPlayer(CastContext castContext, MediaItemConverter mediaItemConverter) {
        super(Looper.getMainLooper());
    }

    public void setSessionAvailabilityListener(SessionAvailabilityListener listener) {
    }

    @Override
    protected State getState() {
        return idle;
    }
}
