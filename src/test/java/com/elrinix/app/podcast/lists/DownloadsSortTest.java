/*
 * Downloads every episode of podcast 11 and checks the downloaded list's order: newest first by
 * default, oldest first after the sort dialog. The worker runs once, after every episode is
 * WAITING, so all of them are downloaded before the activity is built. At the end the stored
 * podcasts are deleted and a fresh activity must still list both downloads.
 */
package com.elrinix.app.podcast.lists;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.download.EpisodeDownloadManager;
import com.elrinix.app.podcast.home.HomeTestBase;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.ui.downloads.DownloadsActivity;
import com.lidroid.xutils.http.HttpHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.databinding.BaseItemBinding;
import app.lifecycle.ViewIds;
import app.playlist.PodcastRepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The downloaded tab lists newest first, both rows on a phone's screen with their covers
 * loaded; the sort dialog's oldest-first choice reverses it. Downloads whose podcast is no longer stored
 * stay listed.
 */
public class DownloadsSortTest extends HomeTestBase {

    /**
     * Reads the title through the row's binding; position 0 must be bound, or reading itemView
     * from a missing holder throws.
     */
    private static String firstTitle(RecyclerView list) {
        BaseItemBinding row = DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(0).itemView);
        return row.title.getText().toString();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sortDownloadedOldestFirst() throws Exception {
        PodcastRepository podcasts = new PodcastRepository();
        podcasts.fetchSinglePodcast("11", "n1");
        List<?> episodes = podcasts.fetchEpisodeList("11", podcasts.fetchEpisodeIds("11", "n1", "101").getEpisodes()).getEpisodes();
        for (Object e : episodes) {
            String id = ((Episode) e).getId();
            EpisodeDownloadManager.INSTANCE.enqueueEpisodeChecked(RuntimeEnvironment.getApplication(), id, false);
            // Each episode reaches WAITING before the next is queued, so all are in the queue when
            // the worker runs.
            await(() -> state(id) == HttpHandler.State.WAITING);
        }
        connect(ConnectivityManager.TYPE_WIFI);
        // The worker is run directly, right after wifi is connected, instead of being left to a
        // schedule.
        EpisodeDownloadManager.INSTANCE.runDownloadWorker();

        DownloadsActivity activity = Robolectric.buildActivity(DownloadsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(ViewIds.downloadsList);
        // Expects exactly two downloads; with Wednesday first in the default order, Monday must
        // come first once the order is reversed.
        await(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("World news, Wednesday", firstTitle(list));
        BaseItemBinding first = DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(0).itemView);
        await(() -> first.logo.getDrawable() != null && !first.logo.isLayoutRequested());
        // The second row having a view holder shows both rows fit on the 640dp-tall screen after
        // the first row's cover has loaded.
        assertNotNull(list.findViewHolderForAdapterPosition(1));

        activity.showMoreMenu();
        // menuSecondItem opens the sort dialog, whose choice is then confirmed with the positive
        // button.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.menuSecondItem).performClick();
        AlertDialog sort = (AlertDialog) ShadowDialog.getLatestDialog();
        sort.findViewById(ViewIds.old_to_new_rb).performClick();
        sort.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list is re-sorted after the dialog closes, so the new first title is polled for.
        await(() -> "World news, Monday".equals(firstTitle(list)));

        // A home page refresh that no longer lists their podcast leaves the downloads listed.
        App.getDbUtils().deleteAll(Podcast.class);
        // A new activity reloads the downloads after the podcast table is emptied, so the listing
        // must not depend on a stored podcast row.
        RecyclerView again = Robolectric.buildActivity(DownloadsActivity.class).setup().get().findViewById(ViewIds.downloadsList);
        await(() -> again.getAdapter().getItemCount() == 2);
    }
}
