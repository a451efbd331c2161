package app.player

/**
 * copy() is shallow, so copies share the same item lists.
 */
internal data class PlayingQueue(var playingIndex: Int, var items: List<PlayingItem>, var castItems: List<PlayingCastItem>)
