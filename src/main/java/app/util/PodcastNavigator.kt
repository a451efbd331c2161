/*
 * Opens a podcast's screen: the tag-list screen when isDownloadRestricted is true, otherwise the
 * podcast screen, passing both the id and the tag.
 */
package app.util

import android.content.Context
import com.elrinix.app.podcast.ui.home.PodcastActivity
import com.elrinix.app.podcast.ui.podcasttag.PodcastTagListActivity

abstract class PodcastNavigator {
    companion object {
        fun openPodcast(context: Context, pdcId: String, pdcTag: String) {
            if (AppUtils.isDownloadRestricted()) {
                PodcastTagListActivity.start(context, pdcId, pdcTag)
            } else {
                PodcastActivity.start(context, pdcId, pdcTag)
            }
        }
    }
}
