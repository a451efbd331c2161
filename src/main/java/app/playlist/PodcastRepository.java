/*
 * Reads and writes podcasts and episodes across the local xUtils database, the Retrofit REST API
 * and a disk cache that holds per-podcast filter and sort choices. The network methods run their
 * calls synchronously and save what comes back through PodcastDao before returning, so they must
 * be called off the main thread. The Subscription-returning methods use RxJava to move that work
 * onto an IO scheduler and report to a ResponseCallback. Episode data moves in two steps:
 * fetchEpisodeIds stores a podcast's episode id list for a tag, and fetchEpisodeList then
 * downloads any missing episode bodies and rereads them from the database in id-list order.
 */
package app.playlist;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.PbConf;
import com.elrinix.app.podcast.model.CategoryPodcastMap;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.EpisodeIdV2WithTag;
import com.elrinix.app.podcast.model.FollowingPdcId;
import com.elrinix.app.podcast.model.PlayPosition;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.model.PodcastIdListResult;
import com.elrinix.app.podcast.model.json.CommonBean;
import com.elrinix.app.podcast.model.json.EpisodeIdV2Result;
import com.elrinix.app.podcast.model.json.EpisodeList;
import com.elrinix.app.podcast.model.json.PodcastInfo;
import com.elrinix.app.podcast.model.json.PodcastsList;
import com.elrinix.app.podcast.utils.DiskCacheHelper;
import com.elrinix.app.podcast.utils.SimpleDiskCache;

import dao.PodcastDao;
import dao.PodcastUpdateDao;

import logging.Logs;

import app.network.ApiProvider;
import app.network.ProgressSubscriber;
import app.network.ResponseCallback;

import app.lifecycle.ResourceIds;

import app.util.AppUtils;
import app.util.CacheManager;
import app.util.PreferenceUtils;
import app.util.SchedulerProvider;
import app.util.SystemUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import rx.Observable;
import rx.Subscription;

/**
 * Static members reach the database through App.getDbUtils() and need no instance; instance
 * members use the dbUtils and context fields inherited from BaseService.
 */
public class PodcastRepository extends BaseService {

    public PodcastRepository() {
        super(null);
    }

