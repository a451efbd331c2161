/*
 * Immutable event carrying the new allow-screen-rotation value, fixed at construction.
 */
package com.elrinix.app.podcast.events;

/** The allow-screen-rotation setting changed. */
public class ScreenRotationEvent {
    private final boolean allowed;

    public ScreenRotationEvent(boolean allowed) {
        this.allowed = allowed;
    }
}
