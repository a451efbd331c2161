/*
 * Puts an episode of podcast 12 in the download queue, cancels it, then works the downloads
 * screen. The tab at index 1 lists it, the row's retry button puts it back to WAITING, and the
 * more menu's first item leads to the tv_remove and tv_retry buttons, after which the episode ends
 * in State.NULL. The enqueue and cancel happen before the activity is built, so the screen finds
 * the cancelled entry when it loads.
 */
package com.elrinix.app.podcast.lists;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.podcast.download.EpisodeDownloadManager;
import com.elrinix.app.podcast.home.HomeTestBase;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.json.EpisodeIdV2Result;
import com.elrinix.app.podcast.ui.downloads.DownloadsActivity;
import com.google.android.material.tabs.TabLayout;
import com.lidroid.xutils.http.HttpHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.databinding.CheckableItemBinding;
import app.lifecycle.ViewIds;
import app.playlist.PodcastRepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The downloads screen retries a cancelled download from its button, on a phone's screen
 * below the loaded cover, and select all then remove takes it off the queue.
 */
public class DownloadsScreenTest extends HomeTestBase {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void retryThenRemoveFailedDownload() throws Exception {
        PodcastRepository podcasts = new PodcastRepository();
        podcasts.fetchSinglePodcast("12", "v2");
        EpisodeIdV2Result ids = podcasts.fetchEpisodeIds("12", "v2", "201");
        Episode episode = podcasts.fetchEpisodeList("12", ids.getEpisodes()).getEpisodes().get(0);
        EpisodeDownloadManager.INSTANCE.enqueueEpisodeChecked(RuntimeEnvironment.getApplication(), episode.getId(), false);
        // Waits for WAITING before cancelling, so cancelEpisode acts on an entry already in the
        // queue.
        await(() -> state(episode.getId()) == HttpHandler.State.WAITING);
        EpisodeDownloadManager.INSTANCE.cancelEpisode(episode.getId());

        DownloadsActivity activity = Robolectric.buildActivity(DownloadsActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(ViewIds.tabLayout);
        // The cancelled download is listed on the tab at index 1.
        tabs.getTabAt(1).select();
        // The cancelled download is listed under the failed divider; its button retries it.
        await(() -> {
            RecyclerView list = activity.findViewById(ViewIds.recyclerView);
            // Position 1 rather than 0 because the failed divider takes position 0, putting the
            // download itself second.
            return list != null && list.findViewHolderForAdapterPosition(1) != null;
        });
        RecyclerView list = activity.findViewById(ViewIds.recyclerView);
        CheckableItemBinding row = DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(1).itemView);
        // Measures only after the cover has loaded and layout has settled, since a loaded cover
        // can change the row's size and push the button off screen.
        await(() -> row.imageViewFour.getDrawable() != null && !row.imageViewFour.isLayoutRequested());
        // getGlobalVisibleRect returns true only when part of the view is on screen, which is what
        // the 360x640dp configuration tests.
        assertTrue(row.imageViewThree.getGlobalVisibleRect(new Rect()));
        row.imageViewThree.performClick();
        await(() -> state(episode.getId()) == HttpHandler.State.WAITING);
        // After the retry the list's item count falls to 1.
        await(() -> list.getAdapter().getItemCount() == 1);

        activity.showMoreMenu();
        View sheet = ShadowDialog.getLatestDialog().findViewById(ViewIds.menuFirstItem);
        sheet.performClick();
        TextView remove = activity.findViewById(ViewIds.tv_remove);
        remove.performClick();
        // The tv_remove click switches to select all, shown by its text turning to Deselect all;
        // the tv_retry click then leaves the episode in State.NULL.
        await(() -> "Deselect all".contentEquals(remove.getText()));
        activity.findViewById(ViewIds.tv_retry).performClick();
        await(() -> state(episode.getId()) == HttpHandler.State.NULL);
    }
}
