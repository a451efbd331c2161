package com.elrinix.app.podcast.lists;

import android.net.ConnectivityManager;

import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.download.EpisodeDownloadManager;
import com.elrinix.app.podcast.home.HomeTestBase;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.json.EpisodeIdV2Result;
import com.lidroid.xutils.http.HttpHandler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import app.playlist.PodcastRepository;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A queued episode is downloaded by the worker's run and stored as a success. */
public class DownloadTest extends HomeTestBase {

    /** Queues the episode, stored with the given media URL, and runs the worker. */
    private Episode download(Episode episode, String mediaUrl) throws Exception {
        episode.setMedia_url(mediaUrl);
        App.getDbUtils().saveOrUpdate(episode);
        EpisodeDownloadManager.INSTANCE.enqueueEpisodeChecked(RuntimeEnvironment.getApplication(), episode.getId(), false);
        await(() -> state(episode.getId()) == HttpHandler.State.WAITING);
        // On wifi, as the worker's network constraint asks when cellular downloads are off.
        connect(ConnectivityManager.TYPE_WIFI);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, cm.getActiveNetworkInfo());
        EpisodeDownloadManager.INSTANCE.runDownloadWorker();
        return App.getDbUtils().findById(Episode.class, episode.getId());
    }

    @Test
    public void downloadQueuedEpisode() throws Exception {
        PodcastRepository podcasts = new PodcastRepository();
        podcasts.fetchSinglePodcast("12", "v2");
        EpisodeIdV2Result ids = podcasts.fetchEpisodeIds("12", "v2", "201");
        List<Episode> episodes = podcasts.fetchEpisodeList("12", ids.getEpisodes()).getEpisodes();
        Episode episode = episodes.get(0);

        Episode stored = download(episode, episode.getMedia_url());
        assertEquals(HttpHandler.State.SUCCESS, stored.getState());
        assertTrue(stored.getProgress() > 0);
        // Stored in the podcast's folder inside the app's files folder, with the media's extension.
        assertEquals(new File(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "12"), episode.getId() + ".wav"),
                new File(stored.getFileSavePath()));

        // Media the server no longer has (404, no body) is stored as cancelled, not as a success.
        assertEquals(HttpHandler.State.CANCELLED, download(episodes.get(1), StubServer.baseUrl() + "media/0.wav").getState());
    }
}
