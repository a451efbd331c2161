/*
 * Tracks one listening session of an episode as a row of the PlayingStats table, holding episode
 * and podcast ids with their tags plus timing fields. A session starts through either the
 * four-string constructor or init(Episode). Both copy the identifiers, stamp play_time in seconds,
 * reset start_at and end_at to -1 and set duration to 0. The copy constructor duplicates an
 * existing session's stored values into a new object.
 */
package com.elrinix.app.podcast.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name="PlayingStats")
public class PlayingStats {

    @Id
    private int id;

    @Column(column="episode_id")
    private String episode_id;

    @Column(column="episode_id_tag")
    private String episode_id_tag;

    @Column(column="podcast_id")
    private String podcast_id;

    @Column(column="podcast_id_tag")
    private String podcast_id_tag;

    @Column(column="play_time")
    private long play_time;

    /**
     * start_at and end_at begin at -1 on both starting paths. A -1 therefore shows that no setter
     * has written them since the session began.
     */
    @Column(column="start_at")
    private long start_at;

    @Column(column="end_at")
    private long end_at;

    @Column(column="duration")
    private long duration;

    public long getDuration() {
        return duration;
    }

    public long getEnd_at() {
        return end_at;
    }

    public String getEpisode_id() {
        return episode_id;
    }

    public String getEpisode_id_tag() {
        return episode_id_tag;
    }

    public int getId() {
        return id;
    }

    public long getPlay_time() {
        return play_time;
    }

    public String getPodcast_id() {
        return podcast_id;
    }

    public String getPodcast_id_tag() {
        return podcast_id_tag;
    }

    public long getStart_at() {
        return start_at;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEnd_at(int end_at) {
        this.end_at = end_at;
    }

    public void setEpisode_id(String episode_id) {
        this.episode_id = episode_id;
    }

    public void setEpisode_id_tag(String episode_id_tag) {
        this.episode_id_tag = episode_id_tag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPlay_time(int play_time) {
        this.play_time = play_time;
    }

    public void setPodcast_id(String podcast_id) {
        this.podcast_id = podcast_id;
    }

    public void setPodcast_id_tag(String podcast_id_tag) {
        this.podcast_id_tag = podcast_id_tag;
    }

    public void setStart_at(int start_at) {
        this.start_at = start_at;
    }

    @Override
    public String toString() {
        return "PlayingStats{" +
                "id=" + id +
                ", episode_id='" + episode_id + '\'' +
                ", episode_id_tag='" + episode_id_tag + '\'' +
                ", podcast_id='" + podcast_id + '\'' +
                ", podcast_id_tag='" + podcast_id_tag + '\'' +
                ", play_time=" + play_time +
                ", start_at=" + start_at +
                ", end_at=" + end_at +
                ", duration=" + duration +
                '}';
    }

    public PlayingStats() {
    }

    public PlayingStats(String episode_id, String episode_id_tag, String podcast_id, String podcast_id_tag) {
        this.episode_id = episode_id;
        this.episode_id_tag = episode_id_tag;
        this.podcast_id = podcast_id;
        this.podcast_id_tag = podcast_id_tag;
        // play_time is in seconds, not milliseconds: the millisecond clock is divided by 1000
        // before the int cast, so for example 1,000,000,500 ms becomes 1,000,000.
        this.play_time = (int) (System.currentTimeMillis() / 1000);
        this.start_at = -1;
        this.end_at = -1;
        this.duration = 0;

    }

    /**
     * Copies every stored field except id, so the new object keeps id 0 while the source object is
     * left untouched.
     */
    public PlayingStats(PlayingStats playingStats) {
        this.episode_id = playingStats.getEpisode_id();
        this.episode_id_tag = playingStats.getEpisode_id_tag();
        this.podcast_id = playingStats.getPodcast_id();
        this.podcast_id_tag = playingStats.getPodcast_id_tag();
        this.play_time = playingStats.getPlay_time();
        this.start_at = playingStats.getStart_at();
        this.end_at = playingStats.getEnd_at();
        this.duration = playingStats.getDuration();
    }

    /**
     * Resets this object in place for another episode, taking the four identifiers from the
     * Episode getters and stamping play_time the same way as the constructor. The id field is not
     * touched, so an id from an earlier save remains.
     */
    public void init(Episode episode) {
        episode_id = episode.getId();
        episode_id_tag = episode.getId_tag();
        podcast_id = episode.getPodcast_id();
        podcast_id_tag = episode.getPodcast_id_tag();
        play_time = (int) (System.currentTimeMillis() / 1000);
        start_at = -1;
        end_at = -1;
        duration = 0;
    }
}
