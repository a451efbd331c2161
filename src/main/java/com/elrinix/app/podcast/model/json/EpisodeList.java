/*
 * Holds one page of episodes plus a flag saying whether more pages exist. The no-argument
 * constructor serves the JSON parser, and the two-argument one builds a page directly with both
 * values.
 */
package com.elrinix.app.podcast.model.json;

import com.elrinix.app.podcast.model.Episode;

import java.util.List;

/**
 * A page of episodes; has_more tells whether the server holds more.
 */
public class EpisodeList extends CommonBean {

    private List<Episode> episodes;

    private boolean has_more;

    public EpisodeList() {
    }

    public EpisodeList(List<Episode> episodes, boolean has_more) {
        this.episodes = episodes;
        this.has_more = has_more;
    }

    public List<Episode> getEpisodes() {
        return episodes;
    }

    public void setEpisodes(List<Episode> episodes) {
        this.episodes = episodes;
    }

    @Override
    public String toString() {
        // Only the episode count is printed, or null when there is no list, so logging a large
        // page stays short.
        return "EpisodeList{" +
                "episodes=" + (episodes == null ? null : episodes.size()) +
                ", has_more=" + has_more +
                ", error='" + getError() + '\'' +
                '}';
    }
}
