/*
 * Opens a URL in a Chrome Custom Tab that uses the app's toolbar color and its enter and exit
 * animations. It turns off instant apps and the share action. The tab is built fresh on every
 * call, so no state is kept between launches.
 */
package app.util

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import app.lifecycle.AnimIds
import app.lifecycle.ColorIds

object CustomTabsHelper {

    @JvmStatic
    fun openCustomTab(url: String, context: Context) {
        val builder = CustomTabsIntent.Builder()
        // ContextCompat resolves the color resource against the given context, so the toolbar
        // follows that context's theme.
        val backgroundColor = ContextCompat.getColor(context, ColorIds.toolbarColor)

        // Set the color scheme params for the custom tab UI.
        val colorSchemeParams = CustomTabColorSchemeParams.Builder()
            .setToolbarColor(backgroundColor)
            .build()


        // Configure the custom tabs intent.
        builder.apply {
            setInstantAppsEnabled(false)
            setShareState(CustomTabsIntent.SHARE_STATE_OFF)
            setStartAnimations(context, AnimIds.startEnterAnim, AnimIds.startExitAnim)
            setExitAnimations(context, AnimIds.exitEnterAnim, AnimIds.exitExitAnim)
            setDefaultColorSchemeParams(colorSchemeParams)
        }
        // Uri.parse does not check the string, so a malformed url only fails when the tab tries to
        // load it.
        val customTabsIntent = builder.build()

        // Launch the URL in a custom tab.
        customTabsIntent.launchUrl(context, Uri.parse(url))
    }
}
