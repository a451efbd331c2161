package com.elrinix.app.podcast.events;

/** Asks the podcast screen to reload its episode lists. */
public class EpisodeListRefreshEvent {
}
