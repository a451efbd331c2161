/*
 * Holds the current index and two ExoPlayer media item lists.
 */
package app.player

import com.google.android.exoplayer2.MediaItem

data class PlayingQueue(var playingIndex: Int, var items: MutableList<MediaItem>, var castItems: MutableList<MediaItem>)
