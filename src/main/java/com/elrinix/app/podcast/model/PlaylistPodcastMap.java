/*
 * Maps a podcast to a playlist as a row of the playlist_podcast_map table, storing only the int
 * playlist key and the podcast id string. The podcast id tag travels in memory alongside them but
 * is marked @Transient. A row read back therefore has it null until setPodcastIdTag is called.
 */
package com.elrinix.app.podcast.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

@Table(name = "playlist_podcast_map")
public class PlaylistPodcastMap {
    /**
     * The row key is a long here, while playlistId refers to a playlist whose key is an int.
     */
    @Id
    private long id;

    @Column(column = "playlist_id")
    private int playlistId;

    @Column(column = "podcast_id")
    private String podcastId;

    @Transient
    private String podcastIdTag;

    public PlaylistPodcastMap(int playlistId, String podcastId) {
        this.playlistId = playlistId;
        this.podcastId = podcastId;
    }

    public PlaylistPodcastMap() {
    }

    public long getId() {
        return id;
    }

    public int getPlaylistId() {
        return playlistId;
    }

    public String getPodcastId() {
        return podcastId;
    }

    public String getPodcastIdTag() {
        return podcastIdTag;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPlaylistId(int playlistId) {
        this.playlistId = playlistId;
    }

    public void setPodcastId(String podcastId) {
        this.podcastId = podcastId;
    }

    public void setPodcastIdTag(String podcastIdTag) {
        this.podcastIdTag = podcastIdTag;
    }

    @Override
    public String toString() {
        return "PlaylistPodcastMap{" +
                "id=" + id +
                ", playlistId=" + playlistId +
                ", podcastId='" + podcastId + '\'' +
                ", podcastIdTag=" + podcastIdTag +
                '}';
    }
}
