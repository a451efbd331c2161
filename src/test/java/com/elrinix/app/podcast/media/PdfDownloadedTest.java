package com.elrinix.app.podcast.media;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.download.EpisodeDownloadManager;
import com.elrinix.app.podcast.model.Episode;
import com.lidroid.xutils.http.HttpHandler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.file.Files;
import java.nio.file.Paths;

import app.playlist.EpisodeRepository;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 20: a downloaded PDF episode is stored and opens in the reader from its file (see PdfReaderTest). */
public class PdfDownloadedTest extends PlayerTestBase {

    @Test
    public void downloadedPdfOpensFromFile() throws Exception {
        signInDemo();
        new EpisodeRepository().fetchEpisode("1202", null);
        EpisodeDownloadManager.INSTANCE.enqueueEpisodeChecked(RuntimeEnvironment.getApplication(), "1202", false);
        await(() -> state() == HttpHandler.State.WAITING);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        EpisodeDownloadManager.INSTANCE.runDownloadWorker();
        Episode stored = App.getDbUtils().findById(Episode.class, "1202");
        assertEquals(HttpHandler.State.SUCCESS, stored.getState());
        assertTrue(new String(Files.readAllBytes(Paths.get(stored.getFileSavePath()))).startsWith("%PDF"));

        // With the server gone, only the stored file can open.
        StubServer.stop();
        try {
            PdfReaderTest.openFromEpisode();
        } finally {
            StubServer.start(0);
        }
    }

    private static HttpHandler.State state() {
        try {
            return App.getDbUtils().findById(Episode.class, "1202").getState();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
