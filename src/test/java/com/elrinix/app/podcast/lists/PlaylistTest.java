package com.elrinix.app.podcast.lists;

import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.home.HomeTestBase;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.json.EpisodeIdV2Result;
import com.elrinix.app.podcast.model.PlayListObject;
import com.elrinix.app.podcast.model.PlaylistEpisode;
import com.elrinix.app.podcast.model.Podcast;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

import app.network.ApiProvider;
import app.playlist.PlaylistService;
import app.playlist.PodcastRepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 24: a playlist is created, gets an episode, is uploaded, synced back and deleted. */
public class PlaylistTest extends HomeTestBase {

    private static int serverPlaylists() throws Exception {
        return ApiProvider.getRestApi().reqPlaylist().execute().body().getPlaylists().size();
    }

    @Test
    public void createAddUploadSyncDelete() throws Exception {
        PodcastRepository podcasts = new PodcastRepository();
        Podcast podcast = podcasts.fetchSinglePodcast("12", "v2");
        EpisodeIdV2Result ids = podcasts.fetchEpisodeIds("12", "v2", "201");
        Episode episode = (Episode) podcasts.fetchEpisodeList("12", ids.getEpisodes()).getEpisodes().get(0);

        PlaylistService service = new PlaylistService();
        PlayListObject playlist = new PlayListObject();
        playlist.setName("Commute");
        assertEquals(0, service.savePlaylist(playlist));
        int id = service.findPlaylistIdByName("Commute");
        assertEquals(0, service.addEpisodeToPlaylist(id, episode.getId()));
        assertEquals(1, service.countPlaylistEpisodes(id));

        List<Episode> episodes = service.loadEpisodesOf(service.loadPlaylistEpisodes(id));
        service.uploadPlaylist(service.loadPlaylistById(id), episodes, Collections.singletonList(podcast));
        assertEquals(1, serverPlaylists());
        assertTrue(service.getLastUploadTag(id) != null);

        // A fresh device (the list screen syncs only when it has no playlist) gets it back.
        App.getDbUtils().deleteAll(PlayListObject.class);
        App.getDbUtils().deleteAll(PlaylistEpisode.class);
        service.syncPlaylists();
        assertEquals(1, service.loadAllPlaylists().size());
        id = service.findPlaylistIdByName("Commute");
        assertEquals(episode.getId(), service.loadPlaylistEpisodes(id).get(0).getEpisode_id());

        assertTrue(service.deletePlaylist(service.loadPlaylistById(id)));
        assertEquals(0, serverPlaylists());
        assertTrue(service.loadAllPlaylists().isEmpty());
    }
}
