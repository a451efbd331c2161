package com.elrinix.app.podcast.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's search history, most recent first. Never null on a new object.
 */
public class HotKeywords {

    private List<String> hot_keywords = new ArrayList<>();

    public List<String> getHot_keywords() {
        return hot_keywords;
    }
}
