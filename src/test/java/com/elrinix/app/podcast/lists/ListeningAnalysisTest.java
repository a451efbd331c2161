package com.elrinix.app.podcast.lists;

import com.elrinix.app.podcast.home.HomeTestBase;
import com.elrinix.app.podcast.model.ListeningAnalysis;
import com.elrinix.app.podcast.model.ListeningAnalysisResult;
import com.elrinix.app.podcast.model.PlayingStats;

import org.junit.Test;

import java.time.Instant;
import java.time.ZoneOffset;

import app.playlist.ListeningAnalysisRepository;
import playback.PlaybackManager;
import rx.Subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 30: a played span uploaded by the player shows in this year's listening analysis. */
public class ListeningAnalysisTest extends HomeTestBase {

    @Test
    public void playedTimeShowsInTheYear() {
        PlayingStats stats = new PlayingStats("1201", "v2", "12", "v2");
        stats.setPlay_time((int) Instant.now().getEpochSecond());
        stats.setStart_at(0);
        stats.setEnd_at(30);
        stats.setDuration(30);
        Subscription upload = PlaybackManager.getInstance().savePlayingStats(stats, "device-1");
        await(upload::isUnsubscribed);

        int year = Instant.now().atZone(ZoneOffset.UTC).getYear();
        ListeningAnalysisResult result = new ListeningAnalysisRepository().fetchListeningAnalysis(year);
        assertTrue(result.getYearList().contains(String.valueOf(year)));
        assertEquals(30L, (long) result.getYearTotalListenLength());
        ListeningAnalysis row = result.getListenedPodcasts().get(0);
        assertEquals("12", row.getPodcastId());
        assertEquals(30L, (long) row.getListenLength());
    }
}
