/*
 * Tests the play history screen end to end. An episode of podcast 11 is fetched through the
 * repository chain (podcast, then episode ids, then episode list) and played, and the test waits
 * until the stored history contains it. It then opens the history list, clicks its first row, and
 * expects AudioPlayerActivity to start with that episode as the last played. Finally, it removes
 * the row through the context menu and checks that storage, the adapter and the visible empty text
 * all reflect an empty history.
 */
package com.elrinix.app.podcast.lists;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.podcast.home.HomeTestBase;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.player.PlayerController;
import com.elrinix.app.podcast.ui.history.PlayHistoryActivity;
import com.elrinix.app.podcast.ui.player.AudioPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import app.lifecycle.ResourceIds;
import app.lifecycle.ViewIds;
import app.player.PlayerManager;
import app.playlist.EpisodeRepository;
import app.playlist.PodcastRepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A played episode is listed in the history, plays again from it; once removed, the empty history says so. */
public class PlayHistoryTest extends HomeTestBase {

    private static boolean inHistory(String id) {
        // The repository returns untyped items, so each one is cast to Episode; an empty history
        // gives false.
        return new EpisodeRepository().getPlayHistoryOrEmpty().stream().anyMatch(e -> id.equals(((Episode) e).getId()));
    }

    @Test
    public void listPlayAndRemove() {
        PodcastRepository podcasts = new PodcastRepository();
        podcasts.fetchSinglePodcast("11", "n1");
        String id = podcasts.fetchEpisodeList("11", podcasts.fetchEpisodeIds("11", "n1", "101").getEpisodes())
                .getEpisodes().get(0).getId();
        PlayerController player = player();
        // The queue holds only this episode, so it is the single entry the history row can point
        // to.
        player.playEpisode(id, new String[]{id});
        await(() -> inHistory(id));

        PlayHistoryActivity activity = Robolectric.buildActivity(PlayHistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(ViewIds.listPageRecycler);
        // The first row's view holder exists only after the adapter has bound it, so it is awaited
        // before clicking.
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(AudioPlayerActivity.class.getName(), startedClass(awaitStarted()));
        // The click's effect is checked twice: through the started activity class and through the
        // player's last history entry.
        assertEquals(id, PlayerManager.INSTANCE.getLastPlayHistory().getPlayingId());

        // The row's context menu item carries its position.
        activity.onContextItemSelected(new RoboMenuItem(0));
        await(() -> !inHistory(id));
        // The adapter count is checked after storage, which is awaited first, so this reads the
        // list after the removal.
        assertEquals(0, list.getAdapter().getItemCount());
        TextView empty = activity.findViewById(ViewIds.emptyText);
        assertEquals(activity.getString(ResourceIds.emptyHistoryText), empty.getText().toString());
        assertTrue(empty.isShown());
    }
}
