/*
 * Wraps a single private SharedPreferences file. It offers generic typed getters and putters that
 * take a context, plus named accessors for tokens, login state, the push token, locale and player
 * settings, many of them aliases of one another. The context-free methods go through prefs(),
 * which uses the application context stored by init. Every write uses apply, so a value is visible
 * at once to later reads in this process and reaches disk in the background.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.elrinix.app.podcast.model.TokenInfo;

import java.util.Locale;

/**
 * One SharedPreferences file holds the settings, the tokens and the user. init must run first (App
 * does it) for the calls without a context.
 */
public abstract class PreferenceUtils {

    /**
     * Every accessor opens this same file, so a value written with a context can be read back by
     * the context-free methods, and the other way round.
     */
    private static final String PREFS_NAME = "podcast_prefs";

    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_EXPIRES_IN = "expires_in";
    private static final String KEY_TOKEN_TYPE = "token_type";
    private static final String KEY_SCOPE = "scope";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_LAST_USER_NAME = "last_username";
    /** Set by an SSO login; its logout also ends the browser session on the logout page. */
    private static final String KEY_SSO_LOGIN = "sso_login";
    private static final String KEY_NEED_LOGIN = "need_login";
    private static final String KEY_GUEST_MODE = "guest_mode";
    private static final String KEY_FCM_TOKEN = "fcm_token";
    /**
     * Set to true when the push token changes; needUpdateToken reads a missing entry as true.
     */
    private static final String KEY_FCM_TOKEN_CHANGED = "fcmtoken_changed_key";
    private static final String KEY_LAST_FCM_UPDATE_TIME = "last_fcm_update_time";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_REGION = "region";
    private static final String KEY_SUPPORT_CONTACT = "support_contact";
    private static final String KEY_DEVICE_INFO = "device_info";
    /**
     * Holds milliseconds; the many seek and skip getters below all read this one entry.
     */
    private static final String KEY_SEEK_STEP = "skb_value";
    private static final String KEY_ALLOW_CELLULAR = "allow_cellular";
    /** When the rate prompt is next due; the start-up check reads it as the last FCM update time. */
    private static final String KEY_RATE_PROMPT_TIME = KEY_LAST_FCM_UPDATE_TIME;
    private static final String KEY_STORAGE_LOCATION = "storage_location";

    /** Default seek step in milliseconds, as AudioPlayerService reads it. */
    private static final int DEFAULT_SEEK_STEP = 30000;

    /**
     * Null until init runs; prefs() and every method built on it need it set.
     */
    private static Context appContext;

    public static void init(Context context) {
        // The application context lives as long as the process, so keeping it in a static field
        // holds on to no Activity.
        appContext = context.getApplicationContext();
    }

    public static SharedPreferences getPreferences(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        return getPreferences(appContext);
    }

