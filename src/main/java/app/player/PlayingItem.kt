/*
 * Groups an episode, its optional podcast, its media metadata and its position.
 */
package app.player

import android.support.v4.media.MediaMetadataCompat
import com.elrinix.app.podcast.model.Episode
import com.elrinix.app.podcast.model.Podcast

data class PlayingItem(
    val episode: Episode,
    val podcast: Podcast?,
    var metadata: MediaMetadataCompat,
    val index: Int
)
