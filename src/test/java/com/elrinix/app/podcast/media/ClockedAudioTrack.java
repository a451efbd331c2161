package com.elrinix.app.podcast.media;

import android.media.AudioTrack;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * Robolectric's AudioTrack reports every written frame as played at once, so a whole episode
 * plays in one step of the looper. This one plays its frames at the sample rate by the (fake)
 * clock, so an episode plays for its length and can be paused halfway.
 */
@Implements(AudioTrack.class)
public class ClockedAudioTrack extends ShadowAudioTrack {

    @RealObject
    private AudioTrack track;
    private long playedMillis;
    private long playingSince = -1;

    private long playedMillis() {
        return playedMillis + (playingSince < 0 ? 0 : SystemClock.uptimeMillis() - playingSince);
    }

    @Implementation
    @Override
    protected int getPlaybackHeadPosition() {
        return (int) Math.min(super.getPlaybackHeadPosition(), playedMillis() * track.getSampleRate() / 1000);
    }

    @Implementation
    @Override
    protected void play() {
        super.play();
        if (playingSince < 0) {
            playingSince = SystemClock.uptimeMillis();
        }
    }

    @Implementation
    protected void pause() {
        playedMillis = playedMillis();
        playingSince = -1;
    }

    @Implementation
    @Override
    protected void flush() {
        super.flush();
        playedMillis = 0;
        if (playingSince >= 0) {
            playingSince = SystemClock.uptimeMillis();
        }
    }
}
