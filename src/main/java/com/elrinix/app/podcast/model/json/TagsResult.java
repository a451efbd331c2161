package com.elrinix.app.podcast.model.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the podcast tags request: the podcast's tags, each with its episode count.
 */
public class TagsResult extends CommonBean {

    private List<Tag> tags;

    public List<Tag> getTags() {
        return tags;
    }

    public static class Tag {
        private String id;
        private String name;
        @SerializedName("episodes_count")
        private int episodesCount;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getEpisodesCount() {
            return episodesCount;
        }
    }
}
