package com.elrinix.app.podcast.home;

import com.elrinix.app.podcast.auth.ServerTestBase;

import org.junit.Before;

/** Runs the app against the stand-in server with the demo user signed in. */
public abstract class HomeTestBase extends ServerTestBase {

    @Before
    public void signIn() {
        signInDemo();
    }
}
