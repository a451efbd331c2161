package com.elrinix.app.podcast.lists;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.elrinix.app.podcast.auth.ServerTestBase;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.HomePageItem;
import com.elrinix.app.podcast.model.PlayListObject;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.model.TokenInfo;
import com.elrinix.app.podcast.model.json.DownloadPlaylistObject;
import com.elrinix.app.podcast.model.json.EpisodeIdV2Result;
import com.elrinix.app.podcast.ui.player.VPlayerActivityV2;
import com.elrinix.app.podcast.ui.playlist.PlaylistFromHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;

import app.lifecycle.ViewIds;
import app.network.ApiProvider;
import app.player.PlayerManager;
import app.playlist.PlaylistService;
import app.playlist.PodcastRepository;
import app.podcast.newepisodes.HomePageViewModel;
import app.util.PreferenceUtils;

import static org.junit.Assert.assertEquals;

/** Job 25: a playlist published to the home page opens with its episodes; a tapped one plays in the video player. */
public class HomePlaylistTest extends ServerTestBase {

    @Test
    public void openAndPlayHomePlaylist() {
        TokenInfo token = ApiProvider.getRestApi().login("admin@example.com", "admin1234", "", "mobile_app",
                "android", "", "1", "android", "1").toBlocking().first();
        PreferenceUtils.saveTokenInfo(token, null);
        PodcastRepository podcasts = new PodcastRepository();
        Podcast podcast = podcasts.fetchSinglePodcast("12", "v2");
        EpisodeIdV2Result ids = podcasts.fetchEpisodeIds("12", "v2", "201");
        Episode episode = (Episode) podcasts.fetchEpisodeList("12", ids.getEpisodes()).getEpisodes().get(0);
        PlaylistService service = new PlaylistService();
        PlayListObject playlist = new PlayListObject();
        playlist.setName("Morning");
        playlist.setProtectedLevel("public");
        service.savePlaylist(playlist);
        int id = service.findPlaylistIdByName("Morning");
        service.addEpisodeToPlaylist(id, episode.getId());
        service.uploadPlaylist(service.loadPlaylistById(id), Collections.singletonList(episode), Collections.singletonList(podcast));

        HomePageViewModel home = new HomePageViewModel(ApplicationProvider.getApplicationContext());
        home.loadHomePage(true);
        await(() -> home.getItems().getValue() != null);
        DownloadPlaylistObject shelf = home.getItems().getValue().stream().filter(i -> i.getType() == 2)
                .findFirst().get().getPlaylist();
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        PlaylistFromHomeActivity.Companion.start(main, shelf.getId(), shelf.getName(), new ArrayList<Parcelable>(shelf.getEpisodesIdList()));
        Intent intent = awaitStarted();

        PlaylistFromHomeActivity activity = Robolectric.buildActivity(PlaylistFromHomeActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(ViewIds.recyclerView);
        await(() -> list.findViewHolderForAdapterPosition(0) != null && list.getAdapter().getItemViewType(0) == 0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(VPlayerActivityV2.class.getName(), startedClass(awaitStarted()));
        assertEquals(episode.getId(), PlayerManager.INSTANCE.getLastPlayHistory().getPlayingId());
    }
}