    // typed values

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static String getStringWithDefault(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, without
        // reporting failure.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void put(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static boolean getBoolean(Context context, String key) {
        // Missing boolean keys read as false here, and missing int keys read as 0 in getInt.
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static boolean getBooleanOrDefault(Context context, String key, boolean defValue) {
        return getBoolean(context, key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void setBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static int getIntOrDefault(Context context, String key, int defValue) {
        return getInt(context, key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static void setInt(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static float getFloat(Context context, String key, float defValue) {
        return getPreferences(context).getFloat(key, defValue);
    }

    public static void putFloat(Context context, String key, float value) {
        getPreferences(context).edit().putFloat(key, value).apply();
    }

    public static void remove(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }

    public static void clearAll() {
        // Removes every key in the file, settings and push token included, unlike clearUserData.
        prefs().edit().clear().apply();
    }

    // tokens

    /**
     * Stores the tokens of a login, which starts as a non-SSO session (an SSO login marks itself
     * afterwards with setLoggedIn); a null token info stores nothing. The context may be null.
     */
    public static void saveTokenInfo(TokenInfo tokenInfo, Context context) {
        if (tokenInfo == null) {
            return;
        }
        // One editor, so all five token fields and the SSO mark land in a single apply.
        prefs().edit()
                .putString(KEY_ACCESS_TOKEN, tokenInfo.getAccess_token())
                .putString(KEY_REFRESH_TOKEN, tokenInfo.getRefresh_token())
                .putInt(KEY_EXPIRES_IN, tokenInfo.getExpires_in())
                .putString(KEY_TOKEN_TYPE, tokenInfo.getToken_type())
                .putString(KEY_SCOPE, tokenInfo.getScope())
                .putBoolean(KEY_SSO_LOGIN, false)
                .apply();
    }

    /**
     * Stores a refreshed access token; the refresh token is replaced only when a new one came.
     */
    public static void saveRefreshedToken(TokenInfo tokenInfo) {
        SharedPreferences.Editor editor = prefs().edit()
                .putString(KEY_ACCESS_TOKEN, tokenInfo.getAccess_token())
                .putInt(KEY_EXPIRES_IN, tokenInfo.getExpires_in());
        // isEmpty treats null and "" alike, so a blank refresh token in the answer never wipes the
        // stored one.
        if (!TextUtils.isEmpty(tokenInfo.getRefresh_token())) {
            editor.putString(KEY_REFRESH_TOKEN, tokenInfo.getRefresh_token());
        }
        editor.apply();
    }

    public static String getAccessToken(Context context) {
        // Null when nothing is stored; AccessTokenInterceptor then adds no Authorization header.
        return getString(context, KEY_ACCESS_TOKEN, null);
    }

    /**
     * getToken, getUserToken and getSessionToken are the same read under other names.
     */
    public static String getToken(Context context) {
        return getAccessToken(context);
    }

    public static String getUserToken(Context context) {
        return getAccessToken(context);
    }

    public static String getSessionToken(Context context) {
        return getAccessToken(context);
    }

    public static String getRefreshToken() {
        // When this is null or empty, AccessTokenInterceptor returns a 401 answer as it is,
        // without a refresh.
        return prefs().getString(KEY_REFRESH_TOKEN, null);
    }

    public static void clearAccessToken(Context context) {
        // Removes only the access token; the refresh token and user data stay.
        remove(context, KEY_ACCESS_TOKEN);
    }

    public static void clearRefreshToken(Context context) {
        remove(context, KEY_REFRESH_TOKEN);
    }

    // user and login state

    public static void saveUserName(String userName) {
        prefs().edit().putString(KEY_USER_NAME, userName).apply();
    }

    public static String getUserName() {
        return prefs().getString(KEY_USER_NAME, null);
    }

    /**
     * getUsername and getDisplayName return the same stored user name.
     */
    public static String getUsername() {
        return getUserName();
    }

    public static String getDisplayName() {
        return getUserName();
    }

    /**
     * "Guest" for a guest account, whose user name is stored as "Guest"; else the user name.
     */
    public static String getUserType() {
        return String.valueOf(getUserName());
    }

    public static void saveEmail(String email) {
        prefs().edit().putString(KEY_EMAIL, email).apply();
    }

    public static String getLastUserName() {
        return prefs().getString(KEY_LAST_USER_NAME, null);
    }

    public static void setLastUserName(String userName) {
        prefs().edit().putString(KEY_LAST_USER_NAME, userName).apply();
    }

    /** Marks the session as an SSO login (DispatchActivity). */
    public static void setLoggedIn(boolean loggedIn) {
        prefs().edit().putBoolean(KEY_SSO_LOGIN, loggedIn).apply();
    }

    public static void setNeedLogin(boolean needLogin) {
        // clearUserData sets this back to true.
        prefs().edit().putBoolean(KEY_NEED_LOGIN, needLogin).apply();
    }

    public static void setGuestMode(boolean guestMode) {
        prefs().edit().putBoolean(KEY_GUEST_MODE, guestMode).apply();
    }

    /**
     * Forgets the signed-in account: tokens, names and login state. Settings, the last user name
     * and the SSO mark (read afterwards to show the logout page) stay.
     */
    public static void clearUserData(Context context) {
        // Uses the given context, not appContext, so it works before init; need_login is set to
        // true in the same apply that removes the tokens.
        getPreferences(context).edit()
                .remove(KEY_ACCESS_TOKEN)
                .remove(KEY_REFRESH_TOKEN)
                .remove(KEY_EXPIRES_IN)
                .remove(KEY_TOKEN_TYPE)
                .remove(KEY_SCOPE)
                .remove(KEY_USER_NAME)
                .remove(KEY_EMAIL)
                .remove(KEY_GUEST_MODE)
                .putBoolean(KEY_NEED_LOGIN, true)
                .apply();
    }

    public static void clearUserInfo(Context context) {
        clearUserData(context);
    }

    /** After an SSO login, logging out first shows the logout page. */
    public static boolean shouldShowLogoutPage() {
        // setLoggedIn, setShowLogoutPage and saveTokenInfo all write this same entry.
        return prefs().getBoolean(KEY_SSO_LOGIN, false);
    }

    public static void setShowLogoutPage(boolean show) {
        prefs().edit().putBoolean(KEY_SSO_LOGIN, show).apply();
    }

    // push token

    public static String getPushToken() {
        // Defaults to "" rather than null; saveFcmToken compares new tokens against this value.
        return prefs().getString(KEY_FCM_TOKEN, "");
    }

    public static String getFcmToken() {
        return getPushToken();
    }

    /**
     * A token that differs from the stored one is flagged for upload.
     */
    public static void saveFcmToken(String token) {
        // For example, stored "" and new "a" counts as changed, while stored "a" and new "a"
        // writes no flag. TextUtils.equals also handles null, so saving null over a stored ""
        // counts as a change.
        boolean changed = !TextUtils.equals(token, getPushToken());
        SharedPreferences.Editor editor = prefs().edit().putString(KEY_FCM_TOKEN, token);
        // An unchanged token leaves the flag as it was, so an upload that is still pending stays
        // pending.
        if (changed) {
            editor.putBoolean(KEY_FCM_TOKEN_CHANGED, true);
        }
        editor.apply();
    }

    public static void setFcmToken(String token) {
        saveFcmToken(token);
    }

    /** True until a token upload succeeded, and again after the token changed. */
    public static boolean needUpdateToken() {
        return prefs().getBoolean(KEY_FCM_TOKEN_CHANGED, true);
    }

    public static void setGcmTokenUpdated(boolean needUpdate) {
        // Stores the argument as the change flag itself: false records a finished upload, and true
        // asks for another.
        prefs().edit().putBoolean(KEY_FCM_TOKEN_CHANGED, needUpdate).apply();
    }

    /** -1 while no time is stored. */
    public static long getLastFcmUpdateTime() {
        return prefs().getLong(KEY_LAST_FCM_UPDATE_TIME, -1L);
    }

    public static void setLastFcmUpdateTime(long time) {
        prefs().edit().putLong(KEY_LAST_FCM_UPDATE_TIME, time).apply();
    }

    // device and locale

    public static String getLanguage() {
        // Null until saveLanguage stores one; unlike the region, it has no locale default.
        return prefs().getString(KEY_LANGUAGE, null);
    }

    public static void saveLanguage(String language) {
        prefs().edit().putString(KEY_LANGUAGE, language).apply();
    }

    public static String getRegion() {
        // With no stored region, the device locale's country is returned, read anew on each call
        // and never saved.
        return prefs().getString(KEY_REGION, Locale.getDefault().getCountry());
    }

    public static String getSupportContact() {
        // Empty string when none is stored.
        return prefs().getString(KEY_SUPPORT_CONTACT, "");
    }

    public static String getDeviceInfo() {
        // The default is built on each call from the manufacturer, model and release, joined by
        // spaces, with the word Android before the release.
        return prefs().getString(KEY_DEVICE_INFO,
                Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE);
    }

    // settings

    /** The seek (skip) step in milliseconds. */
    public static int getSeekbyStep(Context context) {
        // 30000 ms, that is 30 seconds, when the user never changed it.
        return getInt(context, KEY_SEEK_STEP, DEFAULT_SEEK_STEP);
    }

    public static void setSeekbyStep(Context context, int millis) {
        putInt(context, KEY_SEEK_STEP, millis);
    }

    public static int getSeekByInterval(Context context) {
        return getSeekbyStep(context);
    }

    public static int getSeekInterval(Context context) {
        return getSeekbyStep(context);
    }

    public static int getSeekBackStep(Context context) {
        // Back and forward steps are one shared value.
        return getSeekbyStep(context);
    }

    public static int getSkipInterval(Context context) {
        return getSeekbyStep(context);
    }

    public static int getSkipMillis(Context context) {
        return getSeekbyStep(context);
    }

    /** Downloads over cellular; off unless the user allowed them. */
    public static boolean isCellularAllowed(Context context) {
        return getBoolean(context, KEY_ALLOW_CELLULAR, false);
    }

    public static boolean isCellularDownloadAllowed(Context context) {
        return isCellularAllowed(context);
    }

    public static int getNewEpisodeCount(Context context, String key) {
        // The key is the caller's own; a missing count reads as 0.
        return getInt(context, key, 0);
    }

    public static void setRatePromptTime(long time) {
        // Writes the same entry as setLastFcmUpdateTime, so getLastFcmUpdateTime returns whichever
        // of the two ran last.
        prefs().edit().putLong(KEY_RATE_PROMPT_TIME, time).apply();
    }

    public static void setStorageLocation(int index) {
        prefs().edit().putInt(KEY_STORAGE_LOCATION, index).apply();
    }
}
