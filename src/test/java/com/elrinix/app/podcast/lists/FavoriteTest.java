/*
 * Tests likes from two sides: EpisodeRepository's like and unlike against the server and its local
 * liked list, and FavoriteActivity showing and removing a liked episode on a phone-sized screen.
 * Server state is read through podcast 12's episode id list, so each test waits for the like count
 * there to change. The second test also gets FavoriteViewModel through ViewModelProvider on the
 * activity, the instance the screen uses, to force a rebind.
 */
package com.elrinix.app.podcast.lists;

import com.elrinix.app.podcast.home.HomeTestBase;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.EpisodeIdV2WithTag;
import com.elrinix.app.podcast.model.json.EpisodeIdV2Result;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.R;
import com.elrinix.app.podcast.ui.favorite.FavoriteActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import app.databinding.EpisodeItemBinding;
import app.databinding.TitleListBinding;
import app.network.ApiProvider;
import app.playlist.EpisodeRepository;
import app.playlist.PodcastRepository;
import viewmodel.FavoriteViewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A like reaches the server and the favorites list; removing it unlikes on both. The
 * favorites screen's rows, with their cover loaded, are short enough on a phone for two to fit; it
 * removes its last row and shows its empty message. A tap during a reload opens nothing.
 */
public class FavoriteTest extends HomeTestBase {

    /**
     * Returns the episode's liked count, or -1 when it is not listed; no wait here expects -1, so
     * polling continues. IOException is checked, so it is turned into a test failure.
     */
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
        Episode episode = podcasts.fetchEpisodeList("12", ids.getEpisodes()).getEpisodes().get(0);
        EpisodeRepository repository = new EpisodeRepository();

        episode.setIs_like(1);
        // The episode is marked liked before toggleLikeWithView, and the server count must then
        // reach 1; null is passed for both views.
        repository.toggleLikeWithView(episode, null, null);
        await(() -> serverLikes(episode.getId()) == 1);
        assertEquals(1, repository.getLikedEpisodes().size());
        // The local liked list must hold exactly this one episode.
        assertEquals(episode.getId(), ((Episode) repository.getLikedEpisodes().get(0)).getId());

        repository.unlikeEpisode(episode.getId());
        await(() -> serverLikes(episode.getId()) == 0);
        // Unliking must clear both the server count and the local list.
        assertTrue(repository.getLikedEpisodes().isEmpty());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void screenRemovesLastFavorite() throws Exception {
        // Stored without PodcastDao, whose database handle outlives a test.
        Episode episode = ApiProvider.getRestApi().requestEpisodeSync("1201", "v2").execute().body().getEpisode();
        // The episode is saved locally before the like, so the favorites screen can find its row.
        App.getDbUtils().saveOrUpdate(episode);
        episode.setIs_like(1);
        new EpisodeRepository().toggleLikeWithView(episode, null, null);
        await(() -> serverLikes(episode.getId()) == 1);

        FavoriteActivity activity = Robolectric.setupActivity(FavoriteActivity.class);
        TitleListBinding binding = DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        // Checks both that the adapter has one item and that one child is attached, so
        // getChildAt(0) below is that row.
        await(() -> binding.recyclerView.getAdapter().getItemCount() == 1 && binding.recyclerView.getChildCount() == 1);
        EpisodeItemBinding row = DataBindingUtil.getBinding(binding.recyclerView.getChildAt(0));
        // The row height is measured only after the cover has loaded and layout has settled, since
        // the cover changes the row's size.
        await(() -> row.imageCover.getDrawable() != null && !row.imageCover.isLayoutRequested());
        // Two such rows fit in the list.
        assertTrue(2 * row.getRoot().getHeight() < binding.recyclerView.getHeight());
        // A tap on the row while the list is being bound again opens nothing.
        FavoriteViewModel viewModel = new ViewModelProvider(activity).get(FavoriteViewModel.class);
        shadowOf(activity).clearNextStartedActivities();
        // Old starts are cleared first, so the null check below sees only what this click starts;
        // setting the LiveData to its own value makes the list bind again.
        viewModel.getEpisodes().setValue(viewModel.getEpisodes().getValue());
        row.getRoot().performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The context item with id 0 removes the favorite, as the server count falling to 0
        // confirms.
        activity.onContextItemSelected(new RoboMenuItem(0));
        await(() -> serverLikes(episode.getId()) == 0);
        // Once the last row is removed, the empty view must show the empty-list message.
        assertEquals(activity.getString(R.string.message_emptylist),
                ((TextView) binding.emptyView.findViewById(R.id.favorite_empty_text)).getText().toString());
    }
}
