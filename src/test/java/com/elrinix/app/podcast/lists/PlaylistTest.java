/*
 * Covers playlists in three tests. The first goes through PlaylistService: it creates a playlist,
 * adds one episode, uploads it, and wipes both local tables to act as a fresh device. It then
 * syncs twice, expecting one stored copy, and deletes the playlist both locally and on the server.
 * The second runs on a phone-sized screen with native graphics. It checks that the create screen
 * hides publishing, that the rows on the list and playlist screens lay out their names and buttons
 * on screen, and that the edit screen removes a checked episode. The third sorts a two-episode
 * playlist newest first through the rename screen and checks that the first episode keeps its
 * place.
 */
package com.elrinix.app.podcast.lists;

import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.home.HomeTestBase;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.json.EpisodeIdV2Result;
import com.elrinix.app.podcast.model.PlayListObject;
import com.elrinix.app.podcast.model.PlaylistEpisode;
import com.elrinix.app.podcast.model.Podcast;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.Request;
import com.elrinix.app.podcast.ui.playlist.BatchOpPlaylistAdapter;
import com.elrinix.app.podcast.ui.playlist.CreatePlaylistActivity;
import com.elrinix.app.podcast.ui.playlist.EditPlaylistActivity;
import com.elrinix.app.podcast.ui.playlist.PlaylistActivity;
import com.elrinix.app.podcast.ui.playlist.PlaylistListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import app.databinding.ItemEpisodeBinding;
import app.databinding.ItemPlaylistBinding;
import app.lifecycle.ViewIds;
import app.network.ApiProvider;
import app.playlist.PlaylistService;
import app.playlist.PodcastRepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A playlist is created, gets an episode, is uploaded, synced back and deleted. Its
 * screens hide the public switch from a user who may not publish; on a phone, the list's row and,
 * opened from it, the playlist's episode row show their names below their pictures (and the
 * episode row its more button); the edit screen's remove button takes a checked episode out. Sorting
 * newest first keeps episodes published at the same time in their order.
 */
public class PlaylistTest extends HomeTestBase {

    private static int serverPlaylists() throws Exception {
        // A synchronous call to the server's playlist list; a failed response has no body, so the
        // test fails with an exception.
        return ApiProvider.getRestApi().reqPlaylist().execute().body().getPlaylists().size();
    }

