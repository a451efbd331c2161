package com.elrinix.app.podcast.events;

import com.elrinix.app.podcast.model.Episode;

/** Asks the podcast screen to open the player on an episode. */
public class EnterPlayerEvent {
    private final Episode episode;

    public EnterPlayerEvent(Episode episode) {
        this.episode = episode;
    }

    public Episode getEpisode() {
        return episode;
    }
}
