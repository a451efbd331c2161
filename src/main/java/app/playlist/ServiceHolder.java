/*
 * A single shared instance whose one action stops playback through the PlaybackManager singleton.
 */
package app.playlist;

import playback.PlaybackManager;

public final class ServiceHolder {
    public static final ServiceHolder INSTANCE = new ServiceHolder();

    public final void stopPlayback() {
        PlaybackManager.getInstance().stop();
    }

    private ServiceHolder(){
    }
}
