/*
 * Holds one process-wide CacheManager, which init creates lazily under a class lock; later init
 * calls with another name are ignored.
 */
package app.util;

import android.content.Context;

import logging.Logs;

public abstract class CacheHolder {
    private static CacheManager instance;

    public static void init(Context appCtx, String cacheName) {
        if (instance == null) {
            synchronized (CacheHolder.class) {
                if (instance == null) {
                    instance = CacheManager.create(appCtx, cacheName);
                }
            }
        }
    }

    /**
     * Logs an error and returns null when init has not run yet.
     */
    public static CacheManager getInstance() {
        if (instance == null) {
            Logs.error("please call init before instance");
        }
        return instance;
    }

}
