/*
 * Exercises EpisodeMenuDialog and RefreshDialog, hosted on CellularControlSettingsActivity, which
 * serves here only as a FragmentActivity. A like is confirmed on the server through podcast 11's
 * episode id list, a played mark is confirmed in the local database, and the refresh sheet must
 * call its listener and close.
 */
package com.elrinix.app.podcast.lists;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.home.HomeTestBase;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.EpisodeIdV2WithTag;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.model.json.EpisodeIdV2Result;
import com.elrinix.app.podcast.ui.personalcenter.CellularControlSettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.lifecycle.ViewIds;
import app.network.ApiProvider;
import app.playlist.PodcastRepository;
import app.ui.prompt.EpisodeMenuDialog;
import app.ui.prompt.RefreshDialog;

import static org.junit.Assert.assertTrue;

/** The episode menu likes and marks played; the podcast sheet's refresh reaches its listener. */
public class EpisodeMenuTest extends HomeTestBase {

    private static boolean serverLiked(String episodeId) throws Exception {
        // Scans the id list for the episode and returns true only for a liked count of exactly 1;
        // an episode missing from the list gives false, so the caller keeps polling.
        for (EpisodeIdV2WithTag e : ApiProvider.getRestApi().reqEpisodesIdList("11", "n1", "101").execute().body().getEpisodes()) {
            if (episodeId.equals(e.getEpisodeId())) {
                return e.getLikedCount() == 1;
            }
        }
        return false;
    }

    @Test
    public void likeMarkPlayedAndRefresh() throws Exception {
        PodcastRepository podcasts = new PodcastRepository();
        Podcast podcast = podcasts.fetchSinglePodcast("11", "n1");
        EpisodeIdV2Result ids = podcasts.fetchEpisodeIds("11", "n1", "101");
        Episode episode = podcasts.fetchEpisodeList("11", ids.getEpisodes()).getEpisodes().get(0);
        FragmentActivity activity = Robolectric.setupActivity(CellularControlSettingsActivity.class);
        EpisodeMenuDialog menu = new EpisodeMenuDialog(activity);
        // The podcast is set once, and both show calls below reuse it.
        menu.setPodcast(podcast);

        menu.show(episode);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.likeItem).performClick();
        await(() -> {
            try {
                return serverLiked(episode.getId());
            } catch (Exception e) {
                // serverLiked declares checked exceptions, so they are rethrown as AssertionError,
                // which fails the test instead of being swallowed by the wait.
                throw new AssertionError(e);
            }
        });

        menu.show(episode);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.playedItem).performClick();
        // The database is read only after the dialog has closed, so the played flag is checked
        // once the click has been handled.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(App.getDbUtils().findById(Episode.class, episode.getId()).isPlayedCompleted());

        boolean[] refreshed = new boolean[1];
        // A one-element array lets the lambda set a flag the test can read; the lambda just
        // records that the listener was called.
        new RefreshDialog(activity, () -> refreshed[0] = true).show(podcast);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(ViewIds.lower_menu).performClick();
        // There is no wait here, so the listener must run and the sheet close within the click
        // itself.
        assertTrue(refreshed[0] && !sheet.isShowing());
    }
}
