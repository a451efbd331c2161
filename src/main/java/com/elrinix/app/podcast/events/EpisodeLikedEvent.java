package com.elrinix.app.podcast.events;

import com.elrinix.app.podcast.model.Episode;

/** The like state of an episode changed. */
public class EpisodeLikedEvent {
    private final Episode episode;

    public EpisodeLikedEvent(Episode episode) {
        this.episode = episode;
    }

    public Episode getEpisode() {
        return episode;
    }
}
