package com.elrinix.app.podcast.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.http.HttpHandler;

import java.io.Serializable;

/**
 * An episode as the server describes it and as the Episode table stores it, together with its
 * play, like and download state. publish_time (seconds since the epoch) and duration (seconds)
 * come as strings. state is the download state, stored through HttpHandlerStateConverter; NULL
 * means never downloaded.
 */
@Table(name = "Episode")
public class Episode implements Serializable {

    @Id
    @NoAutoIncrement
    private String id;

    @Column(column = "id_tag")
    private String id_tag;

    @Column(column = "title")
    private String title;

    @Column(column = "podcast_id")
    private String podcast_id;

    @Column(column = "podcast_id_tag")
    private String podcast_id_tag;

    @Column(column = "media_url")
    private String media_url;

    /**
     * "audio", "video" or "pdf".
     */
    @Column(column = "media_type")
    private String media_type;

    @Column(column = "player_url")
    @SerializedName("player_url")
    private String playerUrl;

    @Column(column = "subtitle_url")
    @SerializedName("subtitle_url")
    private String subtitleUrl;

    @Column(column = "publish_time")
    private String publish_time;

    @Column(column = "duration")
    private String duration;

    @Column(column = "premium")
    private boolean premium;

    @Column(column = "content")
    private String content;

    @Column(column = "logo")
    private String logo;

    @Column(column = "large_logo")
    private String large_logo;

    @Column(column = "liked_count")
    private int liked_count;

    @Column(column = "comments_count")
    private int comments_count;

    @Column(column = "share_link")
    private String share_link;

    @Column(column = "sticky")
    private boolean sticky;

    /**
     * When this copy was received, in milliseconds: set on creation, so an episode from the
     * server carries the time it arrived and a stored one the time it was saved. Copies older
     * than PbConf.m are fetched again.
     */
    @Column(column = "updateAt")
    private long updateAt = System.currentTimeMillis();

    /**
     * 1 when the user likes the episode, 0 otherwise.
     */
    @Column(column = "is_like")
    private int is_like;

    @Column(column = "like_timestamp")
    private long like_timestamp;

    @Column(column = "is_played")
    private boolean is_played;

    @Column(column = "play_timestamp")
    private long play_timestamp;

    /**
     * Public so that Kotlin callers can set it by this name as well as through isPlayedCompleted.
     */
    @Column(column = "playedCompleted")
    public boolean playedCompleted;

    @Column(column = "state")
    private HttpHandler.State state = HttpHandler.State.NULL;

    @Column(column = "fileName")
    private String fileName;

    @Column(column = "fileSavePath")
    private String fileSavePath;

    /**
     * Bytes downloaded so far, out of fileLength.
     */
    @Column(column = "progress")
    private long progress;

    @Column(column = "fileLength")
    private long fileLength;

    @Column(column = "autoResume")
    private boolean autoResume;

    @Column(column = "autoRename")
    private boolean autoRename;

    @Column(column = "downloadAt")
    private int downloadAt;

    /**
     * Last play position, kept in the PlayPosition table and copied here by the caller.
     */
    @Transient
    private long play_position;

    /**
     * An episode can be played when it exists and has a media or player URL.
     */
    public static boolean checkPlayable(Episode episode) {
        return episode != null && !(TextUtils.isEmpty(episode.media_url) && TextUtils.isEmpty(episode.playerUrl));
    }

    public int getComments_count() {
        return comments_count;
    }

    public String getContent() {
        return content;
    }

    public int getDownloadAt() {
        return downloadAt;
    }

    public String getDuration() {
        return duration;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileLength() {
        return fileLength;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public String getId() {
        return id;
    }

    public String getId_tag() {
        return id_tag;
    }

    public int getIs_like() {
        return is_like;
    }

    public String getLarge_logo() {
        return large_logo;
    }

    public int getLiked_count() {
        return liked_count;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * duration as a number, or 0 when it is missing or not a number.
     */
    public long getLongDuration() {
        try {
            return Long.parseLong(duration);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getMedia_type() {
        return media_type;
    }

    public String getMedia_url() {
        return media_url;
    }

    public long getPlay_position() {
        return play_position;
    }

    public String getPlayerUrl() {
        return playerUrl;
    }

    public String getPodcast_id() {
        return podcast_id;
    }

    public String getPodcast_id_tag() {
        return podcast_id_tag;
    }

    public long getProgress() {
        return progress;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public String getShare_link() {
        return share_link;
    }

    public HttpHandler.State getState() {
        return state;
    }

    public String getSubtitleUrl() {
        return subtitleUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPlayedCompleted() {
        return playedCompleted;
    }

    public boolean isPremium() {
        return premium;
    }

    public boolean isSticky() {
        return sticky;
    }

    public void setDownloadAt(int downloadAt) {
        this.downloadAt = downloadAt;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public void setIs_played(boolean is_played) {
        this.is_played = is_played;
    }

    public void setLike_timestamp(long like_timestamp) {
        this.like_timestamp = like_timestamp;
    }

    public void setLiked_count(int liked_count) {
        this.liked_count = liked_count;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public void setPlay_position(long play_position) {
        this.play_position = play_position;
    }

    public void setPlay_timestamp(long play_timestamp) {
        this.play_timestamp = play_timestamp;
    }

    public void setPlayedCompleted(boolean playedCompleted) {
        this.playedCompleted = playedCompleted;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void setState(HttpHandler.State state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "Episode{" +
                "id='" + id + '\'' +
                ", id_tag='" + id_tag + '\'' +
                ", title='" + title + '\'' +
                ", podcast_id='" + podcast_id + '\'' +
                ", media_type='" + media_type + '\'' +
                ", publish_time='" + publish_time + '\'' +
                ", duration='" + duration + '\'' +
                ", premium=" + premium +
                ", is_like=" + is_like +
                ", liked_count=" + liked_count +
                ", playedCompleted=" + playedCompleted +
                ", state=" + state +
                ", progress=" + progress +
                ", fileLength=" + fileLength +
                '}';
    }
}
