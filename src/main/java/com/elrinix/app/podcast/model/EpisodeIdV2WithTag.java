package com.elrinix.app.podcast.model;

import com.google.gson.annotations.SerializedName;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * One entry of a podcast's episode id list, under one tag. The server sends the episode id,
 * publish time and like count; podcast, tag and updateAt are filled in before the entry is
 * stored.
 */
@Table(name = "EpisodeIdV2WithTag")
public class EpisodeIdV2WithTag {

    /**
     * Local key that the database assigns on insert; not sent by the server.
     */
    @Id
    private int _id;

    @Column(column = "episode_id")
    @SerializedName("id")
    private String episodeId;

    @Column(column = "publish_time")
    @SerializedName("publish_time")
    private long publishTime;

    @Column(column = "liked_count")
    @SerializedName("liked_count")
    private long likedCount;

    @Column(column = "podcast_id")
    @SerializedName("podcast_id")
    private String podcastId;

    @Column(column = "podcast_id_tag")
    @SerializedName("podcast_id_tag")
    private String podcastIdTag;

    @Column(column = "tag_id")
    @SerializedName("tag_id")
    private String tagId;

    @Column(column = "updateAt")
    private long updateAt;

    public String getEpisodeId() {
        return episodeId;
    }

    public long getLikedCount() {
        return likedCount;
    }

    public void setLikedCount(long likedCount) {
        this.likedCount = likedCount;
    }

    public void setPodcastId(String podcastId) {
        this.podcastId = podcastId;
    }

    public void setPodcastIdTag(String podcastIdTag) {
        this.podcastIdTag = podcastIdTag;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    @Override
    public String toString() {
        return "EpisodeIdV2WithTag{" +
                "episodeId='" + episodeId + '\'' +
                ", publishTime=" + publishTime +
                ", likedCount=" + likedCount +
                ", podcastId='" + podcastId + '\'' +
                ", tagId='" + tagId + '\'' +
                '}';
    }
}
