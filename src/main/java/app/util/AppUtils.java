/*
 * Static helpers for the podcast app: feature flags (many with fixed return values), network
 * checks that gate downloading and streaming against user preferences, dialogs that turn a
 * cellular-allow preference on, formatting of counts, durations, dates and percents, toasts,
 * episode file paths, and a full data wipe. The network gates combine isWifiNetworkOpen,
 * isCellularNetworkOpen and preference reads. The cellular dialogs save the preference and then
 * run a caller listener so the blocked action can go on. The helpers keep no state of their own;
 * storage paths, preferences, the database and the shared cache come from App, StorageUtils,
 * PreferenceUtils and CacheHolder.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.DbException;
import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.PbConf;
import com.elrinix.app.podcast.download.EpisodeDownloadingWorker;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.EpisodeOrderAsc;
import com.elrinix.app.podcast.model.EpisodeOrderDesc;
import com.elrinix.app.podcast.model.PlayListObject;
import com.elrinix.app.podcast.model.PlayPosition;
import com.elrinix.app.podcast.model.PlayingStats;
import com.elrinix.app.podcast.model.PlaylistEpisode;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.utils.DiskCacheHelper;

import app.lifecycle.ResourceIds;
import app.player.EpisodePlayHelper;
import logging.Logs;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AppUtils {


    /**
     * An episode counts as audio when its media type is "audio". Otherwise its URL extension is
     * tested as a substring of ".mp3,.m4a", so "mp3" and "m4a" pass and the "epi" fallback for
     * names without a dot does not. A null episode returns false.
     */
    public static boolean isAudioFormat(Episode episode) {
        if (episode != null && "audio".equals(episode.getMedia_type())) {
            return true;
        } else if (episode != null) {
            String url = episode.getMedia_url();
            Logs.info("===isAudioFormat===url=" + url);
            String fileExtension = getFileExtension(url).toLowerCase();
            String acceptExt = ".mp3,.m4a";
            if (acceptExt.contains(fileExtension)) {
                return true;
            }
        }
        return false;

    }



    public static boolean isPlaybackRestricted() {
        return false;
    }

    public static boolean isDownloadRestricted() {
        return false;
    }

    public static boolean isTrialExpired() {
        return false;
    }

    /**
     * A user counts as a guest when the stored username is empty, is exactly 15 digits (see
     * isDeviceIdValid), or is literally "Guest". The empty check runs first, so isDeviceIdValid
     * never receives null from here.
     */
    public static boolean isGuestUser() {
        String username = PreferenceUtils.getUsername();
        Logs.info("username=%s", username);
        return TextUtils.isEmpty(username) || AppUtils.isDeviceIdValid(username) ||
                username.equals("Guest");
    }


    public static boolean isDebugBuild() {
        return false;
    }

    public static boolean isPrivacyAccepted() {
        return true;
    }

    public static boolean isLegacyMode() {
        return false;
    }

    public static boolean isNotificationsEnabled() {
        return true;
    }

    public static boolean isAdsEnabled() {
        return false;
    }

    /**
     * Only the active network is inspected, so when Wi-Fi is active and mobile data is also up
     * this returns false. A link that is still connecting counts as open.
     */
    public static boolean isCellularNetworkOpen(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
            if (info.isConnectedOrConnecting()) {
                Logs.error("cellular network is open!");
                return true;
            }
        }

        Logs.error("cellular network is closed!");
        return false;
    }

    /**
     * Download is refused in one case only: no Wi-Fi, the cellular-download preference off, and
     * mobile active. With no network at all the last test fails, so the result is true.
     */
    public static boolean isNetAllowDownload(Context context) {
        if (!isWifiNetworkOpen(context) && !PreferenceUtils.isCellularDownloadAllowed(context) && isCellularNetworkOpen(context)) {
            Logs.error("isNetAllowDownload:false");
            return false;
        }
        Logs.error("isNetAllowDownload:true");
        return true;
    }

    /**
     * Like isNetAllowDownload, an offline device yields true because isCellularNetworkOpen is
     * false; the preference comes from isCellularStreamAllowed.
     */
    public static boolean isNetAllowStreaming(Context context) {
        // not allowed only on cellular without wifi while cellular streaming is disabled
        if (!isWifiNetworkOpen(context) && !isCellularStreamAllowed(context)
                && isCellularNetworkOpen(context)) {
            Logs.error("isNetAllowStreaming:false");
            return false;
        }
        Logs.info("isNetAllowStreaming:true");
        return true;
    }

    public static boolean isPremiumUser() {
        return false;
    }

    public static boolean isProVersion() {
        return true;
    }

    public static boolean isEnterpriseLogin() {
        return false;
    }

    public static boolean isGuestLoginEnabled() {
        return true;
    }

    public static boolean isPdfEpisode(Episode epi) {
        return epi != null && "pdf".equals(epi.getMedia_type());
    }

    /**
     * Tests whether (x, y) lies strictly inside v's on-screen bounds, so points on an edge are
     * outside. For example, a view at (100, 200) sized 50x40 accepts (120, 220) but not (100,
     * 220). x and y must be screen coordinates, not coordinates relative to a view.
     */
    public static boolean isPointInView(int x, int y, View v) {
        int[] loc = new int[2];
        v.getLocationOnScreen(loc);
        int l = loc[0];
        int r = loc[0] + v.getWidth();
        int t = loc[1];
        int b = loc[1] + v.getHeight();
        return x > l && x < r && y > t && y < b;
    }

    public static boolean isLoggingDisabled() {
        return false;
    }

    public static boolean isSupported() {
        return true;
    }

    public static boolean isCacheEnabled() {
        return true;
    }

    /**
     * Reads the orientation from the application context's current configuration, not from any
     * particular activity.
     */
    public static boolean isLandscape() {
        return App.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isTabletLayout() {
        return false;
    }

    /**
     * Returns false after finishing the activity, so the caller can stop its own setup, and true
     * when the activity should continue. Only non-root activities started with MAIN plus LAUNCHER
     * are finished.
     */
    public static boolean finishIfLauncher(Activity activity) {
        // a launcher start on top of an existing task finishes this extra instance
        if (!activity.isTaskRoot()) {
            final Intent intent = activity.getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction.equals(
                    "android.intent.action.MAIN")) {
                activity.finish();
                return false;
            }
        }
        return true;
    }

    /**
     * Accepts any non-empty class name except the listed login and sign-up screens, compared
     * ignoring case, so "loginactivity" is rejected as well. Only bare names are compared, so a
     * fully qualified name never equals an entry and passes.
     */
    public static boolean isValidDeepLink(String activityClass) {
        boolean isValid = !TextUtils.isEmpty(activityClass) &&
                !activityClass.equalsIgnoreCase("LauncherActivity") &&
                !activityClass.equalsIgnoreCase("LoginActivity") &&
                !activityClass.equalsIgnoreCase("PreLoginActivity") &&
                !activityClass.equalsIgnoreCase("OxfordPreLoginActivity") &&
                !activityClass.equalsIgnoreCase("OxfordLoginActivity") &&
                !activityClass.equalsIgnoreCase("SlalomPreLoginActivity") &&
                !activityClass.equalsIgnoreCase("InputOrganizationActivity") &&
                !activityClass.equalsIgnoreCase("ProPreLoginActivity") &&
                !activityClass.equalsIgnoreCase("ProLoginActivity") &&
                !activityClass.equalsIgnoreCase("GTPreLoginActivity") &&
                !activityClass.equalsIgnoreCase("SSOLoginActivity") &&
                !activityClass.equalsIgnoreCase("ForgetPwdActivity") &&
                !activityClass.equalsIgnoreCase("SignUpActivity");

        if (isValid) {
            Logs.info("jd deep link is valid %s", activityClass);
            return true;
        } else {
            Logs.info("jd deep link is invalid %s", activityClass);
            return false;
        }
    }

    public static boolean isSearchEnabled() {
        return true;
    }

    /** Push payloads of the pro app carry their fields flat. */
    public static boolean isProUi() {
        return isProVersion();
    }

    public static boolean isFollowEnabled() {
        return true;
    }

    public static boolean canUsePlaylist() {
        return true;
    }

    public static boolean isPushAllowed() {
        return true;
    }

    public static boolean isNewEpisodeNotificationEnabled() {
        return true;
    }

    public static boolean shouldPromptNotifications() {
        return isNewEpisodeNotificationEnabled();
    }

    /** Premium episodes are held back from users without premium. */
    public static boolean isPremiumRestricted() {
        // Because isPremiumUser returns false, this always returns true.
        return !isPremiumUser();
    }

    public static boolean isPremiumFilterEnabled() {
        return true;
    }

    /** The push token was uploaded and has not changed since. */
    public static boolean isFcmTokenSynced() {
        return !PreferenceUtils.needUpdateToken();
    }

    public static boolean isFcmTokenUploaded() {
        return isFcmTokenSynced();
    }

    /**
     * Only null counts as empty here; an empty string or an empty collection returns false.
     */
    public static boolean isEmpty(Object object) {
        return object == null;
    }

    /**
     * Mirrors isCellularNetworkOpen for Wi-Fi: only the active network is checked, and a Wi-Fi
     * link that is still connecting counts as open.
     */
    public static boolean isWifiNetworkOpen(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            if (info.isConnectedOrConnecting()) {
                Logs.info("WIFI network is open!");
                return true;
            }
        }

        Logs.info("WIFI network is closed!");
        return false;
    }

    /**
     * Negative-button handler for showAllowCellularDialog. It closes the dialog without saving any
     * preference or calling the caller's listener.
     */
    private static void dismissDialog(DialogInterface dialog, int which){
        dialog.dismiss();
    }

    /**
     * Positive-button handler for showAllowCellularDialog. It stores true under
     * "allow_cellular_stream" (the key isCellularStreamAllowed reads) for streaming, or under
     * "allow_cellular" otherwise, then calls the listener with a null dialog and 0, so listeners
     * must not use those arguments. It does not dismiss the dialog itself; AlertDialog buttons
     * close their dialog after the click.
     */
    private static void openSettingAndRun(boolean isAllowCellularStream, Context c, DialogInterface.OnClickListener listener, DialogInterface dialog, int which){
        Logs.error("go to change setting");
        String cacheKey = isAllowCellularStream ? "allow_cellular_stream" : "allow_cellular";
        PreferenceUtils.putBoolean(c, cacheKey, true);
        if (listener != null) {
            listener.onClick(null,0);
        }
    }


    /**
     * Negative-button handler for showBatchEnqueueDialog. It closes the dialog, then runs the
     * cancel listener with a null dialog and 0.
     */
    private static void cancelAndRun(DialogInterface.OnClickListener listener, DialogInterface dialog, int which){
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(null, 0);
        }
    }

    /**
     * Positive-button handler for showBatchEnqueueDialog. It makes the same preference write as
     * openSettingAndRun, but here the listener runs before the explicit dismiss.
     */
    private static void openSettingDismiss(boolean isAllowCellularStream, Context c, DialogInterface.OnClickListener listener, DialogInterface dialog, int which){
        Logs.error("go to change setting");
        String cacheKey = isAllowCellularStream ? "allow_cellular_stream" : "allow_cellular";
        PreferenceUtils.putBoolean(c, cacheKey, true);
        if (listener != null) {
            listener.onClick(null, 0);
        }
        dialog.dismiss();
    }


    /**
     * Always prints one fractional digit, using DecimalFormat's default rounding and the default
     * locale's separator: 12.36f gives "12.4" and 3f gives "3.0".
     */
    public static String formatOneDecimal(float val) {
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(val);
    }


    /**
     * Turns an elapsed time in milliseconds into the coarsest non-zero unit: months (30-day blocks
     * plus a term from the larger divisor), then days, hours and minutes. For example, 45 days
     * (3888000000 ms) gives months = 0 + 1 = 1, so "months ago"; 10 hours gives hours 10; 30
     * seconds falls through to minutes 0. Zero or negative input gives "just now".
     */
    public static String formatTimeAgo(Context c, Long milliseconds) {
        String timeAgo;
        long months = milliseconds / 946080000000L * 12L + milliseconds / (1000L * 60 * 60 * 24 * 30);
        long dates = milliseconds / (1000L * 60 * 60 * 24);
        long hours = milliseconds / (1000L * 60 * 60);
        long minutes = milliseconds / (1000L * 60);
        if (milliseconds <= 0) {
            timeAgo = c.getString(ResourceIds.just_now);
        } else if (months > 0) {
            timeAgo = c.getString(ResourceIds.months_ago, months);
        } else if (dates > 0) {
            timeAgo = c.getString(ResourceIds.days_ago, dates);
        } else if (hours > 0) {
            timeAgo = c.getString(ResourceIds.hours_ago, hours);
        } else {//minutes
            timeAgo = c.getString(ResourceIds.minutes_ago, minutes);
        }
        return timeAgo;
    }


    /**
     * Shows an info dialog asking to allow cellular use. Only Allow saves the preference and runs
     * the listener; Cancel just closes the dialog, so the listener never runs. Any exception while
     * building or showing the dialog is logged and swallowed, leaving no dialog and no listener
     * call.
     */
    public static void showAllowCellularDialog(Context context, String message,
                                               boolean isAllowCellularStream, DialogInterface.OnClickListener listener) {

        try {
            new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_info)
                    .setTitle(ResourceIds.cellular_dialog_title)
                    .setMessage(message)
                    .setNegativeButton(ResourceIds.cancel,
                            (dialog, which) -> dismissDialog(dialog, which))
                    .setPositiveButton(ResourceIds.allow,
                            (dialog, which) -> openSettingAndRun(isAllowCellularStream, context, listener, dialog, which)).create().show();

        } catch (Exception e) {
            Logs.error("error: %s", e);
        }
    }


    public static boolean isValidEmail(String strEmail) {
        if (strEmail == null || "".equals(strEmail)) return false;
        Pattern p = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        Matcher m = p.matcher(strEmail);
        boolean rs = m.matches();
        return rs;
    }



    /**
     * Laid out like showAllowCellularDialog, but Cancel also reports back through cancelListener,
     * so the caller hears about either choice. If building or showing the dialog fails, the error
     * is logged and swallowed, and neither listener runs.
     */
    public static void showBatchEnqueueDialog(Context context, String message, boolean isAllowCellularStream, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener cancelListener) {
        try {
            new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_info)
                    .setTitle(ResourceIds.cellular_dialog_title)
                    .setMessage(message)
                    .setNegativeButton(ResourceIds.cancel,
                            (dialog, which) -> cancelAndRun(cancelListener, dialog, which))
                    .setPositiveButton(ResourceIds.allow,
                            (dialog, which) -> openSettingDismiss(isAllowCellularStream, context, listener, dialog, which)).create().show();
            Logs.info("downloader service batch enqueue show dialog show");
        } catch (Exception e) {
            Logs.error("downloader service batch enqueue show dialog error = %s", e);
            Logs.error("error: %s", e);
        }
    }

    /**
     * Requires at least eight characters with at least one digit and one ASCII letter. "abcdefg1"
     * passes; "abcdefgh" (no digit) and "abc12" (too short) fail.
     */
    public static boolean isStrongPassword(String password) {
        if (password == null || "".equals(password)) return false;
        if (password.length() < 8) return false;
        Pattern p = Pattern.compile(".*\\d+.*");
        Matcher m = p.matcher(password);
        boolean isHasNumber = m.matches();
        p = Pattern.compile(".*([a-zA-Z]+).*");
        m = p.matcher(password);
        boolean isHasAlpha = m.matches();
        return isHasNumber && isHasAlpha;
    }



    /**
     * A finished episode shows the "played" text. Otherwise the percentage left is shown only when
     * the saved position is positive and below the duration: duration 3600 and position 900 give
     * 2700 * 100 / 3600 = 75. In every other case the view is hidden and its old text is left as
     * it was, because the method returns before setText.
     */
    public static void showRemainingTime(TextView tv, Episode e, PlayPosition pos) {
        String remainingTime = "";
        if (EpisodePlayHelper.isFinished(e)) {
            tv.setVisibility(View.VISIBLE);
            remainingTime = tv.getContext().getString(ResourceIds.played);
        } else {
            long duration = e.getLongDuration();
            if (pos != null && pos.getPlay_position() > 0 && duration > pos.getPlay_position()) {
                long playPosition = pos.getPlay_position();
                tv.setVisibility(View.VISIBLE);
                long rt = duration - playPosition;
                long percent = rt * 100 / duration;
                remainingTime =
                        tv.getContext().getString(ResourceIds.remaining_percent, (int) percent);
            } else {
                tv.setVisibility(View.GONE);
                return;
            }
        }
        tv.setText(remainingTime);
    }

    /**
     * clear all the downloaded files, cache files and the PreferenceUtils
     */
    public static void clearAllCache() {
        // Download work is cancelled before any file is deleted, so the deletions below run only
        // after the downloads have been told to stop.
        Logs.error("====clearAllCache=====");
        // cancel all downloading tasks
        EpisodeDownloadingWorker.Companion.cancelDownloadWork(App.context);
        // delete the downloaded directory
        FileUtils.deleteDirectory(getPodcastDirectory());
        // delete the cache directory
        FileUtils.deleteDirectory(StorageUtils.getStoragePath());
        // clear disk cache
        try {
            // Disk-cache failures are caught on their own, so the memory caches, preferences and
            // tables below are still cleared.
            DiskCacheHelper.clearCache();
        } catch (Exception e) {
            Logs.error("error: %s", e);
        }
        // CacheHolder.getInstance returns null until CacheHolder.init has run, so this line relies
        // on init having been called earlier.
        CacheHolder.getInstance().clear();
        CacheManager.get(App.context).clear();
        // clear the PreferenceUtils.
        PreferenceUtils.clearAll();
        // clear the db.
        try {
            // All the drops share one try block, so if one table fails to drop, the tables after
            // it stay in place and only a log line records the failure.
            App.getDbUtils().dropTable(Podcast.class);
            App.getDbUtils().dropTable(Episode.class);
            App.getDbUtils().dropTable(EpisodeOrderAsc.class);
            App.getDbUtils().dropTable(EpisodeOrderDesc.class);
            App.getDbUtils().dropTable(PlayingStats.class);
            App.getDbUtils().dropTable(PlayListObject.class);
            App.getDbUtils().dropTable(PlaylistEpisode.class);
        } catch (DbException e) {
            Logs.error("error: %s", e);
            Logs.error("clear app cache failed!!");
        }

    }

    public static void showToast(int resId, Context context) {
        showToastMessage(context.getString(resId), context, Toast.LENGTH_SHORT);
    }

    public static int dpToPx(Context c, int dp) {
        float density = c.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        int pxValue = (int) ((dp * density) + 0.5f);
        return pxValue;
    }

    public static void showToastResWithGravity(int resId, Context context, int gravity) {
        showToastWithGravity(context.getString(resId), context, Toast.LENGTH_SHORT, gravity);
    }

    /**
     * counts of 1000 or more are shown as 1.1k, smaller ones as they are
     */
    public static String formatCount(int count) {
        // 1234 gives "1.2k" and 999 gives "999". Larger numbers stay in thousands, so 1500000
        // gives "1500.0k". String.format uses the default locale, so the decimal separator may be
        // a comma.
        String ret;
        if (count >= 1000) {
            ret = String.format("%.1fk", count * 1.0f / 1000);
        } else {
            ret = String.format("%d", count);
        }
        Logs.error("formatCount: count = " + count);
        Logs.error("formatCount: result = " + ret);
        return ret;
    }

    public static void showFormattedToast(int stringRes, Context context, String format, String str) {
        String message = StringResources.format(context, stringRes, format, str);
        showToastMessage(message, context, Toast.LENGTH_SHORT);
    }
    public static String basicAuthHeader(String username, String password) {
        // Builds an HTTP Basic Authorization value from "username:password". getBytes() uses the
        // platform default charset, which is UTF-8 on Android.
        String credentials = username + ":" + password;
        // The standard alphabet is used, and NO_WRAP keeps the header on one line.
        return "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
    }

    public static void showToastText(String toastMessage, Context context) {
        showToastMessage(toastMessage, context, Toast.LENGTH_SHORT);
    }
    /**
     * Lists apps that open http links and whose package also provides a Custom Tabs service. The
     * raw ArrayList holds ResolveInfo entries in the order the package manager returned them. An
     * empty list means no such browser was found.
     */
    public static ArrayList getBrowserAppsSupportingCustomTabs(Context context) {

        final PackageManager pm = context.getPackageManager();
        final List<ResolveInfo> allApps = pm.queryIntentActivities(new Intent()
                        .setAction(Intent.ACTION_VIEW)
                        .addCategory(Intent.CATEGORY_BROWSABLE)
                        .setData(Uri.fromParts("http", "", null)),
                0);

        final ArrayList apps = new ArrayList();
        for (ResolveInfo resolveInfo: allApps) {
            Intent intent = new Intent();
            intent.setAction("android.support.customtabs.action.CustomTabsService");
            intent.setPackage(resolveInfo.activityInfo.packageName);
            if (pm.resolveService(intent, 0) != null) {
                apps.add(resolveInfo);
            }
        }
        return apps;
    }

    public static void showToastMessage(String message, Context context, int duration) {
        Toast.makeText(context, message, duration).show();
    }


    /**
     * Returns the publish time string parsed as an int, or 0 when the episode or its time is null
     * or the text is not a valid int. "123" gives 123; "12a" and values beyond int range give 0.
     */
    public static int parsePublishTime(final Episode episode) {
        try {
            if (episode != null && episode.getPublish_time() != null) {
                return Integer.parseInt(episode.getPublish_time());
            }
        } catch (NumberFormatException e) {
            Logs.info("error:e=%s", e);
        }
        return 0;
    }

    public static void showToastWithGravity(String toastMessage, Context context, int duration, int gravity) {
        Toast toast = Toast.makeText(context, toastMessage, duration);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    /**
     * Counts above one are pluralised ("5 episodes"), one gives "1 episode", and zero or negative
     * counts give "No episodes".
     */
    public static String formatEpisodeCount(Long count) {
        if (count > 1) {
            return String.format("%s episodes", count);
        } else if (count == 1) {
            return "1 episode";
        } else {
            return "No episodes";
        }
    }

    /**
     * The directory is appended to the storage path with no separator, so it must start with one.
     * Directory "/eps", id 42 and a URL ending "a.mp3" give "<storage>/eps/42.mp3". The folder is
     * created as a side effect, but the file itself is not. A null storage path returns null.
     */
    public static String getEpisodeFilePath(Context context, Episode episode, String directory) {
        String path = StorageUtils.getStoragePath();
        if(path == null) {
            return null;
        }
        String podcastPath = path + directory;
        String filePath = podcastPath + File.separator + episode.getId() + "." + getFileExtension(episode.getMedia_url());

        File podcastDirectory = new File(podcastPath);
        if (!podcastDirectory.exists()) {
            podcastDirectory.mkdirs();
        }
        return filePath;
    }

    /**
     * Only the last path segment is used, cut at '?', with the piece after its first dot returned;
     * without a dot the result is "epi": "h/a/ep.mp3?x=1" and "h/a/ep.mp3" give "mp3", "a.b.mp3?x"
     * gives "b".
     */
    public static String getFileExtension(String url) {
        // String.split drops trailing empty strings. A URL made only of slashes therefore yields
        // an empty array and "epi", and a URL ending in "/" uses the segment before that slash, so
        // "h/a/" gives "epi".
        String[] pathList = url.split("/");

        int len = pathList.length;
        if (len <= 0) {
            return "epi";
        }
        String fileName = pathList[len - 1];
        String[] nameParts = fileName.split("\\?")[0].split("\\.");
        return nameParts.length > 1 ? nameParts[1] : "epi";
    }

    public static String formatDate(long publish_time) {
        // publish_time is in seconds and is converted to milliseconds here; the date is printed as
        // year-month-day in the device's default time zone.
        Date date = new Date(publish_time * 1000);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * get the directory to save the episodes
     */
    public static String getPodcastDirectory() {
        // Returns a fixed folder below the storage root and creates it on each call if missing; it
        // returns null when there is no storage path. The result of mkdirs is not checked.
        String path = StorageUtils.getStoragePath();
        if(path == null) {
            return null;
        }
        String podcastPath = path + File.separator + "Android/data/com.example.podcastapp/mypodcast";
        File podcastDirectory = new File(podcastPath);
        if (!podcastDirectory.exists()) {
            podcastDirectory.mkdirs();
        }
        Logs.error("get podcast dir=" + podcastPath);
        return podcastPath;
    }

    /**
     * a / b is computed as a float, rounded half-up to four decimals and formatted as a percentage
     * with at most one fraction digit: 1 and 3 give 0.3333, shown as "33.3%". b must be non-zero,
     * since an infinite or NaN quotient makes BigDecimal throw NumberFormatException.
     */
    public static String formatPercent(int a, int b) {
        NumberFormat nf = NumberFormat.getPercentInstance();
        nf.setMaximumFractionDigits(1);
        float percent = (float) a / b;
        BigDecimal bigDecimal = new BigDecimal(percent);
        bigDecimal = bigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP);
        double d = bigDecimal.doubleValue();
        return nf.format(d);
    }

    public static int getScreenHeight(Context c) {
        DisplayMetrics dm = c.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getScreenWidth(Context c) {
        DisplayMetrics dm = c.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * formats a duration in seconds as hh:mm:ss, or mm:ss when under an hour
     */
    public static String formatDuration(long duration) {
        // For example, 3725 seconds is 1 hour, 2 minutes and 5 seconds, giving "01:02:05", and 125
        // gives "02:05". Hours are not capped, so 100 hours prints three digits.
        long time = duration;
        int hours = (int) (time / 3600);
        int minutes = (int) ((time - hours * 3600) / 60);
        int seconds = (int) (time - minutes * 60 - hours * 3600);
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * synchronized locks on the class. Any failure in the lookup returns -1.
     */
    public static synchronized int getVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            return -1;
        }
    }


    public static boolean isNetworkAvailable(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // isAvailable is used rather than a connected check, so a network that is available but
        // not yet connected counts.
        return activeNetwork != null && activeNetwork.isAvailable();
    }


    public static boolean isDeviceIdValid(String deviceId) {
        // The anchors make find act as a full match: exactly 15 ASCII digits. Null input throws,
        // so callers check for empty first, as isGuestUser does.
        Pattern p = Pattern.compile("^[\\d]{15}$");
        Matcher m = p.matcher(deviceId);
        return m.find();
    }


    public static boolean isCellularStreamAllowed(Context c){
        // Reads the key that the streaming branch of the cellular dialogs writes; until that key
        // is set, PbConf's default applies.
        return PreferenceUtils.getBooleanOrDefault(c, "allow_cellular_stream", PbConf.DEFAULT_ALLOW_CELLULAR_STREAM);
    }
}
