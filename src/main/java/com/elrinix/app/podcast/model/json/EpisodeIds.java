package com.elrinix.app.podcast.model.json;

/**
 * Answer of the older episode id list request, which no caller reads beyond its error.
 */
public class EpisodeIds extends CommonBean {
}
