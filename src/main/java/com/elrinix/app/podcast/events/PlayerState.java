/*
 * Snapshot of a playback state code and an episode, both fixed at construction; the podcast can be
 * attached afterwards through setPodcast.
 */
package com.elrinix.app.podcast.events;

import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.Podcast;

/** Playback state (PlaybackStateCompat.STATE_*) with the playing episode, for the widget and keyguard. */
public class PlayerState {
    private final int state;
    private final Episode episode;
    /**
     * podcast stays null until setPodcast is called, so code reading getPodcast has to handle
     * null.
     */
    private Podcast podcast;
    private String errorMessage;

    public PlayerState(int state, Episode episode) {
        this.state = state;
        this.episode = episode;
    }

    public int getState() {
        return state;
    }

    public Episode getEpisode() {
        return episode;
    }

    public Podcast getPodcast() {
        return podcast;
    }

    public void setPodcast(Podcast podcast) {
        this.podcast = podcast;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
