package com.elrinix.app.podcast.events;

/** A playlist was deleted or re-sorted; screens reload them. */
public class PlaylistDeleteEvent {
}
