/*
 * Manages downloaded episode audio. It lists episodes by the download state stored in the
 * database, counts finished downloads, and undoes a download by resetting the episode's row and
 * deleting its file. Queries use xUtils Selector filters on the state column, and a DbException is
 * logged so the method returns an empty list or zero instead of failing. Undoing a download
 * through deleteDownloadedFile also posts an EpisodeDeletedEvent on the default EventBus.
 * deleteDownloadIfNeeded checks a user preference before running that removal path.
 */
package app.playlist;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.Podcast;

import dao.PodcastDao;
import app.util.PreferenceUtils;
import logging.Logs;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.elrinix.app.podcast.events.EpisodeDeletedEvent;

public class DownloadRepository extends BaseService {

    public DownloadRepository() {
    }

    /**
     * Removal runs only when the if_del_played_episode preference is true, which is also the
     * default when it was never set. Returns true once both removal calls finish without throwing.
     * Returns false when the preference is off or any exception is caught.
     */
    public boolean deleteDownloadIfNeeded(String episodeId, String podcastId) {
        Logs.info("checkIfDeleteDownloadedFile:enter:episodeId=" + episodeId + ", podcastId=" + podcastId);

        boolean deleted;
        try {
            final boolean if_del = PreferenceUtils.getBoolean(App.context, "if_del_played_episode", true);
            if (if_del) {
                this.removeDownload(episodeId);
                this.deleteDownloadedFile(episodeId, App.context);
                Logs.info("checkIfDeleteDownloadedFile0:Delete on episode:" + episodeId);
                deleted = true;
            } else {
                Logs.info("isShould_delete_after_playing is false");
                deleted = false;
            }
        } catch (Exception e) {
            Logs.error("checkIfDeleteDownloadedFile:Exception=" + episodeId + ", podcastId=" + podcastId);
            deleted = false;
        }

        return deleted;
    }

    /**
     * Resets the row and deletes the file through removeDownload, then announces the deletion. The
     * event carries the podcast id and episode id of the episode that removeDownload returned.
     */
    public void deleteDownloadedFile(String episodeId, Context context) {
        Episode episode = this.removeDownload(episodeId);
        EventBus.getDefault().post(new EpisodeDeletedEvent(episode.getPodcast_id(), episode.getId()));
    }


    // 获得所有下载完成的episodes,可按podcast排序
    public List<Episode> getDownloadedEpisodes(boolean byPodcastAndSortedOrder, boolean isAsc) {
        List allEpisodes;
        // Starts as an empty list, so a null query result or a DbException still yields an empty
        // list rather than null.
        List episodes=new ArrayList<Episode>();
        // Keeps only finished downloads, ordered by publish_time as chosen by isAsc. That order is
        // kept inside each podcast group built below.
        Selector selector = Selector.from(Episode.class).where("state", "=", HttpHandler.State.SUCCESS).orderBy("publish_time", isAsc);


        try {
            allEpisodes = App.getDbUtils().findAll(selector);
            if (!byPodcastAndSortedOrder) {
                if (allEpisodes != null) {
                    episodes = allEpisodes;
                }
            } else if (allEpisodes != null && allEpisodes.size() > 0) {
                //needs process downloaded episode by podcast order
                List podcasts =App.getDbUtils().findAll(Selector.from(Podcast.class).orderBy("sorted_order", true));

                // For each podcast, in the order of the sorted_order query, matching episodes move
                // from allEpisodes into the result. With podcasts A then B, all of A's episodes
                // come before B's, and each group stays in publish_time order.
                if (podcasts != null && podcasts.size() > 0) {
                    Iterator podcastIterator =podcasts.iterator();

                    while(podcastIterator.hasNext()){
                        Podcast podcast= (Podcast) podcastIterator.next();
                        Iterator episodeIterator = allEpisodes.iterator();
                        while (episodeIterator.hasNext()) {
                            Episode episode= (Episode) episodeIterator.next();
                            if (episode.getPodcast_id().equals(podcast.getId())) {
                                episodes.add(episode);
                                // Removing through the iterator shrinks allEpisodes. Each episode
                                // is therefore placed once, and later podcasts scan fewer items.
                                episodeIterator.remove();
                            }
                        }
                    }
                }

                // Episodes that matched no podcast row are appended at the end, still in
                // publish_time order. When no podcasts were found, this is every episode.
                if (allEpisodes.size() > 0) {
                    episodes.addAll(allEpisodes);
                }

                allEpisodes.clear();
            }
        } catch (DbException e) {
            Logs.error("error: %s", e);
        }

        Logs.info("size of downloaded episodes = %d", episodes.size());
        return episodes;
    }

    public long countDownloadedEpisodes() {

        long count = 0L;

        try {
            // Counts rows whose state equals the numeric value of SUCCESS. Returns 0 if the count
            // throws.
            count = this.dbUtils.count(Selector.from(Episode.class)
                .where("state", "=", HttpHandler.State.SUCCESS.value()));
        } catch (DbException e) {
            Logs.error("error: %s", e);
        }

        return count;
    }

    public List<Episode> getAllDownloading() {
        List<Episode> returnStatements = new ArrayList();

        try {
            // Any state whose value is below FAILURE counts as still downloading. Results are
            // ordered by the downloadAt column.
            Selector selector = Selector.from(Episode.class).where("state", "<", HttpHandler.State.FAILURE.value()).orderBy("downloadAt");
            List found = this.dbUtils.findAll(selector);
            if (found != null) {
                returnStatements.addAll(found);
            }
        } catch (DbException e) {
            Logs.error("error: %s", e);
            Logs.error("get getAllDownloading error!!!");
        }

        return returnStatements;
    }

    public List<Episode> getAllFailed() {
        List failed = new ArrayList<Episode>();

        try {
            // Both FAILURE and CANCELLED count as failed, and results are ordered by downloadAt.
            Selector selector = Selector.from(Episode.class).where("state", "=", HttpHandler.State.FAILURE.value()).or("state", "=", HttpHandler.State.CANCELLED.value()).orderBy("downloadAt");
            List found = this.dbUtils.findAll(selector);
            if (found != null) {
                failed.addAll(found);
            }
        } catch (DbException e) {
            Logs.error("error: %s", e);
        }

        return failed;
    }

    /**
     * Returns the row found by id, or null when none exists. The row is reset only when it has a
     * save path. If an exception is caught, the episode read before it is still returned.
     */
    public Episode removeDownload(String episodeId) {
        File file = null;
        Episode episode = null;
        try {
            episode = this.dbUtils.findById(Episode.class, episodeId);
            Logs.error("===removeDownload==");
            if (episode != null && episode.getFileSavePath() != null) {
                String fileSavePath = episode.getFileSavePath();
                // Clears state, progress, length and path and saves the row before touching the
                // file. The row therefore reads as not downloaded even when no file is found to
                // delete. The DAO's stored download progress is also set to 0.
                episode.setState(HttpHandler.State.NULL);
                episode.setProgress(0L);
                episode.setFileLength(0L);
                episode.setFileSavePath(null);
                this.dbUtils.saveOrUpdate(episode);
                PodcastDao.getInstance().saveDownloadedProgress(episode.getId(), 0L);
                Logs.error("0path = " + fileSavePath);
                if (!TextUtils.isEmpty(fileSavePath)) {
                    Logs.error("1path = " + fileSavePath);
                    file = new File(fileSavePath);
                    // Deletes only an existing regular file; a directory at that path is left
                    // alone. The result of delete is not checked.
                    if (file.isFile() && file.exists()) {
                        Logs.error("2path = " + fileSavePath);
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            Logs.error("error: %s", e);
        }

        return episode;
    }
}
