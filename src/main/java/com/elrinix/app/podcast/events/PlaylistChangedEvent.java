package com.elrinix.app.podcast.events;

/** The playlists changed; screens reload them. */
public class PlaylistChangedEvent {
}
