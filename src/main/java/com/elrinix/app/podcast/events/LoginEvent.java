package com.elrinix.app.podcast.events;

/** Posted after a login; pre-login screens finish on it. */
public class LoginEvent {
}
