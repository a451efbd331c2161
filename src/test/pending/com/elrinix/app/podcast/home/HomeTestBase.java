package com.elrinix.app.podcast.home;

import com.elrinix.app.podcast.auth.ServerTestBase;
import com.elrinix.app.podcast.model.TokenInfo;

import org.junit.Before;

import app.network.ApiProvider;
import app.util.PreferenceUtils;

/** Signs the demo user in against the stand-in server before each test. */
public abstract class HomeTestBase extends ServerTestBase {

    @Before
    public void signIn() {
        TokenInfo token = ApiProvider.getRestApi().login("demo@example.com", "demo1234", "", "mobile_app",
                "android", "", "1", "android", "1").toBlocking().first();
        PreferenceUtils.saveTokenInfo(token, null);
    }
}
