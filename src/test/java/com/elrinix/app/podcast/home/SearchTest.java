package com.elrinix.app.podcast.home;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;

import app.playlist.HotKeywordsHelper;
import app.podcast.newepisodes.SearchViewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 15: a podcast search finds the matching podcast and records the keyword in the history. */
public class SearchTest extends HomeTestBase {

    @Test
    public void searchFindsPodcastAndKeepsKeyword() {
        SearchViewModel viewModel = new SearchViewModel();
        viewModel.doSearch("briefing", 0, ApplicationProvider.getApplicationContext());
        await(() -> viewModel.getPodcastResultsLiveData().getValue() != null);
        assertEquals("Morning Briefing", viewModel.getPodcastResultsLiveData().getValue().get(0).getTitle());
        await(() -> HotKeywordsHelper.loadKeywords() != null && HotKeywordsHelper.loadKeywords().getHot_keywords().contains("briefing"));

        viewModel.doSearch("monday", 1, ApplicationProvider.getApplicationContext());
        await(() -> viewModel.getEpisodeResultsLiveData().getValue() != null);
        assertTrue(viewModel.getEpisodeResultsLiveData().getValue().get(0).getTitle().contains("Monday"));
    }
}
