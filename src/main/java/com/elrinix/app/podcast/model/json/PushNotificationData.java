/*
 * Carries the fields of a push message between its JSON form and the code that acts on it. Gson
 * fills the fields by key name. SerializedName maps the snake_case keys episode_id,
 * episode_id_tag, podcast_id and podcast_id_tag onto camelCase fields, while action and title
 * match their keys as they are. The setters let an instance be built by hand.
 */
package com.elrinix.app.podcast.model.json;

import com.google.gson.annotations.SerializedName;

/**
 * The data of a push message: an action ("newEpisode" ...) and the episode and podcast it is
 * about.
 */
public class PushNotificationData {

    private String action;

    private String title;

    /**
     * Without this annotation Gson would look for a key named episodeId, and this field would stay
     * null.
     */
    @SerializedName("episode_id")
    private String episodeId;

    @SerializedName("episode_id_tag")
    private String episodeIdTag;

    @SerializedName("podcast_id")
    private String podcastId;

    @SerializedName("podcast_id_tag")
    private String podcastIdTag;

    public String getAction() {
        return action;
    }

    public String getEpisodeId() {
        return episodeId;
    }

    public String getEpisodeIdTag() {
        return episodeIdTag;
    }

    public String getPodcastId() {
        return podcastId;
    }

    public String getPodcastIdTag() {
        return podcastIdTag;
    }

    public String getTitle() {
        return title;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public void setEpisodeIdTag(String episodeIdTag) {
        this.episodeIdTag = episodeIdTag;
    }

    public void setPodcastId(String podcastId) {
        this.podcastId = podcastId;
    }

    public void setPodcastIdTag(String podcastIdTag) {
        this.podcastIdTag = podcastIdTag;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
