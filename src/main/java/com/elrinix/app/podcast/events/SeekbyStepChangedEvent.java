package com.elrinix.app.podcast.events;

/** The seek-by step (seconds) setting changed. */
public class SeekbyStepChangedEvent {
    private final int step;

    public SeekbyStepChangedEvent(int step) {
        this.step = step;
    }

    public int getStep() {
        return step;
    }
}
