/*
 * Loads the tags for a podcast id string, cache first. The cache is CacheManager under
 * "podcast_<ids>_tags", with the REST API as the fallback. Only error-free responses are cached,
 * for PbConf.cacheTime. getTags runs the load on the IO scheduler and delivers the outcome to the
 * callback on the Android main thread, mapping error results and thrown exceptions to onFailure.
 */
package app.playlist;

import com.google.gson.Gson;
import com.elrinix.app.podcast.PbConf;
import com.elrinix.app.podcast.model.json.TagsResult;

import java.io.IOException;
import java.lang.reflect.Type;

import app.network.ApiProvider;
import app.network.ResponseCallback;

import app.util.CacheManager;

import logging.Logs;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscription;

public class PodcastTagsLoader {
    public static String tagsCacheKey(String ids) {
        // For example, ids "abc" gives "podcast_abc_tags".
        return String.format("podcast_%s_tags", ids);
    }

    private TagsResult loadTags(String ids, ResponseCallback callback, boolean isForced, final String language, String suffix) {
        final String cacheKey = tagsCacheKey(ids);
        CacheManager manager = CacheManager.getInstance(callback.context);
        String cache = manager.get(cacheKey);
        TagsResult tagsResult = null;
        Logs.info("00 cache tags result = %s", tagsResult);
        if (cache != null) {
            Type type = new TagsResultType(this).getType();
            tagsResult = (TagsResult) new Gson().fromJson(cache, type);
        }
        // isForced skips a valid cached value and asks the network anyway.
        if (tagsResult == null || isForced) {
            try {
                tagsResult = ApiProvider.getRestApi().reqPodcastTags
                        (ids, language).execute().body();
                Logs.info("11 request tags result = %s", tagsResult);
                if (tagsResult.getError() == null) {
                    manager.put(cacheKey, new Gson()
                            .toJson(tagsResult), PbConf.cacheTime);
                }
            } catch (IOException e) {
                Logs.error("error: %s", e);
                // If the request fails but a cached result was read, that result is returned; with
                // nothing cached, the RuntimeException sends the failure down the Rx error path.
                if (tagsResult == null) {
                    throw new RuntimeException(e.getMessage(), e);
                }
            }
        }
        return tagsResult;
    }

    private static void notifyTagsResult(ResponseCallback callback, TagsResult result) {
        // Error results report getMsg() to the callback, not the error field.
        if (result.getError() == null) {
            if (callback != null) {
                callback.onResult(result);
            }
        } else if (callback != null) {
            callback.onFailure(result.getMsg());
        }
    }

    private static void notifyTagsError(ResponseCallback callback, Throwable throwable) {
        if (callback != null) {
            callback.onFailure(throwable.getMessage());
        }
    }

    public Subscription getTags(final boolean isForced, final String ids, final String language, final ResponseCallback callback) {
        // Observable.just("") only triggers the load; subscribeOn(Schedulers.io()) keeps the
        // blocking cache read and request off the main thread.
        return Observable.just("").map(suffix -> loadTags(ids, callback, isForced, language, suffix))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(tagsResult -> notifyTagsResult(callback, tagsResult),
                        throwable -> notifyTagsError(callback, throwable));
    }
}
