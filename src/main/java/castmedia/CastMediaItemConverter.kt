package castmedia

import app.player.PlayingItem
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ext.cast.MediaItemConverter

/**
 * Converts the player's media items for a cast session, looking each one up through the provider.
 * No cast device is ever found here (see the Cast stand-ins in stubs/), so nothing is converted.
 */
internal class CastMediaItemConverter(private val provider: PlayingItemProvider) : MediaItemConverter {

    /**
     * Finds the queue entry that a media item was built from, or null.
     */
    internal interface PlayingItemProvider {
        fun findPlayingItem(item: MediaItem): PlayingItem?
    }
}
