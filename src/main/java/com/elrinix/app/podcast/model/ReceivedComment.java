package com.elrinix.app.podcast.model;

/**
 * A comment addressed to the user, with the episode it was left on.
 */
public class ReceivedComment {

    private Comment comment;

    private Episode episode;

    public Comment getComment() {
        return comment;
    }

    public Episode getEpisode() {
        return episode;
    }
}
