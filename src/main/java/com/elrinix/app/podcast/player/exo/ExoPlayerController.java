/*
 * Builds media-browser children from the local database and caches each built list in childrenMap
 * under its parent id. For the root id, loadChildren returns the followed podcasts as browsable
 * items. Any other id is taken as a podcast id, and that podcast's stored episodes come back as
 * playable items. Either way the result replaces the cached entry. searchEpisodes hands the query
 * to the DAO. Both methods log failures instead of throwing.
 */
package com.elrinix.app.podcast.player.exo;

import android.net.Uri;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;

import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.player.AudioPlayerService;
import com.lidroid.xutils.db.sqlite.Selector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dao.PodcastDao;
import logging.Logs;

/**
 * The media-browser tree that the service hands to Android Auto and other allowed browsers: the
 * root lists the followed podcasts, each podcast lists its stored episodes. Each list loaded is
 * kept by its parent id so that playing one item queues its siblings.
 */
public class ExoPlayerController {

    /**
     * The root id that the browser asks for first. Any other parent id is treated as a podcast id.
     */
    public static final Node ROOT = new Node("__ROOT__");

    private final Map<String, List<MediaBrowserCompat.MediaItem>> childrenMap = new HashMap<>();

    public ExoPlayerController(AudioPlayerService service) {
    }

    public Map<String, List<MediaBrowserCompat.MediaItem>> getChildrenMap() {
        return childrenMap;
    }

    public List<MediaBrowserCompat.MediaItem> loadChildren(String parentId) {
        List<MediaBrowserCompat.MediaItem> items = new ArrayList<>();
        try {
            // Calling equals on ROOT's id means a null parentId goes to the episode branch instead
            // of throwing.
            if (ROOT.getId().equals(parentId)) {
                // Only rows whose is_follow equals 1 become top-level items. FLAG_BROWSABLE makes
                // the browser ask for their children, using the podcast id as the parent id.
                List<Podcast> podcasts = App.getDbUtils().findAll(Selector.from(Podcast.class)
                        .where("is_follow", "=", 1));
                if (podcasts != null) {
                    for (Podcast p : podcasts) {
                        items.add(item(p.getId(), p.getTitle(), p.getLogo(), MediaBrowserCompat.MediaItem.FLAG_BROWSABLE));
                    }
                }
            } else {
                // With true, orderBy sorts publish_time descending, so the newest episode comes
                // first.
                List<Episode> episodes = App.getDbUtils().findAll(Selector.from(Episode.class)
                        .where("podcast_id", "=", parentId).orderBy("publish_time", true));
                if (episodes != null) {
                    for (Episode e : episodes) {
                        items.add(item(e.getId(), e.getTitle(), e.getLogo(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
                    }
                }
            }
        } catch (Exception e) {
            // On a query error, the items gathered so far are still cached and returned, so
            // callers always get a list, possibly an empty one.
            Logs.error("load children of %s error: %s", parentId, e);
        }
        // Each call overwrites the entry for this parent, so the map holds only the most recent
        // load.
        childrenMap.put(parentId, items);
        return items;
    }

    /**
     * The DAO's result is passed through unchanged, and null signals that the search threw.
     */
    public List searchEpisodes(String query) {
        try {
            return PodcastDao.getInstance().searchEpisodes(query);
        } catch (Exception e) {
            Logs.error("search episodes error: %s", e);
            return null;
        }
    }

    /**
     * A null logo gives an item with no icon instead of parsing null into a Uri.
     */
    private static MediaBrowserCompat.MediaItem item(String id, String title, String logo, int flags) {
        MediaDescriptionCompat description = new MediaDescriptionCompat.Builder()
                .setMediaId(id)
                .setTitle(title)
                .setIconUri(logo == null ? null : Uri.parse(logo))
                .build();
        return new MediaBrowserCompat.MediaItem(description, flags);
    }

    public static class Node {
        private final String id;

        Node(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
