package com.elrinix.app.podcast.model;

import com.elrinix.app.podcast.model.json.CommonBean;

import java.util.List;

/**
 * The podcasts the user follows on the server.
 */
public class PodcastIdListResult extends CommonBean {

    private List<PodcastId> podcasts;

    public List<PodcastId> getPodcasts() {
        return podcasts;
    }
}
