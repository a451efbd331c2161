/*
 * Keeps one lazily opened SimpleDiskCache for the whole process and wraps reading, writing,
 * removing and clearing its string entries. Every public operation goes through getDiskCache with
 * App.context, which opens the cache on first use in a directory chosen by getDiskCacheFile. If
 * opening throws, the field stays null, the next call tries to open it again, and the wrappers do
 * nothing or return null. IOExceptions are logged, never rethrown, and null keys or values are
 * logged and rejected before any disk access.
 */
package com.elrinix.app.podcast.utils;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.Nullable;

import com.elrinix.app.podcast.App;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import logging.Logs;

public abstract class DiskCacheHelper {

    /**
     * Volatile so that the double-checked locking in getDiskCache publishes a fully built instance
     * to other threads; it stays null until an open succeeds.
     */
    private static volatile SimpleDiskCache cache;

    /**
     * Opens the cache first if needed, so clearing before any other use still reaches the on-disk
     * directory; a failure is only logged.
     */
    public static void clearCache() {
        try {
            SimpleDiskCache diskCache = getDiskCache(App.context);
            if (diskCache != null) diskCache.clear();
        } catch (IOException e) {
            Logs.error("error: %s", e);
        }
    }

    /**
     * Uses the external cache dir when external storage is mounted and that dir is available,
     * otherwise the internal cache dir if it exists; pbGlobalCache is appended as a subfolder in
     * either case.
     */
    private static File getDiskCacheFile(Context context) {

        String cachePath = null;
        if ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) && (context.getExternalCacheDir() != null)) {
            cachePath = context.getExternalCacheDir().getPath();
        }

        if (cachePath == null) {
            final File cacheDir = context.getCacheDir();
            if (cacheDir != null && cacheDir.exists())
                cachePath = cacheDir.getPath();
        }

        String separator = File.separator;
        Logs.info("disk cache path = " + cachePath + separator + "pbGlobalCache");
        return new File(cachePath + separator + "pbGlobalCache");
    }

    /**
     * Returns null for a null key, when the cache cannot be opened, or when getString throws;
     * otherwise it returns whatever getString gives for the key.
     */
    @Nullable
    public static SimpleDiskCache.Snapshot getCacheValue(@Nullable String key) {
        if (key == null) {
            Logs.error("cache key string is null!");
            return null;
        }

        SimpleDiskCache.Snapshot snapshot = null;
        try {
            SimpleDiskCache diskCache = getDiskCache(App.context);
            if (diskCache != null) snapshot = diskCache.getString(key);
        } catch (IOException e) {
            Logs.error(e.getLocalizedMessage());
        }
        return snapshot;
    }

    /**
     * The context is only used for the first successful open; later calls return the existing
     * instance whatever context they pass.
     */
    public static SimpleDiskCache getDiskCache(Context context) {

        // The unlocked check skips synchronization once the cache exists; the second check inside
        // the lock stops two threads that both saw null from opening it twice.
        if (cache == null) {
            synchronized (DiskCacheHelper.class) {
                if (cache == null) {
                    try {
                        // 20 MB max size
                        cache = SimpleDiskCache.open(getDiskCacheFile(context), 106, 20971520L);
                    } catch (IOException e) {
                        Logs.error("error: %s", e);
                    }
                }
            }
        }

        return cache;
    }

    public static void putCache(String key, String value) {
        if (key == null || value == null) {
            Logs.error("com.elrinix.app.podcast.App.putCache null pointer!");
            return;
        }

        try {
            SimpleDiskCache diskCache = getDiskCache(App.context);
            if (diskCache != null) diskCache.put(key, value);
        } catch (IOException e) {
            Logs.error(e.getLocalizedMessage());
        }
    }

    /**
     * Unlike putCache, this also rejects a null headers map; the raw Map is passed through to put
     * unchanged.
     */
    public static void putCacheWithHeaders(String key, String value, Map headers) {
        if (key == null || value == null || headers == null) {
            Logs.error("com.elrinix.app.podcast.App.putCache null pointer!");
            return;
        }

        try {
            SimpleDiskCache diskCache = getDiskCache(App.context);
            if (diskCache != null) diskCache.put(key, value, headers);
        } catch (IOException e) {
            Logs.error(e.getLocalizedMessage());
        }
    }

    public static void removeCache(@Nullable String key) {
        if (key == null) {
            Logs.error("cache key string is null!");
            return;
        }

        try {
            SimpleDiskCache diskCache = getDiskCache(App.context);
            // Removal goes through the underlying cache returned by getCache rather than a
            // SimpleDiskCache wrapper method.
            if (diskCache != null) diskCache.getCache().remove(key);
        } catch (IOException e) {
            Logs.error("error: %s", e);
        }
    }

}
