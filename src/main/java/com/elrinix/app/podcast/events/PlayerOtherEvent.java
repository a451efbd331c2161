package com.elrinix.app.podcast.events;

/** Any other player event; it carries nothing. */
public class PlayerOtherEvent {
}
