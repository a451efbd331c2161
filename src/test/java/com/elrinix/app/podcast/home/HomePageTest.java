package com.elrinix.app.podcast.home;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.elrinix.app.podcast.model.HomePageItem;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.ui.home.biz.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.databinding.PodcastItemBinding;
import app.lifecycle.ViewIds;
import app.playlist.PodcastRepository;
import app.podcast.newepisodes.HomePageViewModel;
import app.util.PreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

    /** The home tab shows a podcast's count of new episodes on its row, and no spinner once loaded. */
    @Test
    public void podcastRowShowsNewEpisodeCount() {
        PreferenceUtils.putInt(ApplicationProvider.getApplicationContext(), "count_new_episode_of_11", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(ViewIds.recyclerView);
        await(() -> list.findViewHolderForAdapterPosition(1) != null
                && ((PodcastItemBinding) DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(1).itemView)).countText.isShown());
        PodcastItemBinding row = DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("Morning Briefing", row.titleText.getText().toString());
        assertEquals("3", row.countText.getText().toString());
        assertFalse(main.findViewById(ViewIds.progressBar).isShown());
    }
}
