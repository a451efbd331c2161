package com.elrinix.app.podcast.home;

import android.graphics.Rect;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.elrinix.app.podcast.bgservice.FcmMsgService;
import com.elrinix.app.podcast.model.HomePageItem;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.ui.home.PodcastActivity;
import com.elrinix.app.podcast.ui.home.biz.MainActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import app.databinding.PodcastItemBinding;
import app.lifecycle.ViewIds;
import app.playlist.PodcastRepository;
import app.podcast.newepisodes.HomePageViewModel;
import app.util.PreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page lists the company's categories and podcasts, the followed one marked. */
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

    /**
     * The home tab shows a podcast's count of new episodes on its row, on screen, and no spinner once loaded;
     * on return to the tab the count follows a push and clears once the podcast was opened. A tap during a reload
     * opens nothing.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void podcastRowShowsNewEpisodeCount() {
        PreferenceUtils.putInt(ApplicationProvider.getApplicationContext(), "count_new_episode_of_11", 3);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        RecyclerView list = main.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(ViewIds.recyclerView);
        await(() -> list.findViewHolderForAdapterPosition(1) != null
                && ((PodcastItemBinding) DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(1).itemView)).countText.isShown());
        PodcastItemBinding row = DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("Morning Briefing", row.titleText.getText().toString());
        assertEquals("3", row.countText.getText().toString());
        await(() -> row.coverImage.getDrawable() != null);
        assertTrue(row.countText.getGlobalVisibleRect(new Rect()));
        assertFalse(main.findViewById(ViewIds.progressBar).isShown());

        // A push for podcast 11 (stored on this device) counts a new episode; back on the tab, the row shows it.
        new PodcastRepository().fetchSinglePodcast("11", "n1");
        Robolectric.setupService(FcmMsgService.class).onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com")
                .addData("action", "newEpisode").addData("podcast_id", "11").addData("podcast_id_tag", "n1").build());
        home.pause().resume();
        await(() -> "4".equals(shownCount(list)));
        // Opening the podcast from its row clears the count, which the row no longer shows on return.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        home.pause();
        Robolectric.buildActivity(PodcastActivity.class, awaitStarted()).setup();
        home.resume();
        await(() -> "".equals(shownCount(list)));

        // A tap on a row while the reloaded list is being bound again opens nothing.
        View rowView = list.findViewHolderForAdapterPosition(1).itemView;
        HomePageViewModel viewModel = new ViewModelProvider(main.getSupportFragmentManager().getFragments().get(0)).get(HomePageViewModel.class);
        shadowOf(main).clearNextStartedActivities();
        viewModel.getItems().setValue(viewModel.getItems().getValue());
        rowView.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Podcast 11's row's count as shown ("" when hidden), or null while the row is being bound again. */
    private static String shownCount(RecyclerView list) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(1);
        PodcastItemBinding row = holder == null ? null : DataBindingUtil.getBinding(holder.itemView);
        return row == null ? null : row.countText.isShown() ? row.countText.getText().toString() : "";
    }
}
