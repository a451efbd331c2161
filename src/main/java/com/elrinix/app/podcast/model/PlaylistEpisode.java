/*
 * Links one episode to one playlist as a row of the PlaylistEpisode table. It pairs the int
 * playlist key with the string episode id and an order_index for position within the list. Neither
 * value constructor sets create_time, so it stays 0 until setCreate_time is called. The
 * two-argument form also leaves order_index at 0.
 */
package com.elrinix.app.podcast.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

@Table(name = "PlaylistEpisode")
public class PlaylistEpisode {
    @Id
    private int id;

    /**
     * Holds the int key of the owning playlist row, the same type as PlayListObject's id.
     */
    @Column(column = "playlist_id")
    private int playlist_id;

    @Column(column = "episode_id")
    private String episode_id;

    @Column(column = "create_time")
    private long create_time;

    @Column(column = "order_index")
    private int order_index;

    @Transient
    private boolean checked;


    public PlaylistEpisode(int playlist_id, String episode_id) {
        this.playlist_id = playlist_id;
        this.episode_id = episode_id;
    }

    public PlaylistEpisode(int playlist_id, String episode_id, int order_index) {
        this.playlist_id = playlist_id;
        this.episode_id = episode_id;
        this.order_index = order_index;
    }

    public PlaylistEpisode() {

    }

    public long getCreate_time() {
        return create_time;
    }

    public String getEpisode_id() {
        return episode_id;
    }

    public int getId() {
        return id;
    }

    public int getOrder_index() {
        return order_index;
    }

    public int getPlaylist_id() {
        return playlist_id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setEpisode_id(String episode_id) {
        this.episode_id = episode_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrder_index(int order_index) {
        this.order_index = order_index;
    }

    public void setPlaylist_id(int playlist_id) {
        this.playlist_id = playlist_id;
    }

    /**
     * Omits checked, so log output does not show selection state.
     */
    @Override
    public String toString() {
        return "PlaylistEpisode{" +
                "id=" + id +
                ", playlist_id=" + playlist_id +
                ", episode_id='" + episode_id + '\'' +
                ", create_time=" + create_time +
                ", order_index=" + order_index +
                '}';
    }
}
