package com.elrinix.app.podcast.model;

/**
 * The id of a podcast the user follows on the server.
 */
public class PodcastId {

    private String id;

    public String getId() {
        return id;
    }
}
