/*
 * Holds an answer that wraps a single podcast. The setter lets callers replace it, and toString
 * logs the podcast with the inherited error.
 */
package com.elrinix.app.podcast.model.json;

import com.elrinix.app.podcast.model.Podcast;

/**
 * One podcast with its first episodes.
 */
public class PodcastInfo extends CommonBean {

    private Podcast podcast;

    public Podcast getPodcast() {
        return podcast;
    }

    public void setPodcast(Podcast podcast) {
        this.podcast = podcast;
    }

    @Override
    public String toString() {
        return "PodcastInfo{" +
                "podcast=" + podcast +
                ", error='" + getError() + '\'' +
                '}';
    }
}
