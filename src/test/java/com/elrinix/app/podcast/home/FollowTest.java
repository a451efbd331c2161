/*
 * Tests following and unfollowing a podcast, both through PodcastRepository and from the Following
 * tab. serverFollows asks the server for the followed ids, so each check reflects the server's
 * state, not just the app's. PodcastRepository.getFollowedPodcasts gives the local list kept
 * beside it. followPodcast toggles: the same call follows an unfollowed podcast and unfollows a
 * followed one. HomeTestBase signs the demo user in before each test, so these calls run as that
 * account. The tab test also posts the view model's list back to itself, so the rows are bound
 * again. A tap made during that rebind must start no activity.
 */
package com.elrinix.app.podcast.home;

import android.graphics.Rect;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.ui.home.biz.FollowingFragment;
import com.elrinix.app.podcast.ui.home.biz.MainActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import app.databinding.HomePageItemBinding;
import app.lifecycle.ViewIds;
import app.playlist.PodcastRepository;
import viewmodel.FollowingViewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Follow then unfollow reach the server and the local list of followed podcasts. */
public class FollowTest extends HomeTestBase {

    /**
     * Calls fetchFollowingIds synchronously and checks whether the server's answer lists this id.
     */
    private static boolean serverFollows(String id) {
        return new PodcastRepository().fetchFollowingIds().getPodcasts().stream()
                .anyMatch(p -> id.equals(p.getId()));
    }

    @Test
    public void followAndUnfollow() {
        // Loads podcast 12 with tag n2 from the server, starting unfollowed.
        Podcast podcast = new PodcastRepository().fetchSinglePodcast("12", "n2");
        // A null error means the server accepted the follow, and the same Podcast object is marked
        // followed.
        assertNull(new PodcastRepository().followPodcast(podcast).getError());
        assertEquals(1, podcast.getIs_follow());
        assertTrue(serverFollows("12"));
        // The followed podcast is stored locally, so it is the first entry of the local list.
        assertEquals("12", PodcastRepository.getFollowedPodcasts().get(0).getId());

        // The same call on the now-followed podcast unfollows it.
        assertNull(new PodcastRepository().followPodcast(podcast).getError());
        assertFalse(serverFollows("12"));
        assertTrue(PodcastRepository.getFollowedPodcasts().isEmpty());
    }

    /**
     * The Following tab shows a followed podcast with its follow button on screen; a tap unfollows it. A tap during
     * a reload opens nothing.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void followingTabUnfollows() {
        // Follows podcast 11 before the screen opens, so the Following tab has one row to show.
        new PodcastRepository().followPodcast(new PodcastRepository().fetchSinglePodcast("11", "n1"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(ViewIds.tabLayout)).getTabAt(1).select();
        // The fragment is added lazily once the tab is selected, and its view exists only after a
        // later looper pass.
        await(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FollowingFragment && f.getView() != null));
        Fragment fragment = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FollowingFragment).findFirst().get();
        View following = fragment.requireView();
        RecyclerView list = following.findViewById(ViewIds.recyclerView);
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        // A tap on a row while the reloaded list is being bound again opens nothing.
        View rowView = list.findViewHolderForAdapterPosition(0).itemView;
        // ViewModelProvider on the fragment returns the fragment's own FollowingViewModel, the one
        // its list observes.
        FollowingViewModel viewModel = new ViewModelProvider(fragment).get(FollowingViewModel.class);
        // Clears earlier started activities, so the null check below sees only what the tap
        // starts.
        shadowOf(main).clearNextStartedActivities();
        // Posting the current list again makes the observer rebind the rows while the old row view
        // is still in hand.
        viewModel.getPodcasts().setValue(viewModel.getPodcasts().getValue());
        ((HomePageItemBinding) DataBindingUtil.getBinding(rowView)).imageView.performClick();
        // A tap during the rebind must start no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        // The rebind may have replaced the view holder, so the row is looked up again.
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        HomePageItemBinding row = DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(0).itemView);
        // Waits for the cover image, so the row is fully bound before its text is read.
        await(() -> row.imageView.getDrawable() != null);
        assertEquals("Morning Briefing", row.timeText.getText().toString());
        // getGlobalVisibleRect returns true only when part of the view is visible within its
        // window.
        assertTrue(row.titleText.getGlobalVisibleRect(new Rect()));

        // The title text is the row's follow button, so this tap unfollows podcast 11.
        row.titleText.performClick();
        // With the only followed podcast gone, the tab shows its empty text.
        await(() -> following.findViewById(ViewIds.emptyText).isShown());
        assertFalse(serverFollows("11"));
    }
}
