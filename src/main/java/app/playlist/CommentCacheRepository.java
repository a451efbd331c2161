/*
 * Keeps two kinds of comment data in the app's disk cache as JSON. One is the list of comment ids
 * the user liked, stored under one fixed key. The other is each episode's comment result, stored
 * under a key built from the episode id. Writes serialize with Gson, and reads return either
 * decoded data or the raw cache snapshot for the caller to decode. Most methods catch and log
 * failures, so callers get null or no change instead of an exception.
 */
package app.playlist;

import com.google.gson.Gson;
import com.elrinix.app.podcast.model.json.CommentResult;
import com.elrinix.app.podcast.utils.DiskCacheHelper;
import com.elrinix.app.podcast.utils.SimpleDiskCache;

import logging.Logs;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.reflect.TypeToken;

public class CommentCacheRepository extends BaseService {

    public CommentCacheRepository() {
    }


    /**
     * Returns null, not an empty list, when nothing is cached or decoding throws. A stored array
     * such as ["a","b"] comes back as a two-element list.
     */
    public List getLikedCommentIds() {
        List<String> likedIds =null;
        try {
            SimpleDiskCache.Snapshot snapshot = DiskCacheHelper.getCacheValue("com.elrinix.likedcomment.ids.list");
            if (snapshot != null && snapshot.getValue() != null) {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // a list of strings rather than a list of untyped values.
                Type type = new TypeToken<List<String>>() {}.getType();
                likedIds= (List<String>) new Gson().fromJson(snapshot.getValue(), type);
            }
        } catch (Exception e) {
            Logs.error("error: %s", e);
        }
        return likedIds;
    }


    public void clearCommentsCache(String episodeId) {
        // Must build the same key as saveCommentsCache and getCommentsCache. For episode id 42 the
        // key is episodes_42_comments_result_cache_key.
        String cacheKey = String.format("episodes_%s_comments_result_cache_key", episodeId);
        try {
            DiskCacheHelper.removeCache(cacheKey);
        } catch (Exception e) {
            Logs.error("error: %s", e);
        }
    }


    public void saveCommentsCache(String episodeId, CommentResult commentResult) {

        String cacheKey = String.format("episodes_%s_comments_result_cache_key", episodeId);
        Gson converter = new Gson();
        Logs.info("cacheKey = %s", cacheKey);
        Map headers =new HashMap();
        // The update_time header records the save time in milliseconds next to the JSON body.
        // Unlike the other methods, a cache failure here is not caught and reaches the caller.
        headers.put("update_time", System.currentTimeMillis());
        DiskCacheHelper.putCacheWithHeaders(cacheKey, converter.toJson(commentResult), headers);
    }

    public void saveLikedCommentIds(List ids) {
        try {
            DiskCacheHelper.putCache("com.elrinix.likedcomment.ids.list", gson.toJson(ids));
        } catch (Exception e) {
            Logs.error("error: %s", e);
        }
    }

    /**
     * Hands back the raw snapshot so the caller can decode it. The result stays null if the read
     * throws.
     */
    public SimpleDiskCache.Snapshot getCommentsCache(String episodeId) {
        String cacheKey = String.format("episodes_%s_comments_result_cache_key", episodeId);
        new Gson();
        Logs.info("cacheKey = %s", cacheKey);
        SimpleDiskCache.Snapshot snapshot = null;

        try {
            snapshot = DiskCacheHelper.getCacheValue(cacheKey);
        } catch (Exception e) {
            Logs.error("error: %s", e);
        }
        return snapshot;
    }
}
