package util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.util.ActivityNavigator;
import deeplink.DeepLinkParser;
import logging.Logs;

/**
 * Opens the home screen for an intent that DispatchActivity received; the home screen routes the
 * "action" it is handed (DeepLinkHandler).
 */
public abstract class IntentRouter {

    /**
     * The deep link's query parameters become the home intent's extras.
     */
    public static void handleDeepLink(Activity activity, Intent intent) {
        Uri deepLink = DeepLinkParser.parse(intent);
        Intent home = ActivityNavigator.INSTANCE.createHomeIntent(activity, false);
        if (deepLink != null) {
            for (String name : deepLink.getQueryParameterNames()) {
                home.putExtra(name, deepLink.getQueryParameter(name));
            }
        }
        Logs.info("route deep link %s", deepLink);
        activity.startActivity(home);
    }

    /**
     * The intent's extras (a notification's or the widget's action) go on to the home screen.
     */
    public static void openFromIntent(Activity activity, Intent intent) {
        Intent home = ActivityNavigator.INSTANCE.createHomeIntent(activity, false);
        if (intent != null && intent.getExtras() != null) {
            home.putExtras(intent.getExtras());
        }
        activity.startActivity(home);
    }
}
