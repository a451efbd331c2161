/*
 * Loads the home page and category lists by combining the network API, a JSON string cache and the
 * local database. loadHomePage returns the cached page when it is present and not timed out.
 * Otherwise it fetches a new page synchronously and caches it, then marks podcasts the user
 * follows from the server's following ids. It then replaces the local Podcast table with the
 * page's podcasts and queues their ids with FcmSubscribeService. When the page did not come from
 * the network, each podcast in it is swapped for its database row where one exists. The category
 * methods run through Rx and report to an optional ResponseCallback.
 */
package app.playlist;

import android.content.Context;

import com.google.gson.Gson;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.PbConf;
import com.elrinix.app.podcast.bgservice.FcmSubscribeService;
import com.elrinix.app.podcast.model.Category;
import com.elrinix.app.podcast.model.HomePageResult;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.model.PodcastId;
import com.elrinix.app.podcast.model.PodcastIdListResult;
import com.elrinix.app.podcast.model.json.CategoryResult;

import app.lifecycle.ResourceIds;
import app.network.ApiProvider;
import app.network.ResponseCallback;
import app.util.AppUtils;
import app.util.CacheManager;
import app.util.SchedulerProvider;
import dao.PodcastDao;
import logging.Logs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.google.gson.reflect.TypeToken;

import retrofit2.Call;
import retrofit2.Response;

import rx.Subscription;
import rx.Observable;

public class HomePageRepository extends BaseService {

    /**
     * The tag argument is not used. Returns categories ordered by orderby, or null on a
     * DbException.
     */
    private List readCategoriesFromDb(String tag) {
        List categories;
        try {
            categories = this.dbUtils.findAll(Selector.from(Category.class).orderBy("orderby", false));
        } catch (DbException e) {
            Logs.error("error: %s", e);
            categories = null;
        }
        Logs.info("read categories from db:%s", categories);
        return categories;
    }

    /**
     * Does nothing when callback is null, as do the other notify helpers.
     */
    private static void notifyCategories(ResponseCallback callback, List list) {
        if(callback != null) {
            callback.onResult(list);
        }
    }

    private static void notifyErrorMessage(ResponseCallback callback, Throwable throwable) {
        if(callback != null) {
            callback.onFailure(throwable.getMessage());
        }
    }

    /**
     * Replaces all stored categories only when the response has no error and at least one
     * category, so an empty or failed response keeps the old rows. Each category gets its list
     * index as orderby, which keeps the server order when read back. A timeout marker is then
     * stored in CacheManager.
     */
    private void saveCategories(CategoryResult result) {
        Logs.info("in doOnNext:%s", result);

        try {
            if (result.getError() == null && result.getCategories() != null && result.getCategories().size() > 0) {
                this.dbUtils.deleteAll(Category.class);
                int i = 0;

                for (Iterator iterator = result.getCategories().iterator();
                     iterator.hasNext(); ++i) {
                    Category category= (Category) iterator.next();
                    category.setOrderby(i);
                }

                this.dbUtils.saveOrUpdateAll(result.getCategories());
                CacheManager.getInstance(App.context).putWithTimeout("company_category_update_time", "timeout", PbConf.cacheTimeout);
            }
        } catch (DbException e) {
            Logs.error("error: %s", e);
            Logs.info("save all categories failed!");
        }
    }

    /**
     * A result carrying an error string sends it to onFailure instead of the categories.
     */
    private static void notifyCategoryResult(ResponseCallback callback, CategoryResult result) {
        if(callback != null) {
            if (result.getError() == null) {
                callback.onResult(result.getCategories());
            } else {
                callback.onFailure(result.getError());
            }
        }
    }

    private static void notifyCategoryError(ResponseCallback callback, Throwable throwable) {
        if(callback != null) {
            callback.onFailure(throwable.getMessage());
        }
    }

    /**
     * Sets is_follow to 1 on every podcast with this id, in every category, since a podcast can
     * sit in several. Returns whether any match was found.
     */
    private boolean markFollowed(List categories, String podcastId) {
        boolean flag = false;
        if (categories != null) {
            Iterator categoryIterator=categories.iterator();

            while (categoryIterator.hasNext()) {
                HomePageResult.Category category = (HomePageResult.Category) categoryIterator.next();
                if (category != null && category.getPodcasts() != null) {

                    Iterator iterator = category.getPodcasts().iterator();

                    while (iterator.hasNext()) {
                        Podcast podcast = (Podcast) iterator.next();
                        if (podcast.getId().equals(podcastId)) {
                            flag = true;
                            podcast.setIs_follow(1);
                        }
                    }
                }
            }
        }

        return flag;
    }

    public HomePageResult getHomePage(Context context) {
        return loadHomePage(context, false);
    }

