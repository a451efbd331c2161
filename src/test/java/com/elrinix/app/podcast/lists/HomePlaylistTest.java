/*
 * Logs in, builds a public playlist named Morning holding one episode of podcast 12, and uploads
 * it. It then follows that playlist from the home tab to PlaylistFromHomeActivity and into the
 * player. The test extends ServerTestBase rather than HomeTestBase, and it stores the token before
 * any PlaylistService call.
 */
package com.elrinix.app.podcast.lists;

import android.content.Intent;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.podcast.R;
import com.elrinix.app.podcast.auth.ServerTestBase;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.PlayListObject;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.model.TokenInfo;
import com.elrinix.app.podcast.model.json.EpisodeIdV2Result;
import com.elrinix.app.podcast.ui.player.VPlayerActivityV2;
import com.elrinix.app.podcast.ui.home.biz.MainActivity;
import com.elrinix.app.podcast.ui.playlist.PlaylistFromHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.databinding.HomeItemBaseBinding;
import app.lifecycle.ViewIds;
import app.network.ApiProvider;
import app.player.PlayerManager;
import app.playlist.PlaylistService;
import app.playlist.PodcastRepository;
import app.util.PreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A playlist published to the home page opens with its episodes; a tapped one plays in the video player. */
public class HomePlaylistTest extends ServerTestBase {

    @Test
    public void openAndPlayHomePlaylist() {
        TokenInfo token = ApiProvider.getRestApi().login("admin@example.com", "admin1234", "", "mobile_app",
                "android", "", "1", "android", "1").toBlocking().first();
        // The login's token is stored before any playlist call is made.
        PreferenceUtils.saveTokenInfo(token, null);
        PodcastRepository podcasts = new PodcastRepository();
        Podcast podcast = podcasts.fetchSinglePodcast("12", "v2");
        EpisodeIdV2Result ids = podcasts.fetchEpisodeIds("12", "v2", "201");
        Episode episode = podcasts.fetchEpisodeList("12", ids.getEpisodes()).getEpisodes().get(0);
        PlaylistService service = new PlaylistService();
        PlayListObject playlist = new PlayListObject();
        playlist.setName("Morning");
        playlist.setProtectedLevel("public");
        service.savePlaylist(playlist);
        // The id is found by name after saving, so Morning must be the only stored playlist with
        // that name for the right one to be picked.
        int id = service.findPlaylistIdByName("Morning");
        service.addEpisodeToPlaylist(id, episode.getId());
        // The upload is given the playlist, its one episode and that episode's podcast, each as a
        // one-item list.
        service.uploadPlaylist(service.loadPlaylistById(id), Collections.singletonList(episode), Collections.singletonList(podcast));

        // The home tab lists the published playlist under its header; tapping it opens the playlist.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView shelves = main.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(ViewIds.recyclerView);
        // Waits for view type 2 at position 1, the published playlist's row under the header at
        // position 0.
        await(() -> shelves.getAdapter().getItemCount() > 1 && shelves.getAdapter().getItemViewType(1) == 2);
        // The row is scrolled into view so that it has a bound view holder.
        shelves.scrollToPosition(1);
        await(() -> shelves.findViewHolderForAdapterPosition(1) != null);
        // Earlier starts are cleared, so awaitStarted returns the intent from this tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ((HomeItemBaseBinding) DataBindingUtil.getBinding(shelves.findViewHolderForAdapterPosition(1).itemView)).container.performClick();
        Intent intent = awaitStarted();
        assertEquals(PlaylistFromHomeActivity.class.getName(), startedClass(intent));

        // The activity is built from the captured intent, so it receives the extras that the home
        // row put in it.
        PlaylistFromHomeActivity activity = Robolectric.buildActivity(PlaylistFromHomeActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(ViewIds.recyclerView);
        // View type 0 at position 0 is the playlist's episode row.
        await(() -> list.findViewHolderForAdapterPosition(0) != null && list.getAdapter().getItemViewType(0) == 0);
        assertFalse(activity.findViewById(ViewIds.progressBar).isShown());
        // All of the playlist is shown: the load-more footer ends instead of loading on.
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        // The footer's end view is shown because the whole playlist has been loaded.
        assertTrue(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.load_more_load_end_view).isShown());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(VPlayerActivityV2.class.getName(), startedClass(awaitStarted()));
        // Starting playback records the tapped episode as the player's last play history.
        assertEquals(episode.getId(), PlayerManager.INSTANCE.getLastPlayHistory().getPlayingId());
    }
}
