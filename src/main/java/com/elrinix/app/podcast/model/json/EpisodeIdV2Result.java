/*
 * Holds an answer listing a podcast's episode ids with their tags, read through getEpisodes.
 * toString prints the list with the inherited error for logging.
 */
package com.elrinix.app.podcast.model.json;

import com.elrinix.app.podcast.model.EpisodeIdV2WithTag;

import java.util.List;

/**
 * A podcast's episode id list, in the server's order.
 */
public class EpisodeIdV2Result extends CommonBean {

    private List<EpisodeIdV2WithTag> episodes;

    public List<EpisodeIdV2WithTag> getEpisodes() {
        return episodes;
    }

    @Override
    public String toString() {
        return "EpisodeIdV2Result{" +
                "episodes=" + episodes +
                ", error='" + getError() + '\'' +
                '}';
    }
}
