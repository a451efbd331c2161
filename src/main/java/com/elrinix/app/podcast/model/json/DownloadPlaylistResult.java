package com.elrinix.app.podcast.model.json;

import java.util.List;

/**
 * The user's playlists as stored on the server.
 */
public class DownloadPlaylistResult extends CommonBean {

    private List<DownloadPlaylistObject> playlists;

    public List<DownloadPlaylistObject> getPlaylists() {
        return playlists;
    }
}