    /**
     * Runs synchronously on the calling thread. With a null tabId it returns every stored podcast,
     * newest last_publish_time first; otherwise it returns the podcasts mapped to that category,
     * in ascending sortby order. Returns null when the category has no mappings, when none of the
     * mapped podcasts are stored, or when a DbException is caught.
     */
    public static List<Podcast> getLocalPodcasts(String tabId) {
        Logs.info("read all channel from db:cateId = %s", tabId);
        List<Podcast> podcasts = null;
        try {
            if (tabId == null) {
                List<Podcast> allPdcs = App.getDbUtils().findAll(Selector.from(Podcast.class)
                        .orderBy("last_publish_time", true));
                podcasts = allPdcs;
            } else {
                List<CategoryPodcastMap> maps = App.getDbUtils().findAll(Selector.from(CategoryPodcastMap.class)
                        .where("company_cate_id", "=", tabId)
                        .orderBy("sortby", false));
                Logs.info("maps size = %d", maps == null ? 0 : maps.size());
                if (maps != null && maps.size() > 0) {
                    // The ids feed the IN query below, which returns rows in database order rather
                    // than in the category's order, so the result has to be rebuilt afterwards.
                    String[] mapArray = new String[maps.size()];
                    int counter = 0;
                    for (CategoryPodcastMap map : maps) {
                        mapArray[counter] = map.getPodcastId();
                        counter++;
                    }
                    List<Podcast> allPodcasts = App.getDbUtils().findAll(Selector.from(Podcast.class)
                            .where("id", "IN", mapArray));
                    if (allPodcasts != null && allPodcasts.size() > 0) {
                        podcasts = new ArrayList<>();
                        // keep the category's sort order
                        for (int i = 0; i < maps.size(); i++) {
                            // For each mapping, the first stored podcast with a matching id is
                            // taken. A mapped id with no stored podcast is skipped. Example:
                            // mappings ordered [b, a, c] with only a and b stored gives [b, a].
                            for (Podcast podcast : allPodcasts) {

                                if (podcast.getId().equals(maps.get(i).getPodcastId())) {
                                    podcasts.add(podcast);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            Logs.info("list size = %d", podcasts == null ? 0 : podcasts.size());
        } catch (DbException er) {
            Logs.info("get channels failed");
            Logs.error("error: %s", er);
        }
        return podcasts;
    }

    /**
     * queryPodcasts runs on the schedulers chosen by SchedulerProvider.io(). The list, which may
     * be null, goes to callback.onResult, and a thrown error's localized message goes to
     * callback.onFailure. Unsubscribing the returned Subscription drops the delivery.
     */
    public static Subscription loadLocalPodcastsAsync(final String tabId, final ResponseCallback callback) {
        // The emitted item only starts the chain.
        return Observable.just("")
                .map(s -> queryPodcasts(tabId, s))
                .compose(SchedulerProvider.io())
                .subscribe(podcasts -> deliverLocalPodcasts(callback, podcasts),
                        throwable -> deliverLocalError(callback, throwable));
    }

    /**
     * Same lookup as getLocalPodcasts except for a null tabId, where all podcasts come back in
     * ascending sorted_order instead of newest last_publish_time first. Null on a DbException or
     * when the category yields no stored podcasts.
     */
    private static List<Podcast> queryPodcasts(final String tabId, final String param) {
        Logs.info("read all channel from db:cateId = %s", tabId);
        List<Podcast> podcasts = null;
        try {
            if (tabId == null) {
                List<Podcast> allPdcs = App.getDbUtils().findAll(Selector.from(Podcast.class)
                        .orderBy("sorted_order", false));
                podcasts = allPdcs;
            } else {
                List<CategoryPodcastMap> maps = App.getDbUtils().findAll(Selector.from(CategoryPodcastMap.class)
                        .where("company_cate_id", "=", tabId)
                        .orderBy("sortby", false));
                Logs.info("maps size = %d", maps == null ? 0 : maps.size());
                if (maps != null && maps.size() > 0) {
                    String[] mapArray = new String[maps.size()];
                    int counter = 0;
                    for (CategoryPodcastMap map : maps) {
                        mapArray[counter] = map.getPodcastId();
                        counter++;
                    }
                    List<Podcast> allPodcasts = App.getDbUtils().findAll(Selector.from(Podcast.class)
                            .where("id", "IN", mapArray));
                    if (allPodcasts != null && allPodcasts.size() > 0) {
                        podcasts = new ArrayList<>();
                        // keep the category's sort order
                        for (int i = 0; i < maps.size(); i++) {
                            for (Podcast podcast : allPodcasts) {

                                if (podcast.getId().equals(maps.get(i).getPodcastId())) {
                                    podcasts.add(podcast);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            Logs.info("list size = %d", podcasts == null ? 0 : podcasts.size());
        } catch (DbException er) {
            Logs.info("get channels failed");
            Logs.error("error: %s", er);
        }
        return podcasts;
    }

    private static void deliverLocalPodcasts(ResponseCallback callback, List<Podcast> result) {
        callback.onResult(result);
    }

    private static void deliverLocalError(ResponseCallback callback, Throwable throwable) {
        callback.onFailure(throwable.getLocalizedMessage());
    }

    /**
     * The network check runs before anything is scheduled. When offline, the no_network string is
     * reported synchronously on the calling thread and null is returned, so callers must allow for
     * a null Subscription. Otherwise the fetch runs on Schedulers.io() and the result is delivered
     * on the main thread.
     */
    public static Subscription fetchCompanyPodcastsAsync(
            final String tabId,
            final ResponseCallback callback
    ) {
        if (!AppUtils.isNetworkAvailable(callback.context)) {
            callback.onFailure(callback.context.getString(ResourceIds.no_network));
            return null;
        }
        return Observable.just("")
                .map(s -> fetchCompanyPodcasts(tabId, callback, s))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        podcasts -> deliverRemotePodcasts(callback, podcasts),
                        throwable -> deliverRemoteError(callback, throwable)
                );
    }

    /**
     * A null tabId asks for the company's full list, using a company value read from resources;
     * any other tabId asks for that category's list. Returns the server's list, or null when the
     * body or its podcast list is missing, which includes HTTP error responses, or when an
     * IOException is caught.
     */
    private static List<Podcast> fetchCompanyPodcasts(String tabId, ResponseCallback callback, String s) {
        List<Podcast> podcasts = null;
        try {
            Response<PodcastsList> response;
            if (tabId == null) {
                String company = callback.context.getString(ResourceIds.network_call_parameter_c_value);
                response = ApiProvider.getRestApi().requestCompanyPodcast(company).execute();
            } else {
                response = ApiProvider.getRestApi().requestCompanyPodcastByCategory(tabId).execute();
            }
            PodcastsList podcastsList = response.body();
            Logs.info("podcast list = %s", podcastsList);
            if (podcastsList != null) {
                if (podcastsList.getPodcasts() != null) {
                    podcasts = podcastsList.getPodcasts();
                    int discoverSize = podcasts.size();
                    if (discoverSize > 0) {
                        // The key is per category. Example: tabId "7" gives
                        // "company_channels_update_time7", and a null tabId keeps the bare key. It
                        // is written only when the list is non-empty.
                        String timeKey = "company_channels_update_time";
                        if (tabId != null) {
                            timeKey += tabId;
                        }
                        CacheManager.getInstance(callback.context)
                                .put(timeKey, "timeout", PbConf.CACHE_TIMEOUT);
                    }
                    //in thread
                    try {
                        // This runs even for an empty server list; only the cache entry above is
                        // skipped in that case. The category's old rows are deleted before the new
                        // list is saved. A DbException from either step is logged, and the
                        // downloaded list is still returned.
                        PodcastDao.getInstance().deletePodcastsByCateId(tabId);
                        PodcastDao.getInstance().savePodcastsWithCate(podcasts, tabId);
                    } catch (DbException error) {
                        Logs.error("error: %s", error);
                    }

                }
            }
        } catch (IOException e) {
            Logs.error("error: %s", e);
        }
        return podcasts;
    }

    private static void deliverRemotePodcasts(ResponseCallback callback, List<Podcast> podcasts) {
        callback.onResult(podcasts);
    }

    private static void deliverRemoteError(ResponseCallback callback, Throwable throwable) {
        callback.onFailure(throwable.getMessage());
    }

    /**
     * Returns the rows with is_follow = 1 in descending sorted_order. followPodcast sets
     * sorted_order to the follow time, so the most recently followed podcast comes first. Null on
     * a DbException.
     */
    public static List<Podcast> getFollowedPodcasts() {
        List<Podcast> podcastList = null;
        try {
            List<Podcast> podcasts = App.getDbUtils().findAll(Selector.from(Podcast.class)
                    .where("is_follow", "=", "1")
                    .orderBy("sorted_order", true));
            podcastList = podcasts;
            Logs.info("list size = %d", podcastList == null ? 0 : podcastList.size());
        } catch (DbException er) {
            Logs.info("get channels failed");
            Logs.error("error: %s", er);
        }
        return podcastList;
    }

    /**
     * Blocks the calling thread on the request. Returns null when the body, its podcast or the
     * podcast's episodes are missing, or when any exception escapes the request. The podcast's id
     * is overwritten with the requested id before saving, so the stored row matches the caller's
     * key. Database failures are logged and the response is still returned.
     */
    public static PodcastInfo fetchPodcastInfoAndSave(String id, String idTag) {
        try {
            Response<PodcastInfo> resp = ApiProvider.getRestApi().getPdcInfoSyn(id, idTag).execute();
            PodcastInfo result = resp.body();
            if (result == null || result.getPodcast() == null || result.getPodcast().getEpisodes() == null) {
                return null;
            } else {
                Podcast p = result.getPodcast();
                p.setId(id);
                p.setUser_profile(p.getUser_profile());
                Logs.info("p.getLiked_count() = %d", p.getBe_liked_count());
                Logs.info("p.getEpisodes().toString() = %s", p.getEpisodes());
                Logs.info("podcast default order = %s", p.getDefaultOrder());
                PodcastDao podcastDao = PodcastDao.getInstance();
                try {
                    p.setUser_profile(p.getUser_profile());
                    podcastDao.saveOnePodcast(p);
                    saveDefaultOrder(p.getId(), "", p.getDefaultOrder());
                    podcastDao.saveEpisodes(p.getEpisodes());
                } catch (DbException e) {
                    Logs.error("error: %s", e);
                } catch (Exception e) {
                    Logs.error("error: %s", e);
                }
                return result;
            }
        } catch (Exception e) {
            Logs.error("error: %s", e);
        }
        return null;
    }

    /**
     * Maps each episode id to its stored PlayPosition. Episodes with no stored position are
     * absent, and a null or empty list gives an empty map. Example: episodes [e1, e2, e3] with
     * positions stored for e1 and e3 gives a map of size 2. If two positions share an episode id,
     * the later one wins.
     */
    public static Map getPlayPositionMap(List<Episode> episodes) {
        Map positionMap = new HashMap<>();
        String[] episodeIds = null;
        if (SystemUtils.isNotEmptyCollection(episodes)) {
            episodeIds = new String[episodes.size()];
            int counter = 0;
            for (Episode episode : episodes) {
                episodeIds[counter] = episode.getId();
                counter++;
            }
        }
        if (episodeIds != null) {
            List<PlayPosition> positions = PodcastDao.getInstance().getPlayPositions(episodeIds);
            if (SystemUtils.isNotEmptyCollection(positions)) {
                for (PlayPosition position : positions) {
                    positionMap.put(position.getEpisode_id(), position);
                }
            }
        }
        Logs.info("play position map size = %d", positionMap.size());
        return positionMap;
    }

    /**
     * Returns 0 when the cache has no entry for the key, or when the stored value does not parse
     * as an integer; the NumberFormatException is caught by the general Exception handler and
     * logged. Example: a stored "3" gives 3, and a stored "x" gives 0.
     */
    public static int getSavedFilter(String podcastId, String pdcIdTag) {
        int filterSaved = 0;
        String key = buildFilterKey(podcastId, pdcIdTag);
        try {
            String filter;
            SimpleDiskCache.Snapshot cacheValue = DiskCacheHelper.getCacheValue(key);
            if (cacheValue != null && cacheValue.getValue() != null) {
                filter = cacheValue.getValue();
                filterSaved = Integer.valueOf(filter);
            }
        } catch (Exception e) {
            Logs.error("error: %s", e);
        }
        return filterSaved;
    }

    /**
     * The value is written as a decimal string, the form getSavedFilter parses back.
     */
    public static void saveFilter(String podcastId, String pdcIdTag, int filter) {
        String key = buildFilterKey(podcastId, pdcIdTag);
        DiskCacheHelper.putCache(key, filter + "");
    }

    /**
     * Same rules as getSavedFilter but under the order key. A missing or unparsable value gives 0.
     */
    public static int getSavedOrder(String podcastId, String pdcIdTag) {
        int orderSaved = 0;
        String key = buildOrderKey(podcastId, pdcIdTag);
        try {
            String order;
            SimpleDiskCache.Snapshot cacheValue = DiskCacheHelper.getCacheValue(key);
            if (cacheValue != null && cacheValue.getValue() != null) {
                order = cacheValue.getValue();
                orderSaved = Integer.valueOf(order);
            }
        } catch (Exception e) {
            Logs.error("error: %s", e);
        }
        return orderSaved;
    }

    /**
     * Stored as a decimal string so getSavedOrder can parse it.
     */
    public static void saveOrder(String podcastId, String pdcIdTag, int order) {
        String key = buildOrderKey(podcastId, pdcIdTag);
        DiskCacheHelper.putCache(key, order + "");
    }

    public static void saveDefaultOrder(String podcastId, String pdcIdTag, String defaultOrder) {
        buildOrderKey(podcastId, pdcIdTag);
    }

    /**
     * Example: podcastId "p1" and tag "t" give "com.elrinix.pb.filter.p1.t". String.format writes
     * a null tag as "null", so a null tag and the literal tag "null" share one key.
     */
    public static String buildFilterKey(String podcastId, String pdcIdTag) {
        return String.format("com.elrinix.pb.filter.%s.%s", podcastId, pdcIdTag);
    }

    /**
     * Built like the filter key but with "order" in place of "filter", so a podcast's filter and
     * order entries never collide.
     */
    public static String buildOrderKey(String podcastId, String pdcIdTag) {
        return String.format("com.elrinix.pb.order.%s.%s", podcastId, pdcIdTag);
    }

    /**
     * True once at least PbConf.UPDATE_INTERVAL milliseconds have passed since the stored update
     * time. It is also true when reading that time throws, because the flag starts as true. A
     * stored time later than the current clock gives a negative interval and so returns false.
     */
    public static boolean isUpdateNeeded(String podcastId) {
        PodcastUpdateDao dao = new PodcastUpdateDao();
        boolean updateNeeded = true;
        try {
            long current = System.currentTimeMillis();
            long lastUpdateTime = dao.getLastUpdateTime(podcastId);
            Logs.info("isPdcNeedUpdate : now = %d, last update time = %d",
                    current, lastUpdateTime);
            long interval = current - lastUpdateTime;
            updateNeeded = interval >= PbConf.UPDATE_INTERVAL;
        } catch (Exception er) {
            Logs.error("error: %s", er);
        }

        return updateNeeded;
    }

    /**
     * Reads stored episode ids for a podcast. A null or empty pdcIdTag searches across all tags;
     * otherwise the search is limited to that tag. Any sort value other than 0, 1 or 2 keeps the
     * defaults, publish_time descending. Example: sort 2 orders by liked_count, highest first.
     * Null on a DbException.
     */
    public List queryEpisodeIds(String id, String pdcIdTag, int sort) {
        Logs.info("read all episode ids: %s, %d, tagId = %s", id, sort, pdcIdTag);
        List<EpisodeIdV2WithTag> ids = null;
        String orderField = "publish_time";
        boolean descending = true;
        try {
            // 0: release date desc, 1: release date asc, 2: popularity desc
            if (sort == 0) {
                descending = true;
            } else if (sort == 1) {
                descending = false;
            } else if (sort == 2) {
                orderField = "liked_count";
                descending = true;
            }

            if (TextUtils.isEmpty(pdcIdTag)) {
                ids = dbUtils.findAll(Selector.from(EpisodeIdV2WithTag.class)
                        .where("podcast_id", "=", id)
                        .orderBy(orderField, descending));
            } else {
                ids = dbUtils.findAll(Selector.from(EpisodeIdV2WithTag.class)
                        .where("podcast_id", "=", id)
                        .and("tag_id", "=", pdcIdTag)
                        .orderBy(orderField, descending));
            }

        } catch (DbException error) {
            Logs.error("error: %s", error);
        }
        Logs.info("read all episode ids: result = %s", ids);
        return ids;
    }

    /**
     * The stored episodes among these ids, in no particular order; null on a DbException.
     */
    public List getEpisodesByIds(List<String> ids) {
        try {
            return dbUtils.findAll(Selector.from(Episode.class).where("id", "in", ids));
        } catch (DbException e) {
            Logs.error("error: %s", e);
            return null;
        }
    }

    /**
     * Looks up the ids one at a time so the result keeps idList's order. It stops at the first id
     * with no stored episode and returns only the episodes before it. Example: ids [a, b, c] with
     * b missing gives [a]. DbException propagates to the caller.
     */
    public List findEpisodesByIds(List<EpisodeIdV2WithTag> idList) throws DbException {
        List<Episode> result = new ArrayList<>();
        for (int i = 0; i < idList.size(); i++) {
            Episode ep = dbUtils.findById(Episode.class, idList.get(i).getEpisodeId());
            if (ep == null) {
                Logs.info("read episode by id: %d", i);
                break;
            }
            result.add(ep);
        }
        return result;
    }

    /**
     * Blocks on the request. When the response has no error and an episode list, every entry is
     * stamped with the podcast id, id tag and tag before the tag's stored ids are replaced and the
     * tags are saved. The body is returned as received, even when it carries an error. Null on an
     * IOException.
     */
    public EpisodeIdV2Result fetchEpisodeIds(String id, String idTag, String tagId) {
        EpisodeIdV2Result result = null;
        try {
            result = ApiProvider.getRestApi()
                    .reqEpisodesIdList(id, idTag, tagId)
                    .execute().body();
            Logs.error("all episode id result = %s", result);
            if (result != null && result.getError() == null && result.getEpisodes() != null) {
                // One timestamp is shared across the whole batch, so every entry from this fetch
                // carries the same updateAt.
                long updateAt = System.currentTimeMillis();
                for (EpisodeIdV2WithTag episodeIdV2WithTag : result.getEpisodes()) {
                    episodeIdV2WithTag.setUpdateAt(updateAt);
                    episodeIdV2WithTag.setPodcastId(id);
                    episodeIdV2WithTag.setPodcastIdTag(idTag);
                    episodeIdV2WithTag.setTagId(tagId);
                }
                int idSize = result.getEpisodes().size();
                Logs.info("request episode id list size = %d", idSize);
                PodcastDao.getInstance().replaceEpisodesOfTag(id, tagId, result);
                new PodcastUpdater().saveEpisodeTags(id, result.getEpisodes());
            }
        } catch (IOException e) {
            Logs.error("error: %s", e);
        }

        return result;
    }

    /**
     * Skips the network when every requested episode is already stored. Otherwise it sends the
     * whole id list as JSON and saves the returned episodes. Either way, the episodes are then
     * reread from the database through findEpisodesByIds, so the result reflects storage in idList
     * order and is cut short at the first missing episode. Null only when an IOException is
     * caught.
     */
    public EpisodeList fetchEpisodeList(String id, List<EpisodeIdV2WithTag> idList) {
        EpisodeList result = null;
        Logs.info("episode id list = %s", idList);
        try {
            List<String> episodeIds = new ArrayList<>();
            for (EpisodeIdV2WithTag tag : idList) {
                episodeIds.add(tag.getEpisodeId());
            }
            // The check covers the full id list, so a single missing episode triggers a request
            // for all of them.
            if (PodcastDao.getInstance().containsAllEpisodes(episodeIds)) {
                result = null;
            } else {
                String string = new Gson().toJson(idList);
                Response<EpisodeList> resp = ApiProvider.getRestApi().reqEpisodesListByIds(string).execute();
                result = resp.body();
                Logs.info("episode list = %s", result);
                if (result != null && !SystemUtils.isEmptyList(result.getEpisodes())){
                    List<Episode> episodes = result.getEpisodes();
                    try {
                        PodcastDao.getInstance().saveEpisodes(episodes);
                    } catch (DbException ex) {
                        Logs.error("error:%s", ex);
                    }

                }
            }
            // Result is null here either because everything was already stored or because the
            // response had no body; both cases get a new EpisodeList so the reread episodes have
            // somewhere to go.
            if (result == null) {
                result = new EpisodeList(null, false);
            }
            try {
                List<Episode> episodeList = findEpisodesByIds(idList);
                result.setEpisodes(episodeList);
            } catch (DbException error) {
                Logs.error("error: %s", error);
            }
            Logs.info("episode list = %s", result);
        } catch (IOException e) {
            Logs.error("error: %s", e);
        }
        return result;
    }

    /**
     * Unlike fetchPodcastInfoAndSave, this does not require episodes and saves only the podcast
     * row. The body is returned as received, even when it has no podcast. Null on an IOException.
     */
    public PodcastInfo refreshPodcastInfo(String id, String idTag) {
        PodcastInfo result = null;
        try {
            Response<PodcastInfo> resp = ApiProvider.getRestApi().getPdcInfoSyn(id, idTag).execute();

            result = resp.body();
            if (result == null || result.getPodcast() == null) {
                return result;
            }

            Podcast p = result.getPodcast();
            p.setId(id);

            p.setUser_profile(p.getUser_profile());
            Logs.info("podcast info = %s", p);
            PodcastDao podcastDao = PodcastDao.getInstance();
            try {
                p.setUser_profile(p.getUser_profile());
                podcastDao.saveOnePodcast(p);
            } catch (DbException er) {
                Logs.error("error:%s", er);
            }

        } catch (IOException e) {
            Logs.error("error:%s", e);
        }
        return result;
    }

    /**
     * Saves only when the response has no error and contains a podcast. Unlike the other fetches,
     * it keeps the id the server sent instead of overwriting it with the argument. A DbException
     * from saving is caught after result is set, so the podcast is still returned.
     */
    public Podcast fetchSinglePodcast(String id, String idTag) {
        Podcast result = null;
        try {
            Logs.info("request podcast: id = %s, id tag = %s", id, idTag);
            Response<PodcastInfo> resp = ApiProvider.getRestApi().getPdcInfoSync(id, idTag, 2, 106).execute();
            PodcastInfo info = resp.body();
            Logs.info("request podcast: result = %s", info);
            if (info != null && info.getError() == null) {
                Podcast p = info.getPodcast();
                if (p != null) {
                    result = p;
                    result.setUser_profile(p.getUser_profile());
                    PodcastDao.getInstance().saveOnePodcast(result);
                }
            }
        } catch (IOException | DbException e) {
            Logs.error("load single pdc error:%s", e);
        }
        return result;
    }

    /**
     * Returns the body only for a successful HTTP status. Null on any other status or on an
     * IOException.
     */
    public PodcastIdListResult fetchFollowingIds() {
        PodcastIdListResult idListResult = null;
        try {
            Response<PodcastIdListResult> resp = ApiProvider.getRestApi().followingIds().execute();
            if (resp != null && resp.isSuccessful()) {
                idListResult = resp.body();
                Logs.info("followingIds = %s", idListResult);
            } else {
                Logs.error("followingIds = %s", resp);
            }
        } catch (IOException e) {
            Logs.error("error: %s", e);
        }
        return idListResult;
    }

    /**
     * Toggles the follow state with a blocking call. An is_follow of 1 sends an unfollow; any
     * other value sends a follow. The local row changes only after the server reports no error. A
     * null podcast or a success returns the CommonBean without setting an error. Failures set one
     * of "No network.", "HTTP <code>", "No response.", "Empty response.", the server's error or
     * the IOException's message.
     */
    public CommonBean followPodcast(Podcast currentPodcast) {
        String message = null;
        CommonBean result = new CommonBean();
        if (currentPodcast == null) {
            return result;
        }

        try {
            if (AppUtils.isNetworkAvailable(App.context)) {
                // True means this call follows the podcast.
                boolean isFollow = currentPodcast.getIs_follow() != 1;

                Call<CommonBean> call;
                if (isFollow) {
                    //to follow
                    Logs.info("follow api is called");
                    call = ApiProvider.getRestApi()
                            .followPdc(currentPodcast.getId(), currentPodcast.getId_tag());
                } else {
                    //to unfollow
                    Logs.info("unfollow api is called");
                    call = ApiProvider.getRestApi()
                            .unfollowPdc(currentPodcast.getId(), currentPodcast.getId_tag());
                }
                Response<CommonBean> execute = call.execute();
                if (execute != null && execute.isSuccessful()) {
                    CommonBean body = execute.body();
                    if (body != null && body.getError() == null) {
                        Logs.info("follow or unfollow podcast success");
                        try {
                            if (isFollow) {
                                currentPodcast.setIs_follow(1);
                                // Stamping the follow time here is what makes getFollowedPodcasts
                                // list the newest follow first.
                                currentPodcast.setSorted_order(System.currentTimeMillis());
                            } else {
                                currentPodcast.setIs_follow(0);
                            }
                            // A DbException here is only logged. The result still carries no
                            // error, so the caller sees success even if the local row was not
                            // updated.
                            dbUtils.saveOrUpdate(currentPodcast);


                            // The per-podcast key looks like "new_episode_notification_switch_42"
                            // for id "42". With notifications enabled, the flag follows the new
                            // state. Otherwise it is written only on a follow in a debug build,
                            // and an unfollow leaves it unchanged.
                            if (AppUtils.isNewEpisodeNotificationEnabled()) {
                                PreferenceUtils.putBoolean(context,
                                        "new_episode_notification_switch_"
                                                + currentPodcast.getId(),
                                        isFollow);
                            } else if(isFollow && AppUtils.isDebugBuild()){
                                PreferenceUtils.putBoolean(context,
                                        "new_episode_notification_switch_"
                                                + currentPodcast.getId(),
                                        isFollow);
                            }

                        } catch (DbException er) {
                            Logs.error("error: %s", er);
                            Logs.info("Follow one podcast failed!!! podcast = %s", currentPodcast);
                        }
                        return result;
                    } else {
                        // Uses the server's error when there is a body. Otherwise it reports an
                        // empty response.
                        message = body != null ? body.getError() : "Empty response.";
                    }
                } else {
                    // Example: a 500 response gives "HTTP 500".
                    message = execute != null ? "HTTP " + execute.code() : "No response.";
                }

            } else {
                message = "No network.";
                Logs.info("no network");
            }

            // Reached only on the failure paths; a confirmed follow or unfollow returns earlier.
            result.setError(message);
        } catch (IOException e) {
            Logs.error("error: %s", e);
            message = e.getLocalizedMessage();
            result.setError(message);
        }
        return result;
    }

    /**
     * Returns the podcast's episodes whose state equals HttpHandler.State.SUCCESS. Never null: no
     * matches or a DbException give an empty list.
     */
    public List getDownloadedEpisodes(String thatid, List<EpisodeIdV2WithTag> listids) {
        try {
            List<Episode> episodeList = dbUtils.findAll(Selector.from(Episode.class)
                    .where("podcast_id", "=", thatid)
                    .and("state", "=", HttpHandler.State.SUCCESS));
            if (episodeList != null && episodeList.size() > 0) {
                Logs.error("getDownloadedEpisodes:size = %d", episodeList.size());
                return episodeList;
            }
        } catch (DbException er) {
            Logs.error("error: %s", er);
        }
        return new ArrayList<>();
    }

    /**
     * Builds the list in the order the FollowingPdcId rows are read, skipping ids with no stored
     * podcast. Returns null when there are no following ids or when any exception is caught. An
     * empty list means ids exist but none of their podcasts are stored.
     */
    public List<Podcast> getFollowingPodcastsFromDb() {
        Logs.info("====getFlwPdcFromDb====");

        try {
            List<FollowingPdcId> flwPdcIds = dbUtils.findAll(Selector.from(FollowingPdcId.class));
            if (!SystemUtils.isEmptyList(flwPdcIds)){
                List<Podcast> flwPdc = new ArrayList<>();
                for (int i = 0; i < flwPdcIds.size(); i++) {
                    Podcast p = PodcastDao.getInstance().getPodcastById(flwPdcIds.get(i).getId());
                    if (p != null) {
                        flwPdc.add(p);
                    }
                }
                return flwPdc;
            }
        } catch (Exception er) {
            Logs.info("in podcast service getFlwPdcFromDb failed.");
            Logs.error("error: %s", er);
        }

        return null;
    }

    /**
     * Asynchronous counterpart of fetchPodcastInfoAndSave. listener must be non-null, because its
     * context is read while the subscriber is built. A server error string goes to onFailure. A
     * podcast that has episodes is saved with them and then passed to listener.onResult.
     */
    public Subscription getPodcastInfoFromNet(String id, String idTag, final ResponseCallback listener) {
        return ApiProvider.getRestApi().getPdcInfo(id, idTag)
                .compose(SchedulerProvider.io())
                .subscribe(new ProgressSubscriber(new ProgressSubscriber.ProgressCallback() {
                    public void onSuccess(PodcastInfo result) {
                        if (result == null) {

                        } else if (result.getError() != null) {
                            onFailure(result.getError());
                        } else if (result.getPodcast() != null && result.getPodcast().getEpisodes() != null) {
                            Podcast p = result.getPodcast();
                            p.setId(id);

                            p.setUser_profile(p.getUser_profile());
                            Logs.error("p.getLiked_count() = %d", p.getBe_liked_count());
                            Logs.error("p.getEpisodes().toString() = %s", p.getEpisodes());
                            Logs.error("podcast default order = %s", p.getDefaultOrder());
                            PodcastDao podcastDao = PodcastDao.getInstance();
                            try {
                                p.setUser_profile(p.getUser_profile());
                                podcastDao.saveOnePodcast(p);
                                podcastDao.saveEpisodes(p.getEpisodes());
                            } catch (DbException e) {
                                Logs.error("error: %s", e);
                            } catch (Exception e) {
                                Logs.error("error: %s", e);
                            }
                            if (listener != null) {
                                listener.onResult(result);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        Logs.error("getPdcInfoFromNet:error, msg = %s", msg);
                        if (listener != null) {
                            listener.onFailure(msg);
                        }
                    }

                    @Override
                    public void onNext(Object podcastInfo) {
                        // Each emitted item is cast to PodcastInfo and routed through onSuccess.
                        onSuccess((PodcastInfo) podcastInfo);
                    }

                }, listener.context));
    }


    /**
     * Same followed rows as getFollowedPodcasts, but ordered by last_publish_time descending, so
     * the podcast with the newest episode comes first. Null on a DbException.
     */
    public List<Podcast> getFollowedPodcastsByUpdate() {
        List<Podcast> podcastFollowing = null;
        try {
            List<Podcast> podcasts = dbUtils.findAll(Selector.from(Podcast.class)
                    .where("is_follow", "=", "1")
                    .orderBy("last_publish_time", true));
            podcastFollowing = podcasts;
        } catch (DbException er) {
            Logs.info("get podcastFollowing failed");
            Logs.error("error: %s", er);
        }
        return podcastFollowing;
    }

    /**
     * Returns the podcast's episodes with playedCompleted false. Never null: no matches or a
     * DbException give an empty list.
     */
    public List getUnplayedEpisodes(String podcastId) {
        try {
            List<Episode> episodeList = dbUtils.findAll(Selector.from(Episode.class)
                    .where("podcast_id", "=", podcastId)
                    .and("playedCompleted", "=", false));
            if (episodeList != null && episodeList.size() > 0) {
                Logs.error("get played episodes size = %d", episodeList.size());
                return episodeList;
            }
        } catch (DbException er) {
            Logs.error("error: %s", er);
        }
        return new ArrayList<>();
    }
}
