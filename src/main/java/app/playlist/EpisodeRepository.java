/*
 * Reads and updates episode rows in the local database and syncs some of them with the server. It
 * covers liked and played flags, play history, removal of episodes the server no longer lists, and
 * fetching a single episode. Per-podcast new-episode counters live in preferences and feed the
 * badge through BadgeUpdater. The like path first updates the local liked count, in the Episode
 * row and in an EpisodeIdV2WithTag row when one exists. It then sends a like or unlike request on
 * the io scheduler and returns its Subscription. Most methods log a DbException and fall back to
 * null or an empty list.
 */
package app.playlist;

import android.content.Context;
import android.widget.ImageView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.EpisodeIdV2WithTag;
import com.elrinix.app.podcast.model.json.EpisodeObject;

import app.network.ApiProvider;
import app.network.CallbackSubscriber;
import app.network.ResponseCallback;
import app.util.FileUtils;
import app.util.PreferenceUtils;
import app.util.SchedulerProvider;
import dao.PodcastDao;
import badge.BadgeUpdater;
import logging.Logs;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Subscription;

public class EpisodeRepository extends BaseService {

    public EpisodeRepository(DataManager dataManager) {
        super(dataManager);
    }

    /**
     * Sets the counter under count_new_episode_of_<podcastId> back to zero. The badge is not
     * touched here.
     */
    public static void resetNewEpisodeCount(Context context, String podcastId) {
        String key = String.format("count_new_episode_of_%s", podcastId);
        PreferenceUtils.putInt(context, key, 0);
    }

    /**
     * Reads the counter with a default of 0, stores count + 1, then calls BadgeUpdater.update with
     * 1. The logged value is the count before the increment, so a first call logs 0 and stores 1.
     */
    public static void incrementNewEpisodeCount(Context context, String podcastId, String episodeId) {
        Logs.info("inc one new episode count:%s, %s", podcastId, episodeId);
        String key = String.format("count_new_episode_of_%s", podcastId);
        int count = PreferenceUtils.getInt(context, key, 0);
        PreferenceUtils.putInt(context, key, count + 1);
        Logs.info("count = %d", count);
        BadgeUpdater.update(context, 1);
    }

    /**
     * Deletes each local episode of the podcast whose id is absent from episodeIds, and returns
     * how many rows were deleted. A null or empty episodeIds returns 0 without touching anything,
     * so an empty list never clears the podcast. Downloaded files of stale episodes are deleted
     * inside the loop, before the row delete. A DbException reaches the caller.
     */
    public int removeStaleEpisodes(String podcastId, List episodeIds) throws DbException {
        List episodes;
        if (episodeIds != null && episodeIds.size() > 0) {
            episodes = this.dbUtils.findAll(Selector.from(Episode.class).where("podcast_id", "=", podcastId));
            if (episodes != null && episodes.size() > 0) {
                List removedIds = new ArrayList();

                for(int i = 0; i < episodes.size(); ++i) {
                    // contains compares with equals, so episodeIds must hold values of the same
                    // type that Episode.getId returns.
                    if (!episodeIds.contains(((Episode)episodes.get(i)).getId())) {
                        removedIds.add(((Episode)episodes.get(i)).getId());
                        if (((Episode)episodes.get(i)).getState() == HttpHandler.State.SUCCESS) {
                            FileUtils.deleteFile(((Episode)episodes.get(i)).getFileSavePath());
                        }
                    }
                }
                Logs.info("removed size = %d", removedIds.size());

                if (removedIds.size() > 0) {
                    // A single delete with an IN clause removes all stale rows at once.
                    this.dbUtils.delete(Episode.class, WhereBuilder.b("id", "IN", removedIds.toArray()));
                    return removedIds.size();
                }
            }
        }
        return 0;
    }

    /**
     * 移除喜欢
     *
     * @param uuid Episode的主键
     */
    public void unlikeEpisode(String uuid) {
        try {
            Episode states = this.dbUtils.findById(Episode.class, uuid);
            states.setIs_like(0);//set unlike unconditionally
            // With is_like now 0, toggleLike takes its unlike branch. It lowers the stored liked
            // count by one, stopping at 0, and sends unlike to the server with no callback.
            toggleLike(states, null);
        } catch (DbException e) {
            Logs.error("error: %s", e);
        }
    }

    /**
     * mark as unplayed
     */
    public void markEpisodeUnplayed(String uuid) {
        try {
            Episode states = this.dbUtils.findById(Episode.class, uuid);
            states.setIs_played(false);
            // saveOrUpdate writes the whole row, unlike toggleLikeWithView, which updates named
            // columns only.
            this.dbUtils.saveOrUpdate(states);
        } catch (DbException e) {
            Logs.error("error: %s", e);
        }
    }

    /**
     * Never returns null: a failed or empty query gives an empty list.
     */
    public List getLikedEpisodes() {
        List liked = null;
        try {
            liked = this.dbUtils.findAll(Selector.from(Episode.class).where("is_like", "=", 1));
        } catch (DbException e) {
            Logs.error("error: %s", e);
        }

        if (liked == null) {
            liked = new ArrayList<>();
        }
        return liked;
    }

