package com.elrinix.app.podcast.events;

/** A setting was chosen in the settings-item screen. */
public class SettingsChangedEvent {
    private final int value;

    public SettingsChangedEvent(int value) {
        this.value = value;
    }
}
