/*
 * Reads the string for ResourceIds.localizedText in the given context's language, logs it and
 * returns it.
 */
package app.util

import android.content.Context
import app.lifecycle.ResourceIds
import logging.Logs

object StringResourceUtil {
    @JvmStatic
    fun getLocalizedString(context: Context) : String {
        // The context decides the language, so a context whose resources were changed by
        // LocaleHelper gives that language's text.
        val c = context.getString(ResourceIds.localizedText)
        Logs.info("c = $c")
        return c
    }
}
