package com.elrinix.app.podcast.events;

/** An episode changed; it carries nothing. */
public class EpisodeChangedEvent {
}
