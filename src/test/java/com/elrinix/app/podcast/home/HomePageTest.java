package com.elrinix.app.podcast.home;

import androidx.test.core.app.ApplicationProvider;

import com.elrinix.app.podcast.model.HomePageItem;
import com.elrinix.app.podcast.model.Podcast;

import org.junit.Test;

import app.playlist.PodcastRepository;
import app.podcast.newepisodes.HomePageViewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 11: the home page lists the company's categories and podcasts, the followed one marked. */
public class HomePageTest extends HomeTestBase {

    @Test
    public void loadsCategoriesAndFollowState() throws Exception {
        Podcast followed = new PodcastRepository().fetchSinglePodcast("11", "n1");
        new PodcastRepository().followPodcast(followed);

        HomePageViewModel viewModel = new HomePageViewModel(ApplicationProvider.getApplicationContext());
        viewModel.loadHomePage(true);
        await(() -> viewModel.getItems().getValue() != null);
        HomePageItem first = viewModel.getItems().getValue().get(0);
        assertEquals(0, first.getType());
        assertEquals("News", first.getCategory().getName());
        assertTrue(viewModel.getItems().getValue().stream()
                .anyMatch(i -> i.getType() == 1 && "11".equals(i.getPodcast().getId()) && i.getPodcast().getIs_follow() == 1));
    }
}
