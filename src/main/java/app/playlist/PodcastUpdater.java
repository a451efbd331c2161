/*
 * Refreshes a single podcast from the server with a blocking request and stores its episodes and
 * podcast row through PodcastDao. When the podcast allows downloads and the auto-download
 * preference is on, it hands the first episode to addLatestEpisodeToDownload. There the episode is
 * queued only while fewer successful episodes exist than the keep limit. saveEpisodeTags passes
 * the current episode ids to EpisodeRepository. The constructor reads all podcasts from the
 * database, ordered by sorted_order.
 */
package app.playlist;

import android.text.TextUtils;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.download.EpisodeDownloadManager;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.EpisodeIdV2WithTag;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.model.json.PodcastInfo;

import java.io.IOException;
import java.lang.reflect.GenericSignatureFormatError;
import java.util.ArrayList;
import java.util.List;

import app.network.ApiProvider;

import app.util.AppUtils;
import app.util.PreferenceUtils;

import logging.Logs;

import dao.PodcastDao;

/**
 * Updates podcast information from the network and adds the latest episode to the download queue.
 */
public class PodcastUpdater extends BaseService {
    /**
     * Used as the log tag in updateInBackground.
     */
    private final String className = getClass().getSimpleName();
    private boolean autoUpdate = true;
    private List channels = null;
    private EpisodeRepository episodeTagStore = new EpisodeRepository(null);

    public PodcastUpdater() {
        try {
            // A database failure leaves channels null rather than failing construction.
            channels = App.getDbUtils().findAll(Selector.from(Podcast.class).orderBy
                    ("sorted_order", true));
        } catch (DbException e) {
            Logs.info("get channels failed");
            Logs.error("error: %s", e);
            channels = null;
        }
    }



    // queues the episode only while the podcast keeps fewer episodes than the configured limit
    public static void addLatestEpisodeToDownload(Podcast channelPodcast, Episode
            episode) {
        PodcastDao podcastDao = PodcastDao.getInstance();
        try {
            // The default Integer.MAX_VALUE means no limit when the preference is unset; with a
            // limit of 3 and 3 successful episodes, nothing is queued.
            int keepNumber = PreferenceUtils.getInt(App.context,
                    "keep_unplayed_count_key", Integer.MAX_VALUE);
            if (podcastDao.countSuccessEpisodes(channelPodcast.getId()) < keepNumber) {
                String url = episode.getMedia_url();
                Logs.info(">>>>addLatestEpisodeToDownloadManager:%s|%s|%s", episode.getTitle(),
                        episode.getId(), url);
                EpisodeDownloadManager.INSTANCE.enqueueEpisodeChecked
                        (App.context, episode.getId(), true);
            }
        } catch (Exception e) {
            // Any DAO or download-manager failure is logged and swallowed.
            Logs.error("error: %s", e);
        }
    }

    /**
     * Sends the podcast id and the episode ids taken from the tag list to removeStaleEpisodes; an
     * empty list or blank id skips the call.
     */
    public void saveEpisodeTags(String podcast_id, List<EpisodeIdV2WithTag> episodeTagList) {
        if (!TextUtils.isEmpty(podcast_id) && episodeTagList != null) {
            try {
                if (episodeTagList.size() > 0) {
                    List<String> episodeIds = new ArrayList<String>();
                    for(int i=0; i< episodeTagList.size(); i++) {
                        episodeIds.add(episodeTagList.get(i).getEpisodeId());
                    }
                    episodeTagStore.removeStaleEpisodes(podcast_id, episodeIds);
                }
            } catch (Exception e) {
                Logs.error(e.toString());
            }
        }
    }

    /**
     * Blocking, since execute() runs the request on the calling thread. Missing data returns
     * early, and every failure is logged rather than thrown.
     */
    public void updateInBackground(String id, String author_id, String lastUpdateTimer, String etag) {
        try {
            final int verCode = AppUtils.getVersionCode(context);
            // The request passes 2 and the installed version code along with the ids.
            PodcastInfo pdcInfo = ApiProvider.getRestApi().getPdcInfoSync(id, author_id, 2, verCode).execute().body();
            if (pdcInfo == null) return;
            Podcast podcast = pdcInfo.getPodcast();
            if (podcast == null) return;
            Logs.info("bg update result = %s", pdcInfo.toString());
            try {
                final PodcastDao podcastDao = PodcastDao.getInstance();
                // Auto-download defaults to on when the preference was never set.
                boolean mNetChoice = PreferenceUtils.getBoolean(App.context,
                        "auto_download_new_episodes", true);
                // save or update to db
                List<Episode> eps = podcast.getEpisodes();
                podcastDao.saveEpisodes(eps);
                Logs.tagged(className).info("refresh download btn background download = %b",
                        pdcInfo.getPodcast().isEnableDownload());

                // Only the first episode of the server's list is considered for download, and only
                // when the list is non-empty.
                if (pdcInfo.getPodcast().isEnableDownload() && mNetChoice && eps != null) {
                    if(eps.size() > 0){
                        addLatestEpisodeToDownload(podcast, eps.get(0));
                    }
                }
                // reset podcast upgrade time in database
                podcast.setLast_update_time(0L);
                podcastDao.saveOnePodcast(podcast);
            } catch (DbException e) {
                Logs.info("update podcast in bg, save or update all failed.");
            }
        } catch (com.google.gson.JsonSyntaxException e) {
            Logs.error("error: %s", e);
        } catch (GenericSignatureFormatError genericSignatureFormatError) {
            Logs.error("error: %s", genericSignatureFormatError);
        } catch (IOException ioException) {
            Logs.error("error: %s", ioException);
        } catch (Exception e) {
            Logs.error("error: %s", e);
        }
    }

}
