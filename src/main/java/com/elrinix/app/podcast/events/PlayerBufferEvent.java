package com.elrinix.app.podcast.events;

/** The player is buffering; it carries nothing. */
public class PlayerBufferEvent {
}
