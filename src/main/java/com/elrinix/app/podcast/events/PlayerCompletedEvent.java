package com.elrinix.app.podcast.events;

import com.elrinix.app.podcast.model.Episode;

/** An episode was played to its end (or marked so). */
public class PlayerCompletedEvent {
    private final Episode episode;

    public PlayerCompletedEvent(Episode episode) {
        this.episode = episode;
    }

    public Episode getEpisode() {
        return episode;
    }
}
