/*
 * Marks podcast 11 as followed in the local database. It then waits for the player's media browser
 * to connect and subscribes to the browse root. The first child item loaded must be that podcast,
 * and it must be browsable.
 */
package com.elrinix.app.podcast.media;

import android.support.v4.media.MediaBrowserCompat;

import com.elrinix.app.podcast.model.Podcast;

import org.junit.Test;

import java.util.List;

import app.player.PlayerManager;
import app.playlist.PodcastRepository;
import dao.PodcastDao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A media browser (Android Auto) sees the followed podcasts under the browse root. */
public class BrowseTreeTest extends PlayerTestBase {

    @Test
    public void rootListsFollowedPodcasts() {
        signInDemo();
        Podcast podcast = new PodcastRepository().fetchSinglePodcast("11", "n1");
        // The follow flag is set and saved, so the browse root has a followed podcast to list.
        podcast.setIs_follow(1);
        PodcastDao.getInstance().savePodcastSafely(podcast);

        await(() -> PlayerManager.INSTANCE.getBrowser() != null && PlayerManager.INSTANCE.getBrowser().isConnected());
        // A one-element array lets the anonymous callback store its result, because a captured
        // local must be effectively final.
        List<?>[] children = new List<?>[1];
        PlayerManager.INSTANCE.getBrowser().subscribe(PlayerManager.INSTANCE.getBrowser().getRoot(),
                new MediaBrowserCompat.SubscriptionCallback() {
                    @Override
                    public void onChildrenLoaded(String parentId, List<MediaBrowserCompat.MediaItem> items) {
                        children[0] = items;
                    }
                });
        await(() -> children[0] != null);
        // The array holds an untyped List, so the first item is cast back to MediaItem.
        MediaBrowserCompat.MediaItem item = (MediaBrowserCompat.MediaItem) children[0].get(0);
        assertEquals("11", item.getMediaId());
        // Browsable means the podcast is a node whose own children can be listed, not a playable
        // item.
        assertTrue(item.isBrowsable());
    }
}
