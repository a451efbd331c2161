package com.elrinix.app.podcast.model;

import com.elrinix.app.podcast.model.json.CommonBean;

import java.util.List;

/**
 * Suggestions for a partly typed search: matching podcasts and keywords.
 */
public class SearchAutoBean extends CommonBean {

    private List<Podcast> podcasts;

    private List<String> keywords;

    public List<String> getKeywords() {
        return keywords;
    }

    public List<Podcast> getPodcasts() {
        return podcasts;
    }
}
