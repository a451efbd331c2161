package com.elrinix.app.podcast.lists;

import com.elrinix.app.podcast.home.HomeTestBase;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.EpisodeIdV2WithTag;
import com.elrinix.app.podcast.model.json.EpisodeIdV2Result;

import org.junit.Test;

import app.network.ApiProvider;
import app.playlist.EpisodeRepository;
import app.playlist.PodcastRepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 28: a like reaches the server and the favorites list; removing it unlikes on both. */
public class FavoriteTest extends HomeTestBase {

    private static long serverLikes(String episodeId) {
        try {
            for (EpisodeIdV2WithTag e : ApiProvider.getRestApi().reqEpisodesIdList("12", "v2", "201").execute().body().getEpisodes()) {
                if (episodeId.equals(e.getEpisodeId())) {
                    return e.getLikedCount();
                }
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return -1;
    }

    @Test
    public void likeListAndRemove() {
        PodcastRepository podcasts = new PodcastRepository();
        EpisodeIdV2Result ids = podcasts.fetchEpisodeIds("12", "v2", "201");
        Episode episode = (Episode) podcasts.fetchEpisodeList("12", ids.getEpisodes()).getEpisodes().get(0);
        EpisodeRepository repository = new EpisodeRepository();

        episode.setIs_like(1);
        repository.toggleLikeWithView(episode, null, null);
        await(() -> serverLikes(episode.getId()) == 1);
        assertEquals(1, repository.getLikedEpisodes().size());
        assertEquals(episode.getId(), ((Episode) repository.getLikedEpisodes().get(0)).getId());

        repository.unlikeEpisode(episode.getId());
        await(() -> serverLikes(episode.getId()) == 0);
        assertTrue(repository.getLikedEpisodes().isEmpty());
    }
}
