package util

import android.app.Activity
import android.content.Intent
import app.util.ActivityNavigator

/**
 * Hands a notification, widget or link intent on to the home screen, whose deep-link handling
 * routes on the "action" extra.
 */
object IntentRouter {

    /**
     * The link's query values become extras of the home intent.
     */
    @JvmStatic
    fun handleDeepLink(activity: Activity, intent: Intent) {
        val home = ActivityNavigator.createHomeIntent(activity, false)
        intent.data?.let { data ->
            for (name in data.queryParameterNames) {
                home.putExtra(name, data.getQueryParameter(name))
            }
        }
        activity.startActivity(home)
    }

    /**
     * The intent's own extras (action, episode and podcast ids) go on to the home intent.
     */
    @JvmStatic
    fun openFromIntent(activity: Activity, intent: Intent) {
        val home = ActivityNavigator.createHomeIntent(activity, false)
        intent.extras?.let { home.putExtras(it) }
        activity.startActivity(home)
    }
}
