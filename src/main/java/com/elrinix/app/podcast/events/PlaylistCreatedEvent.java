package com.elrinix.app.podcast.events;

import com.elrinix.app.podcast.model.PlayListObject;

/** A playlist was created; it carries the new playlist. */
public class PlaylistCreatedEvent {
    private final PlayListObject playlist;

    public PlaylistCreatedEvent(PlayListObject playlist) {
        this.playlist = playlist;
    }

    public PlayListObject getPlaylist() {
        return playlist;
    }
}
