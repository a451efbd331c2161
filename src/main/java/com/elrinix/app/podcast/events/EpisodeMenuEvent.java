/*
 * Immutable request holding an episode, its podcast and whether the dialog should be shown.
 */
package com.elrinix.app.podcast.events;

import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.Podcast;

/** Asks for the download / playlist dialog of an episode. */
public class EpisodeMenuEvent {
    private final Episode episode;
    private final Podcast podcast;
    /**
     * All three fields are set once in the constructor; only the episode can be read back here.
     */
    private final boolean showDialog;

    public EpisodeMenuEvent(Episode episode, Podcast podcast, boolean showDialog) {
        this.episode = episode;
        this.podcast = podcast;
        this.showDialog = showDialog;
    }

    public Episode getEpisode() {
        return episode;
    }
}
