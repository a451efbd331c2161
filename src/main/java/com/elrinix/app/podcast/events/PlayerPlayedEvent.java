package com.elrinix.app.podcast.events;

/** An episode started playing; it carries nothing. */
public class PlayerPlayedEvent {
}
