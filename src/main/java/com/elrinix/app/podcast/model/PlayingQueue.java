/*
 * Describes one entry of a playback queue as a database table whose key is a caller-supplied
 * string rather than a generated number. The value constructor fills id, playing, pos and playTime
 * directly from its arguments. It leaves podcastId null until setPodcastId is called.
 */
package com.elrinix.app.podcast.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

@Table
public class PlayingQueue {
    @Id
    @NoAutoIncrement
    private String id;
    private String podcastId;
    private boolean playing;
    private long pos;
    private long playTime;

    public PlayingQueue(String idTag, boolean playing, long pos, long playTime) {
        this.id = idTag;
        this.playing = playing;
        this.pos = pos;
        this.playTime = playTime;
    }

    public PlayingQueue() {
    }

    public String getId() {
        return id;
    }

    public long getPlayTime() {
        return playTime;
    }

    public String getPodcastId() {
        return podcastId;
    }

    public long getPos() {
        return pos;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setPodcastId(String podcastId) {
        this.podcastId = podcastId;
    }

    public void setPos(long pos) {
        this.pos = pos;
    }

    @Override
    public String toString() {
        return "PlayingQueue{" +
                "id='" + id + '\'' +
                ", podcastId='" + podcastId + '\'' +
                ", playing=" + playing +
                ", pos=" + pos +
                ", playTime=" + playTime +
                '}';
    }
}
