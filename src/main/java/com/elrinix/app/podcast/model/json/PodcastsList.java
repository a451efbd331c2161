package com.elrinix.app.podcast.model.json;

import com.elrinix.app.podcast.model.Podcast;

import java.util.List;

/**
 * A list of podcasts: the company's, a category's or a search result.
 */
public class PodcastsList extends CommonBean {

    private List<Podcast> podcasts;

    public List<Podcast> getPodcasts() {
        return podcasts;
    }

    @Override
    public String toString() {
        return "PodcastsList{" +
                "podcasts=" + podcasts +
                ", error='" + getError() + '\'' +
                '}';
    }
}
