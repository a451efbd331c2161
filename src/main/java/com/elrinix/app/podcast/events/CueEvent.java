package com.elrinix.app.podcast.events;

/** Subtitle cue event of the players; it carries nothing. */
public class CueEvent {
}
