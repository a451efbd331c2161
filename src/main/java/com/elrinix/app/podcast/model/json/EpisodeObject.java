package com.elrinix.app.podcast.model.json;

import com.elrinix.app.podcast.model.Episode;

/**
 * One episode, as the server wraps it.
 */
public class EpisodeObject extends CommonBean {

    private Episode episode;

    public Episode getEpisode() {
        return episode;
    }
}
