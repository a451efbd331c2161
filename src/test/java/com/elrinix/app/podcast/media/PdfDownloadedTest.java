/*
 * Queues a download of PDF episode 1202 and expects it to wait until Wi-Fi is reported. It then
 * runs the download worker and checks that the stored episode is marked successful and that its
 * file starts with the PDF header. Finally, it stops the stub server and opens the reader from the
 * episode, restarting the server afterwards whether or not that fails.
 */
package com.elrinix.app.podcast.media;

import android.net.ConnectivityManager;

import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.download.EpisodeDownloadManager;
import com.elrinix.app.podcast.model.Episode;
import com.lidroid.xutils.http.HttpHandler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

import app.playlist.EpisodeRepository;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A downloaded PDF episode is stored and opens in the reader from its file (see PdfReaderTest). */
public class PdfDownloadedTest extends PlayerTestBase {

    @Test
    public void downloadedPdfOpensFromFile() throws Exception {
        signInDemo();
        new EpisodeRepository().fetchEpisode("1202", null);
        EpisodeDownloadManager.INSTANCE.enqueueEpisodeChecked(RuntimeEnvironment.getApplication(), "1202", false);
        // The download waits rather than starting, because no Wi-Fi is reported yet.
        await(() -> state("1202") == HttpHandler.State.WAITING);
        connect(ConnectivityManager.TYPE_WIFI);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The active network info is also registered under TYPE_WIFI, so lookups by network type
        // see the connection too.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, cm.getActiveNetworkInfo());
        EpisodeDownloadManager.INSTANCE.runDownloadWorker();
        // The state is read right after the worker returns, without waiting, so the stored row
        // must already show the result.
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
}
