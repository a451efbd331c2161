/*
 * Immutable notice naming the podcast and the episode whose download was removed, so listeners can
 * match both ids against their own lists.
 */
package com.elrinix.app.podcast.events;

/** A downloaded episode was deleted. */
public class EpisodeDeletedEvent {
    private final String podcastId;
    private final String episodeId;

    public EpisodeDeletedEvent(String podcastId, String episodeId) {
        this.podcastId = podcastId;
        this.episodeId = episodeId;
    }

    public String getPodcastId() {
        return podcastId;
    }

    public String getEpisodeId() {
        return episodeId;
    }
}
