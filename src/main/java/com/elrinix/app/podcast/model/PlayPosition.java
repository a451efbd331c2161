/*
 * Records how far into one episode playback reached, as a row of the PlayPosition table keyed by
 * an int @Id, with the episode id, the position and a play_time stamp. Both value constructors set
 * play_time to the current wall clock in milliseconds, so saving a new object records when the
 * position was taken. The no-argument constructor leaves everything at defaults for loading.
 */
package com.elrinix.app.podcast.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "PlayPosition")
public class PlayPosition {

    @Id
    private int id;

    @Column(column = "episode_id")
    private String episode_id;

    @Column(column = "play_time")
    private long play_time;

    @Column(column = "play_position")
    private long play_position;

    /**
     * play_position is stored as given, with no range check, and its unit is whatever the caller
     * passes. episode_id is a string column, so looking a row up by episode relies on exact string
     * equality.
     */
    public PlayPosition(String episode_id, long play_position) {
        this.episode_id = episode_id;
        this.play_position = play_position;
        this.play_time = System.currentTimeMillis();
    }

    public PlayPosition(String episode_id, String idTag, long play_position) {
        this.episode_id = episode_id;
        this.play_position = play_position;
        this.play_time = System.currentTimeMillis();
    }

    public PlayPosition() {
    }

    public String getEpisode_id() {
        return episode_id;
    }

    public int getId() {
        return id;
    }

    public long getPlay_position() {
        return play_position;
    }

    public long getPlay_time() {
        return play_time;
    }

    public void setEpisode_id(String episode_id) {
        this.episode_id = episode_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPlay_position(long play_position) {
        this.play_position = play_position;
    }

    public void setPlay_time(long play_time) {
        this.play_time = play_time;
    }

    @Override
    public String toString() {
        return "PlayPosition{" +
                "id=" + id +
                ", episode_id='" + episode_id + '\'' +
                ", play_time=" + play_time +
                ", play_position=" + play_position +
                '}';
    }
}
