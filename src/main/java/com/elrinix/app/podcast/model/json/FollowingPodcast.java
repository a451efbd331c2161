package com.elrinix.app.podcast.model.json;

/**
 * Answer of the followed-podcasts update request, which no caller reads beyond its error.
 */
public class FollowingPodcast extends CommonBean {
}