    @Test
    public void createAddUploadSyncDelete() throws Exception {
        PodcastRepository podcasts = new PodcastRepository();
        Podcast podcast = podcasts.fetchSinglePodcast("12", "v2");
        EpisodeIdV2Result ids = podcasts.fetchEpisodeIds("12", "v2", "201");
        Episode episode = podcasts.fetchEpisodeList("12", ids.getEpisodes()).getEpisodes().get(0);

        PlaylistService service = new PlaylistService();
        PlayListObject playlist = new PlayListObject();
        playlist.setName("Commute");
        // savePlaylist reports success as 0 and does not return the new id, so the id is then
        // looked up by name.
        assertEquals(0, service.savePlaylist(playlist));
        int id = service.findPlaylistIdByName("Commute");
        assertEquals(0, service.addEpisodeToPlaylist(id, episode.getId()));
        assertEquals(1, service.countPlaylistEpisodes(id));

        // Playlist rows hold episode ids only; loadEpisodesOf turns them into Episode objects for
        // the upload.
        List<Episode> episodes = service.loadEpisodesOf(service.loadPlaylistEpisodes(id));
        service.uploadPlaylist(service.loadPlaylistById(id), episodes, Collections.singletonList(podcast));
        assertEquals(1, serverPlaylists());
        // A recorded upload tag is the local sign that this playlist was uploaded.
        assertTrue(service.getLastUploadTag(id) != null);

        // A fresh device (the list screen syncs only when it has no playlist) gets it back.
        App.getDbUtils().deleteAll(PlayListObject.class);
        App.getDbUtils().deleteAll(PlaylistEpisode.class);
        service.syncPlaylists();
        assertEquals(1, service.loadAllPlaylists().size());
        // Synced again while it is stored, it is updated, not stored twice.
        service.syncPlaylists();
        assertEquals(1, service.loadAllPlaylists().size());
        // The synced playlist is a new row, so its id is looked up again instead of reusing the
        // old one.
        id = service.findPlaylistIdByName("Commute");
        assertEquals(episode.getId(), service.loadPlaylistEpisodes(id).get(0).getEpisode_id());

        // deletePlaylist must report true and remove the playlist on the server and locally, as
        // the two checks below require.
        assertTrue(service.deletePlaylist(service.loadPlaylistById(id)));
        assertEquals(0, serverPlaylists());
        assertTrue(service.loadAllPlaylists().isEmpty());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void screensHidePublishingAndRemoveCheckedEpisodes() throws Exception {
        CreatePlaylistActivity create = Robolectric.setupActivity(CreatePlaylistActivity.class);
        // Publishing is hidden once loaded, so the test waits for the layout to become GONE, then
        // checks that the switch inside it is not shown either.
        await(() -> create.findViewById(ViewIds.publicLayout).getVisibility() == View.GONE);
        assertFalse(create.findViewById(ViewIds.publicSwitch).isShown());

        // Stored without PodcastDao, whose database handle outlives a test.
        Episode episode = ApiProvider.getRestApi().requestEpisodeSync("1201", "v2").execute().body().getEpisode();
        // The episode is saved locally so the playlist row added below can be resolved to an
        // episode on the screens.
        App.getDbUtils().saveOrUpdate(episode);
        PlaylistService service = new PlaylistService();
        PlayListObject playlist = new PlayListObject();
        playlist.setName("Commute");
        service.savePlaylist(playlist);
        int id = service.findPlaylistIdByName("Commute");
        service.addEpisodeToPlaylist(id, episode.getId());

        RecyclerView playlists = Robolectric.setupActivity(PlaylistListActivity.class).findViewById(ViewIds.recyclerView);
        await(() -> playlists.getChildCount() == 1);
        ItemPlaylistBinding playlistRow = DataBindingUtil.getBinding(playlists.getChildAt(0));
        // The placeholder shows first; Glide keeps its request on the view.
        await(() -> ((Request) playlistRow.playlistLogo.getTag()).isComplete() && !playlistRow.playlistLogo.isLayoutRequested());
        // getGlobalVisibleRect returns true only if part of the view lies on screen, which is how
        // "shown below the picture" is checked on a 640dp-high screen.
        assertTrue(playlistRow.playlistName.getGlobalVisibleRect(new Rect()));
        playlistRow.getRoot().performClick();
        // The row click starts PlaylistActivity; the test builds that activity from the intent the
        // click started, so it gets the same extras.
        RecyclerView episodes = Robolectric.buildActivity(PlaylistActivity.class, awaitStarted()).setup().get().findViewById(ViewIds.contentRecycler);
        await(() -> episodes.getChildCount() == 1);
        ItemEpisodeBinding episodeRow = DataBindingUtil.getBinding(episodes.getChildAt(0));
        await(() -> episodeRow.episodeLogo.getDrawable() != null && !episodeRow.episodeLogo.isLayoutRequested());
        assertTrue(episodeRow.episodeTitle.getGlobalVisibleRect(new Rect()));
        assertTrue(episodeRow.moreButton.getGlobalVisibleRect(new Rect()));

        EditPlaylistActivity edit = Robolectric.buildActivity(EditPlaylistActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditPlaylistActivity.class).putExtra("playlist_id", id)).setup().get();
        RecyclerView list = edit.findViewById(ViewIds.recyclerView);
        await(() -> list.getChildCount() == 1);
        // Checking the only row's box turns the status text into the remove action checked next.
        list.getChildAt(0).findViewById(ViewIds.batchCheckBox).performClick();
        TextView remove = edit.findViewById(ViewIds.statusText);
        assertEquals("Remove", remove.getText().toString());
        remove.performClick();
        // The stored count is checked right after the click, without waiting, while the adapter's
        // data is awaited below.
        assertEquals(0, service.countPlaylistEpisodes(id));
        await(() -> ((BatchOpPlaylistAdapter) list.getAdapter()).getData().isEmpty());
    }

    @Test
    public void newestFirstKeepsEpisodesOfEqualTimeInOrder() throws Exception {
        PlaylistService service = new PlaylistService();
        PlayListObject playlist = new PlayListObject();
        playlist.setName("Commute");
        service.savePlaylist(playlist);
        int id = service.findPlaylistIdByName("Commute");
        // Published at the same time; stored without PodcastDao, whose database handle outlives a test.
        for (String[] episode : new String[][]{{"1101", "n1"}, {"1203", "v2"}}) {
            App.getDbUtils().saveOrUpdate(ApiProvider.getRestApi().requestEpisodeSync(episode[0], episode[1]).execute().body().getEpisode());
            service.addEpisodeToPlaylist(id, episode[0]);
        }

        // The create screen opened with rename set and the playlist's id and name serves as the
        // rename screen, where the sort spinner is.
        CreatePlaylistActivity rename = Robolectric.buildActivity(CreatePlaylistActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreatePlaylistActivity.class)
                        .putExtra("rename", true).putExtra("playlist_id", id).putExtra("playlist_name", "Commute")).setup().get();
        // Position 1 of the sort spinner is the newest-first order this test names.
        rename.<Spinner>findViewById(ViewIds.sortSpinner).setSelection(1);
        // The sort shows its progress dialog until it has saved the order.
        await(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        // With equal publish times, 1101 staying first shows that the newest-first sort leaves
        // equal episodes in their stored order.
        assertEquals("1101", service.loadPlaylistEpisodes(id).get(0).getEpisode_id());
    }
}
