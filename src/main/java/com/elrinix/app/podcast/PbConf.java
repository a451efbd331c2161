package com.elrinix.app.podcast;

import android.os.Build;

/**
 * App configuration read all over the code. The server address is a setting: the system property
 * "podcast.baseUrl" (default: the stand-in server on this machine), overridden at start-up by the
 * organization's URL stored under "base_url_key".
 */
public abstract class PbConf {

    /** Default API base, from the "podcast.baseUrl" setting. */
    public static final String BASE_URL = System.getProperty("podcast.baseUrl", "http://127.0.0.1:8089/");

    /** Current API base; ApiProvider.setBaseUrl and App.loadBaseUrl change it. */
    public static String baseUrl = BASE_URL;

    /** Organization look-up URL (by login_code or keywords), from the "podcast.orgUrl" setting. */
    public static final String API_PARAM = System.getProperty("podcast.orgUrl", BASE_URL + "organizations");

    /** Host of the SSO pages, filled into the ssoUrlFormat string. */
    public static final String ssoHost = System.getProperty("podcast.ssoHost", "127.0.0.1:8089");

    public static final String appVersion = "1.0.6";
    public static final String osVersion = Build.VERSION.RELEASE;

    /** Cache lifetimes in seconds, for CacheManager.put. */
    public static final int cacheTime = 24 * 60 * 60;
    public static final int CACHE_TIMEOUT = 30 * 60;
    public static final int cacheTimeout = 30 * 60;

    /** Lifetime of cached comments in milliseconds. */
    public static final long cacheExpireTime = 10 * 60 * 1000L;

    /** Episodes stored before now minus this many milliseconds count as stale. */
    public static final long m = 24 * 60 * 60 * 1000L;

    /** Minimum milliseconds between two refreshes of a podcast. */
    public static final long UPDATE_INTERVAL = 30 * 60 * 1000L;

    /** Seconds before the home page and the channel list are reloaded. */
    public static final long REFRESH_INTERVAL_SECONDS = 30 * 60;
    public static final long channelsRefreshInterval = 30 * 60;

    /** Milliseconds after the first check before the FCM token is uploaded again. */
    public static final long UPDATE_DELAY_MILLIS = 7 * 24 * 60 * 60 * 1000L;

    /** Milliseconds until the rate prompt comes back after a decline, and after rating. */
    public static final long ratePromptDelay = 7 * 24 * 60 * 60 * 1000L;
    public static final long ratedPromptDelay = 90 * 24 * 60 * 60 * 1000L;

    public static final boolean DEFAULT_ALLOW_CELLULAR_STREAM = true;
    public static final boolean defaultAllowCellularStream = DEFAULT_ALLOW_CELLULAR_STREAM;
}
