package com.elrinix.app.podcast.events;

import com.elrinix.app.podcast.model.Podcast;

/** A podcast was followed or unfollowed. */
public class FollowChangedEvent {
    private final Podcast podcast;

    public FollowChangedEvent(Podcast podcast) {
        this.podcast = podcast;
    }
}
