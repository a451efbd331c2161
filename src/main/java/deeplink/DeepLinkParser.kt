package deeplink

import android.content.Intent

object DeepLinkParser {

    /**
     * Returns the "action" of a link such as scheme://open?action=showEpisode&episode_id=1, or null
     * when the intent carries no hierarchical link with an action.
     */
    @JvmStatic
    fun parse(intent: Intent?): String? {
        val data = intent?.data ?: return null
        return if (data.isHierarchical) data.getQueryParameter("action") else null
    }
}