    public HomePageResult loadHomePage(Context context, boolean forceReadNetwork) {
        HomePageResult result = getCachedHomePage(context);
        boolean readFromNetwork = false;

        // Goes to the network when nothing is cached, the cached page reports isTimeout, or the
        // caller forces it.
        if (result == null || result.isTimeout() || forceReadNetwork) {
            Logs.info("homePage result = %s", result);
            try {
                Logs.info("home page result is timeout!");
                String requester = context.getString(ResourceIds.homePageRequestArg);
                Call call;
                // The requester string from resources is sent only when logging is not disabled.
                if (AppUtils.isLoggingDisabled()) {
                    call = ApiProvider.getRestApi().reqHomepageObjectV2(true);
                } else {
                    call = ApiProvider.getRestApi().reqHomepageObjectV2(true, requester);
                }
                // A synchronous call that blocks the thread. An IOException is logged and result
                // keeps the cached page, which may be stale or null. An unsuccessful response
                // keeps it too.
                Response response = call.execute();
                if (response != null && response.isSuccessful()) {
                    result = (HomePageResult) response.body();

                    Logs.info("request home page : homePageResult = %s", result);
                    if (result != null && result.getError() == null) {
                        // The page is cached before follow marks are applied, so the cached copy
                        // lacks the is_follow changes made below.
                        CacheManager.getInstance(context).put("home_page_result_key", new Gson().toJson(result));
                        PodcastIdListResult pResult = new PodcastRepository().fetchFollowingIds();
                        if (pResult != null && pResult.getError() == null) {
                            List podcastIds = pResult.getPodcasts();
                            if (podcastIds != null) {
                                Iterator idIterator =podcastIds.iterator();
                                while (idIterator.hasNext()) {
                                    PodcastId podcastId= (PodcastId) idIterator.next();
                                    boolean found = this.markFollowed(result.getCategories(), podcastId.getId());
                                    // hasNewFollowing is set once, when a followed id appears in
                                    // the page but the local database does not yet show it
                                    // followed. This check must run before the Podcast table is
                                    // cleared below.
                                    if (!result.isHasNewFollowing() && found && !PodcastDao.getInstance().isPodcastFollowed(podcastId.getId())) {
                                        result.setHasNewFollowing(true);
                                        Logs.info("find one new following podcast");
                                    }
                                }
                            }

                            try {
                                // A DbException here escapes as a RuntimeException instead of
                                // being logged. Every podcast in the page is then saved with the
                                // follow flags set above.
                                this.dbUtils.deleteAll(Podcast.class);
                            } catch (DbException e) {
                                throw new RuntimeException(e);
                            }

                            List<String> podcastIdList = new ArrayList();
                            Iterator categoryIterator = result.getCategories().iterator();

                            while (categoryIterator.hasNext()) {
                                HomePageResult.Category category = (HomePageResult.Category) categoryIterator.next();
                                if (category.getPodcasts() == null) continue;

                                for (Podcast podcast:category.getPodcasts()){
                                    PodcastDao.getInstance().savePodcastSafely(podcast);
                                    podcastIdList.add(podcast.getId());
                                }
                            }

                            // All podcast ids from the page go to FcmSubscribeService, repeated if
                            // a podcast sits in several categories.
                            String[] idArray = new String[podcastIdList.size()];
                            podcastIdList.toArray(idArray);
                            FcmSubscribeService.Companion.enqueueIds(idArray, context);
                        }
                    }
                    // Set for any successful response, so a page with an error or a null body
                    // skips the database merge below and is returned as is.
                    readFromNetwork = true;
                }
            } catch (IOException e) {
                Logs.error("error: %s", e);
            }
        }

        // For a cached or fallback page, each podcast found in the database replaces the cached
        // object, so locally changed follow state shows. A DbException leaves the cached object in
        // place.
        if (result != null && !readFromNetwork) {
            Logs.info("read categories from cache: read podcast info from db");
            Iterator categoryIterator =result.getCategories().iterator();

            while (categoryIterator.hasNext()) {
                HomePageResult.Category category= (HomePageResult.Category) categoryIterator.next();
                if (category.getPodcasts() != null) {
                    for(int i = 0; i < category.getPodcasts().size(); ++i) {
                        Podcast podcast;
                        try {
                            podcast = PodcastDao.getInstance().getPodcastById(category.getPodcasts().get(i).getId());
                        } catch (DbException e) {
                            Logs.error("error: %s", e);
                            podcast = null;
                        }

                        if (podcast != null) {
                            Logs.info("podcast followed: %d", podcast.getIs_follow());
                            category.getPodcasts().set(i, podcast);
                        }
                    }
                }
            }
        }
        return result;
    }

    public Subscription loadCategoriesAsync(ResponseCallback callback) {
        // The emitted empty string is passed as the unused tag. The database read and the
        // notification follow SchedulerProvider.io.
        return Observable.just("")
                .map((str1) -> this.readCategoriesFromDb(str1))
                .compose(SchedulerProvider.io())
                .subscribe((str1) -> notifyCategories(callback,str1),
                        (error) -> notifyErrorMessage(callback,error));

    }

    /**
     * Returns null when nothing is cached or the JSON fails to parse.
     */
    public HomePageResult getCachedHomePage(Context context) {
        HomePageResult result = null;
        try {
            String string = CacheManager.getInstance(context).get("home_page_result_key");
            if (string != null) {
                result = (HomePageResult) new Gson().fromJson(string, new TypeToken<HomePageResult>() {}.getType());
            }
        } catch (Exception e) {
            Logs.error("read home data from cache failed:%s", e);
        }

        return result;
    }

    public Subscription fetchCompanyCategories(ResponseCallback callback) {
        // Categories are saved in doOnNext before the callback is notified. An error reaches
        // onFailure with the throwable's message.
        Subscription sub = ApiProvider.getRestApi().companyCategories()
                .doOnNext(result -> saveCategories( result))
                .compose(SchedulerProvider.io())
                .subscribe(result -> notifyCategoryResult(callback, result),
                        error -> notifyCategoryError(callback, error));
        return sub;
    }
}
