/*
 * Walks the SSO login from start to finish without a real browser. SSOLoginActivityV2 starts an
 * ACTION_VIEW intent for the sign-in page. The test posts the demo credentials to that page itself
 * and reads the 302 redirect. It then hands the redirect to DispatchActivity, which stores the
 * tokens and opens MainActivity. The same redirect, minus expires_in, is dispatched a second time.
 */
package com.elrinix.app.podcast.auth;

import android.content.Intent;
import android.net.Uri;

import com.elrinix.app.podcast.PbConf;
import com.elrinix.app.podcast.ui.home.DispatchActivity;
import com.elrinix.app.podcast.ui.home.SSOLoginActivityV2;
import com.elrinix.app.podcast.ui.home.biz.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.util.PreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** SSO opens the sign-in page in a custom tab; its redirect into DispatchActivity signs in. */
public class SsoLoginTest extends ServerTestBase {

    @Test
    public void redirectStoresTokensAndOpensHome() throws Exception {
        // Setup alone starts the sign-in tab, so no tap is needed.
        Robolectric.buildActivity(SSOLoginActivityV2.class).setup();
        Intent tab = awaitStarted();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertTrue(tab.getDataString().contains(PbConf.ssoHost));

        // what the browser does on the sign-in page
        HttpURLConnection c = (HttpURLConnection) new URL(tab.getDataString()).openConnection();
        // Following redirects would lose the 302 and its Location header, which carries the
        // tokens.
        c.setInstanceFollowRedirects(false);
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            // The body is form-encoded, where %40 stands for the @ in the email.
            os.write("email=demo%40example.com&password=demo1234".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(302, c.getResponseCode());
        // The Location is the app's redirect URI, with the tokens as query parameters.
        Uri redirect = Uri.parse(c.getHeaderField("Location"));

        // This enters the app the way the browser's redirect would, as an ACTION_VIEW intent
        // carrying that URI.
        Robolectric.buildActivity(DispatchActivity.class, new Intent(Intent.ACTION_VIEW, redirect)).setup();
        assertEquals(MainActivity.class.getName(), startedClass(awaitStarted()));
        // The stored access token must be exactly the one in the redirect's access_token
        // parameter.
        assertEquals(redirect.getQueryParameter("access_token"), PreferenceUtils.getAccessToken(RuntimeEnvironment.getApplication()));
        assertFalse(PreferenceUtils.getRefreshToken().isEmpty());

        // A redirect without expires_in signs in the same way.
        Uri.Builder noExpiry = redirect.buildUpon().clearQuery();
        // The builder's query was cleared above, so this copies back every parameter except
        // expires_in, taking the first value of each name.
        for (String name : redirect.getQueryParameterNames()) {
            if (!name.equals("expires_in")) noExpiry.appendQueryParameter(name, redirect.getQueryParameter(name));
        }
        Robolectric.buildActivity(DispatchActivity.class, new Intent(Intent.ACTION_VIEW, noExpiry.build())).setup();
        assertEquals(MainActivity.class.getName(), startedClass(awaitStarted()));
    }
}