    /**
     * Lists played episodes ordered by play_timestamp. Unlike getPlayHistoryOrEmpty, it can return
     * null when the query finds nothing or throws.
     */
    public List getPlayHistory() {
        List history = null;

        try {
            Selector selector = Selector.from(Episode.class).where("is_played", "=", Boolean.valueOf(true)).orderBy("play_timestamp", true);
            history = this.dbUtils.findAll(selector);
            if (history == null) {
                Logs.debugObject("get all play history, data is null.");
            }
        } catch (DbException e) {
            Logs.error("getAllILike error!");
            Logs.error("error: %s", e);
        }

        return history;
    }
    /**
     * Blocks the calling thread on the request. Saves through PodcastDao only when the body holds
     * an episode with an id. Returns null for a missing body, a missing episode or id, or any
     * exception.
     */
    public EpisodeObject fetchEpisode(String episodeId, String idTag) {
        try {
            Response<EpisodeObject> response = ApiProvider.getRestApi().requestEpisodeSync(episodeId, idTag).execute();
            EpisodeObject episodeObject = response.body();

            if (episodeObject != null && episodeObject.getEpisode() != null && episodeObject.getEpisode().getId() != null) {
                PodcastDao.getInstance().saveOneEpisode(episodeObject.getEpisode());
                return episodeObject;
            }

        } catch (Exception e) {
            Logs.error("error: %s", e);
        }
        return null;
    }

    /**
     * Runs the same query as getPlayHistory but returns an empty list instead of null.
     */
    public List getPlayHistoryOrEmpty() {
        List history = null;

        try {
            Selector selector = Selector.from(Episode.class).where("is_played", "=", Boolean.valueOf(true)).orderBy("play_timestamp", true);
            history = this.dbUtils.findAll(selector);
            if (history == null) {
                Logs.debugObject("get all play history, data is null.");
            }
        } catch (DbException e) {
            Logs.error("getAllILike error!");
            Logs.error("error: %s", e);
        }
        if (history == null) {
            history = new ArrayList();
        }

        return history;
    }

    public Subscription toggleLike(Episode episode, ResponseCallback listener) {
        return toggleLikeWithView(episode, listener, (ImageView)null);
    }

    /**
     * @param imageView 为装载喜欢图标的 iamgeView,以便自动设置 view 的 enable 状态为 true
     */
    public Subscription toggleLikeWithView(Episode episode, ResponseCallback listener, final ImageView imageView) {
        // The direction comes from episode.getIs_like, which must already hold the new state. A
        // value of 1 sends like and adds one; anything else sends unlike and subtracts one.
        long likedCount=0;
        String likeOrUnlike = null;
        try {
            EpisodeIdV2WithTag likeState = this.dbUtils.findFirst(Selector.from(EpisodeIdV2WithTag.class).where("episode_id", "=", episode.getId()));
            // When a tag row exists, its count is the base. For example, a stored 5 becomes 6 for
            // like or 4 for unlike, and both rows get the new value. Without a tag row, the
            // episode's own liked count is the base.
            if (likeState != null) {

                if (likeState.getLikedCount() != episode.getLiked_count()) {
                    Logs.error("find one different like count value");
                }
                episode.setLike_timestamp(System.currentTimeMillis());

                if(episode.getIs_like() != 1) {
                    likeOrUnlike = "unlike";
                    likedCount = likeState.getLikedCount() - 1L;
                } else {
                    likeOrUnlike = "like";
                    likedCount = likeState.getLikedCount() + 1L;
                }

                // Keeps an unlike of a zero count at 0 instead of -1.
                if(likedCount < 0L) {
                    likedCount = 0L;
                }

                episode.setLiked_count((int)likedCount);
                likeState.setLikedCount(likedCount);
                // Only these three columns are written. Other in-memory changes to the episode are
                // not saved here.
                this.dbUtils.update(episode, new String[]{"like_timestamp", "is_like", "liked_count"});
                this.dbUtils.update(likeState, new String[]{"liked_count"});
            } else {
                episode.setLike_timestamp(System.currentTimeMillis());
                if(episode.getIs_like() != 1) {
                    likeOrUnlike = "unlike";
                    likedCount = episode.getLiked_count() - 1;
                } else {
                    likeOrUnlike = "like";
                    likedCount = episode.getLiked_count() + 1;
                }

                if(likedCount < 0L) {
                    likedCount = 0L;
                }
                episode.setLiked_count((int)likedCount);
                this.dbUtils.update(episode, new String[]{"like_timestamp", "is_like", "liked_count"});
            }

            // The view is re-enabled after both the success path and a DbException, before the
            // network request is made.
            if(imageView != null) {
                imageView.setEnabled(true);
            }
        } catch (DbException e) {
            Logs.error("toggleLikeEpi, save episode error! = %s", e);
            Logs.error("error: %s", e);
            if(imageView != null) {
                imageView.setEnabled(true);
            }
        }
        // Without a listener, the subscriber gets a null callback and context. The request is sent
        // whether or not the local update succeeded.
        CallbackSubscriber subscriber=listener != null ? new CallbackSubscriber(listener, listener.context):new CallbackSubscriber( null,null);
        return ApiProvider.getRestApi().toggleLikeEpi(episode.getId(), episode.getId_tag(), likeOrUnlike)
            .compose(SchedulerProvider.io())
            .subscribe(subscriber);
    }

    /**
     * Relies on BaseService's no-argument constructor, for callers that have no DataManager to
     * pass.
     */
    public EpisodeRepository() {
    }
}
