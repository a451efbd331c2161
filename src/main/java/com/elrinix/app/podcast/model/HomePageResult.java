package com.elrinix.app.podcast.model;

import com.elrinix.app.podcast.PbConf;
import com.elrinix.app.podcast.model.json.CommonBean;
import com.elrinix.app.podcast.model.json.DownloadPlaylistObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The home page: the company's playlists and its categories with their podcasts.
 * hasNewFollowing is set on the client when the server reports a followed podcast that is not
 * followed locally.
 */
public class HomePageResult extends CommonBean {

    private List<DownloadPlaylistObject> playlists;

    private List<Category> categories;

    private boolean hasNewFollowing;

    /**
     * When this page was received, in milliseconds. Gson keeps the value from the cached JSON, so
     * a page read back from the cache keeps the time it was first fetched.
     */
    @SerializedName("received_at")
    private long receivedAt = System.currentTimeMillis();

    public List<Category> getCategories() {
        return categories;
    }

    public List<DownloadPlaylistObject> getPlaylists() {
        return playlists;
    }

    public boolean isHasNewFollowing() {
        return hasNewFollowing;
    }

    /**
     * True once the page is older than PbConf.cacheExpireTime.
     */
    public boolean isTimeout() {
        return receivedAt + PbConf.cacheExpireTime < System.currentTimeMillis();
    }

    public void setHasNewFollowing(boolean hasNewFollowing) {
        this.hasNewFollowing = hasNewFollowing;
    }

    @Override
    public String toString() {
        return "HomePageResult{" +
                "playlists=" + playlists +
                ", categories=" + categories +
                ", hasNewFollowing=" + hasNewFollowing +
                ", receivedAt=" + receivedAt +
                ", error='" + getError() + '\'' +
                '}';
    }

    /**
     * A category of the home page with its podcasts.
     */
    public static class Category {

        private String id;

        private String name;

        private List<Podcast> podcasts;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<Podcast> getPodcasts() {
            return podcasts;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "Category{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", podcasts=" + podcasts +
                    '}';
        }
    }
}
