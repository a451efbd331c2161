package com.elrinix.app.podcast.home;

import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.model.PodcastId;

import org.junit.Test;

import app.playlist.PodcastRepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 14: follow then unfollow reach the server and the local list of followed podcasts. */
public class FollowTest extends HomeTestBase {

    private static boolean serverFollows(String id) {
        return new PodcastRepository().fetchFollowingIds().getPodcasts().stream()
                .anyMatch(p -> id.equals(((PodcastId) p).getId()));
    }

    @Test
    public void followAndUnfollow() {
        Podcast podcast = new PodcastRepository().fetchSinglePodcast("12", "n2");
        assertNull(new PodcastRepository().followPodcast(podcast).getError());
        assertEquals(1, podcast.getIs_follow());
        assertTrue(serverFollows("12"));
        assertEquals("12", PodcastRepository.getFollowedPodcasts().get(0).getId());

        assertNull(new PodcastRepository().followPodcast(podcast).getError());
        assertFalse(serverFollows("12"));
        assertTrue(PodcastRepository.getFollowedPodcasts().isEmpty());
    }
}
