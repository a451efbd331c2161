/*
 * Device and platform helpers: Google Play services availability, locale codes, the Android ID,
 * screen orientation, simple emptiness checks, opening URLs, and the logout sequence that clears
 * user data, resets the badge, picks the next screen and exits the app.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.ui.home.LogoutActivity;

import logging.Logs;

import java.util.Collection;
import java.util.List;

public abstract class SystemUtils {


    /**
     * Only ConnectionResult.SUCCESS counts; any other result, such as an update being required,
     * gives false.
     */
    public static boolean isGooglePlayServiceAvailable(Context context) {
        boolean ret = false;
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) ==
                ConnectionResult.SUCCESS) {
            // gps available
            ret = true;
        }
        Logs.info("google play service is available = %b", ret);
        return ret;
    }

    /**
     * Rejects null, empty, "//" and ftp:// URLs.
     */
    public static boolean isValidUrl(String srcUrl) {
        return srcUrl != null && (!"".equals(srcUrl)) && (!"//".equals(srcUrl))
                && (!srcUrl.toLowerCase().startsWith("ftp://"));
    }


    /**
     * Reads the country of the configuration's primary locale, which may be empty when that locale
     * has no region. A null context gives "".
     */
    public static String getCountryCode(Context context) {
        if (context == null)
            return "";
        String country = context.getResources().getConfiguration().locale.getCountry();
        return country;
    }

    public static String getLanguageCode(Context context) {
        if (context == null)
            return "";
        String lang = context.getResources().getConfiguration().locale.getLanguage();
        return lang;
    }


    /**
     * ANDROID_ID is read from secure settings and written to the log as it is.
     */
    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        Logs.info("get android id = %s", androidId);
        return androidId;
    }

    /**
     * From API 25 (N_MR1) the user's system rotation setting always applies and the stored
     * preference is ignored. Below that, "allow_screen_rotation" chooses between fixed portrait
     * and the orientation of the activity underneath.
     */
    public static void setOrientationSetting(Activity activity) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1){
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        } else {
            if (!PreferenceUtils.getBoolean(activity, "allow_screen_rotation")) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                Logs.debugObject("rotaion is closed");
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
                Logs.debugObject("rotaion is opened");
            }
        }
    }

    public static int booleanToInt(boolean b) {
        return b ? 1 : 0;
    }

    public static boolean isEmptyString(String str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isEmptyList(List list) {
        return list == null || list.size() <= 0;
    }

    public static boolean isEmptyArray(String[] list) {
        return list == null || list.length <= 0;
    }
    /**
     * The steps run in order: user data is cleared and the badge reset before navigation. The
     * logout page is shown only once, because its flag is cleared right after it starts; otherwise
     * the pre-login screen opens. The app exits last. The cast requires the application context to
     * be App.
     */
    public static void logoutAndReset(Context c) {
        PreferenceUtils.clearUserData(c);
        badge.BadgeUpdater.reset(c);
        if (PreferenceUtils.shouldShowLogoutPage()) {
            LogoutActivity.Companion.start(c);
            PreferenceUtils.setShowLogoutPage(false);
        } else {
            ActivityNavigator.INSTANCE.startPreLogin(c, true);
        }
        App app = (App) c.getApplicationContext();
        app.exitApp();

    }

    public static boolean isNotEmptyCollection(Collection collection){
        return collection!=null&& collection.size()>0;
    }

    /**
     * Null or empty URLs are ignored. NEW_TASK lets a non-activity context start the viewer. If no
     * app handles the URI, startActivity throws ActivityNotFoundException.
     */
    public static void openUrl(Context c, String url) {
        if(!TextUtils.isEmpty(url)){
            Uri webpage = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            c.startActivity(intent);
        }
    }
}
