package com.elrinix.app.podcast.media;

import com.elrinix.app.podcast.auth.ServerTestBase;

/** The player tests: ServerTestBase hands the media browser the player service's binder. */
public abstract class PlayerTestBase extends ServerTestBase {
}
