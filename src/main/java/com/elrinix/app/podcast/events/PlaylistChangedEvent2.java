package com.elrinix.app.podcast.events;

import com.elrinix.app.podcast.model.PlayListObject;

/** A playlist was created or updated; it carries the playlist. */
public class PlaylistChangedEvent2 {
    private final PlayListObject playlist;

    public PlaylistChangedEvent2(PlayListObject playlist) {
        this.playlist = playlist;
    }

    public PlayListObject getPlaylist() {
        return playlist;
    }
}
