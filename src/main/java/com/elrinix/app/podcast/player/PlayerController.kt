/*
 * Runs podcast playback for AudioPlayerService through one current Player: a local ExoPlayer with
 * an on-disk cache, or a CastPlayer while a Cast session is available. A play request goes through
 * preparePlaylist. There, PlaylistBuilder builds a PlayingQueue on the IO scheduler, and on the
 * main thread its results replace positionMap and playlistItems before loadPlaylist hands the
 * media items to the current player. A single Player.Listener, moved between players by
 * switchPlayer, pushes playback state and metadata to the service, saves positions, history and
 * stats, counts completions and closes the player when playback ends. Player indices,
 * playlistItems and the queue's items and castItems lists are built in step, so one index names
 * the same episode in each.
 */
package com.elrinix.app.podcast.player

import android.content.Context
import android.media.audiofx.LoudnessEnhancer
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.text.TextUtils
import rx.android.schedulers.AndroidSchedulers
import androidx.collection.ArrayMap
import castmedia.CastMediaItemConverter
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.elrinix.app.podcast.App
import com.elrinix.app.podcast.events.PlayerProgressEvent
import com.elrinix.app.podcast.model.Episode
import com.elrinix.app.podcast.model.Podcast
import com.elrinix.app.podcast.player.exo.PlaybackStateMapper
import dao.PodcastDao
import logging.Logs
import app.network.UserAgent
import app.player.EpisodePlayHelper
import app.player.PlaybackCallback
import app.player.PlayerConfiguration
import app.player.PlayingItem
import app.player.PlayingQueue
import rx.Subscription
import rx.Observable
import rx.schedulers.Schedulers
import app.util.AppUtils
import app.util.SystemUtils
import java.io.File
import java.util.Collections
import java.util.Locale

/**
 * Implements PlayingItemProvider, so CastMediaItemConverter can map a MediaItem back to its
 * PlayingItem through findPlayingItem.
 */
class PlayerController(mPlayerService: AudioPlayerService) : CastMediaItemConverter.PlayingItemProvider {
    private val service: AudioPlayerService
    /**
     * Holds the last loaded queue; playingIndex is -1 until loadPlaylist runs. switchPlayer
     * reloads items or castItems from here, so a player swap needs no new build.
     */
    private var playlistState: PlayingQueue = PlayingQueue(-1, ArrayList(), ArrayList())
    /**
     * Resume positions in milliseconds, keyed by episode id. PlaylistBuilder stores -1 for an
     * episode with no saved position, switchPlayer stores the live position, and a finished item
     * is set back to 0.
     */
    private val positionMap: ArrayMap<String, Long>
    /**
     * Filled and read by PlaylistBuilder on the IO scheduler while it looks up podcasts.
     */
    private val podcastMap: ArrayMap<String, Podcast>
    /**
     * PlayingItems in player index order, replaced as a whole on the main thread after each build;
     * getItemAt, findPlayingItem and skipToItem all index or search this list.
     */
    private val playlistItems: MutableList<PlayingItem>
    private val audioAttributes: AudioAttributes
    /**
     * The one listener; it is attached only to whichever player is current, so events from the
     * inactive player are not handled.
     */
    private val playerListener: Player.Listener

    /**
     * Stays null when Play services are missing or getSharedInstance throws; castPlayer then stays
     * null too and only the ExoPlayer is used.
     */
    private var castContext: CastContext? = null
    /**
     * Only logs Cast state changes; moving playback is driven by the CastPlayer's
     * SessionAvailabilityListener instead.
     */
    private val castStateListener = CastStateListener { i: Int ->
        logCastState(i)
    }
    private var castPlayer: CastPlayer? = null
    /**
     * Built on first read of exoPlayer; the init block reads it at its end, so the ExoPlayer
     * exists once construction finishes.
     */
    private val exoPlayerLazy: Lazy<ExoPlayer>

    /**
     * Starts as the ExoPlayer and is replaced only in switchPlayer.
     */
    private var player: Player

    /**
     * Released and set to null by closePlayer and stopAndRelease; while it is null, setVoiceBoost
     * and applyPlaybackSettings skip the boost.
     */
    private var volumeBoost: LoudnessEnhancer? = null
    /**
     * Episode id last passed to completeEpisode; loadPlaylist clears it, so the same episode can
     * complete again in a new queue.
     */
    private var lastItemId: String? = null
    /**
     * Created inside the ExoPlayer factory and released by stopAndRelease.
     */
    private var cache: SimpleCache? = null

    /**
     * The in-flight build; it is unsubscribed before a new one starts, so only the latest request
     * reaches its callback.
     */
    private var playlistSubscription: Subscription? = null

    /**
     * Set at the start of every switch. The next STATE_ENDED (4) the listener sees is then ignored
     * and clears the flag, as does reaching STATE_READY (3), so a switch does not close the player
     * and its service.
     */
    private var switching: Boolean = false

    private var pendingSwitchId: String? = null

    private val isCasting: Boolean
        get() = player is CastPlayer

    /**
     * False in ENDED and IDLE, so pause, resume and toggle do nothing before a queue is prepared
     * or after it ends.
     */
    private val isPlaybackActive: Boolean
        get() = player.playbackState != Player.STATE_ENDED &&
                player.playbackState != Player.STATE_IDLE

    private val exoPlayer: ExoPlayer
        get() = exoPlayerLazy.value

    private fun logCastState(state: Int) {
        Logs.info("cast state listener: " + CastState.toString(state))
    }

    /**
     * Returns null when the list is empty or the index is past its end; with 3 items, i = 3 gives
     * null and i = 2 gives the last item.
     */
    private fun getItemAt(i: Int): PlayingItem? {
        return if (playlistItems.size <= 0 || playlistItems.size <= i) {
            null
        } else playlistItems[i]
    }

    /**
     * Only a positive stored position seeks, so a missing entry, 0 or the builder's -1 leave the
     * player where it starts.
     */
    private fun seekToSavedPosition() {
        val key = currentEpisode?.id
        val resume: Long = positionMap[key] ?: 0
        if (resume > 0) {
            player.seekTo(resume)
        }
    }

    /**
     * Moves playback to newPlayer and keeps the place. The old player's index and position are
     * read only while it is active; otherwise index stays -1 and position C.TIME_UNSET, and the
     * new player starts at playlistState.playingIndex from its default position. The old player is
     * stopped and emptied, then the new one gets castItems when it is the CastPlayer and items
     * otherwise, with the same play-when-ready flag.
     */
    private fun switchPlayer(
        newPlayer: Player,
        playWhenReady: Boolean,
    ) {
        val name = if (newPlayer is ExoPlayer)
            "EXO PLAYER"
        else
            "CAST PLAYER"
        // Nothing to move: the listener is attached again and the queue is left as it is.
        if (player == newPlayer) {
            Logs.info("switch to player: $name, NO NEED")
            player.addListener(playerListener)

        } else {
            switching = true
            var itemWindowIndex = -1
            var position = C.TIME_UNSET
            if (player.playbackState != Player.STATE_ENDED
                && player.playbackState != Player.STATE_IDLE
            ) {
                itemWindowIndex = player.currentMediaItemIndex
                position = player.currentPosition
            }
            // Storing the live position lets later loads and cast timeline changes resume from it.
            if (itemWindowIndex >= 0) {
                getItemAt(itemWindowIndex)?.let { positionMap[it.episode.id] = position }
            }
            // The listener is removed before stop and clearMediaItems, so the state changes they
            // cause on the old player are not handled as if playback had ended.
            player.removeListener(playerListener)
            player.stop()
            player.clearMediaItems()
            player = newPlayer
            player.addListener(playerListener)
            Logs.info("switch to player: $name, index = $itemWindowIndex, pos = $position")

            player.setMediaItems(
                if (player is CastPlayer) playlistState.castItems else playlistState.items,
                if (itemWindowIndex >= 0) itemWindowIndex else playlistState.playingIndex,
                position
            )
            player.setPlayWhenReady(playWhenReady)
            player.prepare()
        }
    }

    /**
     * Playing starts progress updates, resets stats for the current episode and activates the
     * service; not playing only stops the updates.
     */
    private fun becomePlaying(isPlaying: Boolean) {
        Logs.info("become playing : is playing = %b", isPlaying)
        if (isPlaying) {
            service.startProgressUpdates()
            service.resetPlayingStats(currentEpisode)
            service.activate()
        } else {
            service.stopProgressUpdates()
        }
    }

    /**
     * Builds the queue by mapping a single emission through PlaylistBuilder on Schedulers.io and
     * delivering it on the main thread. A null ss yields empty lists with playingIndex 0; both
     * callers pass at least the one id. Build errors are logged and passed to listener.onError.
     */
    private fun preparePlaylist(
        id: String,
        ss: Array<String>?,
        listener: PlaybackCallback
    ) {
        Logs.info(
            "prepareDataForPlaying: %s, ids = %s", id, ss?.let {
                it.asList().toString()
            }
        )
        // Cancels an unfinished earlier build, so two quick requests cannot both load a queue.
        playlistSubscription?.unsubscribe()
        val builder = PlaylistBuilder(ss, this, id)
        playlistSubscription = Observable.just(0)
            .map(builder)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                it?.let {
                    // The shared map and list are replaced here on the main thread, which is where
                    // the listener reads them, and before onDataPrepared, so loadPlaylist sees the
                    // new positions.
                    positionMap.clear()
                    positionMap.putAll(builder.builtPositions)
                    playlistItems.clear()
                    playlistItems.addAll(builder.builtItems)
                    Logs.info(
                        "playing data is prepared: items size = %d, mPlayingItemList size = %d",
                        it.items.size, playlistItems.size
                    )
                    listener.onDataPrepared(it)

                }
            }, {
                Logs.tagged("PB-EXO").error("error: $it")
                listener.onError(it)
            })
    }

    /**
     * Re-reads the service configuration on each media item transition. Smart speed and auto play
     * only affect the ExoPlayer, and voice boost only applies while the enhancer exists.
     */
    private fun applyPlaybackSettings() {
        val config: PlayerConfiguration = service.initPlayerSettings()
        setPlaybackSpeed(config.speed)
        if (volumeBoost != null) {
            setVoiceBoost(config.isVolumeBoost)
        }
        setSmartSpeed(config.isSmartSpeed)
        setAutoPlayNext(config.autoPlayNext)
    }

    private fun refreshPlaybackState() {
        Logs.info(
            "update playback state %s",
            PlaybackStateMapper.playerStateName(player.playbackState)
        )
        val st = player.playbackState
        val pos = player.playWhenReady
        val duration = player.currentPosition
        val speed = player.playbackParameters.speed
        val bufferedPos = player.bufferedPosition
        // Arguments are positional: state, play-when-ready flag, current position, speed, buffered
        // position, the current item's metadata and any player error.
        val mcs = PlaybackStateMapper.buildPlaybackState(
            st,
            pos,
            duration,
            speed,
            bufferedPos,
            currentItem?.metadata,
            player.playerError
        )
        service.updatePlaybackState(mcs)

    }

    /**
     * Publishes the current item's metadata with a usable duration. The player's duration wins
     * when it is positive and differs; a value still not positive falls back to
     * currentEpisodeDurationMs. For example, metadata 0 and an unknown player duration with an
     * episode duration of 1800 gives 1,800,000 ms. Nothing is sent when the item or its metadata
     * is missing.
     */
    private fun refreshMetadata() {

        currentItem?.let { item ->
            val metadataCompat =
                item.metadata ?: return
            Logs.info(
                "player-listener-playing item changed: title = %s, position = %d, duration = %d",
                metadataCompat.getString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_TITLE),
                player.currentPosition,
                player.duration
            )
            var duration = metadataCompat
                .getLong(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DURATION)
            if (duration != player.duration && player.duration > 0) {
                duration = player.duration
            }

            if (duration <= 0) {
                duration = currentEpisodeDurationMs
            }
            val fixedMetadata = MediaMetadataCompat.Builder(metadataCompat)
                .putLong(
                    android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DURATION,
                    duration
                ).build()
            service.updateMetadata(fixedMetadata)
        }
    }

    /**
     * Expects data.items to hold data.playingIndex. It copies the queue into playlistState and
     * starts at the stored position of the selected episode. For example, a saved 90,000 stays
     * 90,000, while the builder's -1 or a missing entry becomes 0. It clears lastItemId and sends
     * playlistItems to the service as the new queue.
     */
    private fun loadPlaylist(
        data: PlayingQueue,
        playWhenReady: Boolean
    ) {
        playlistState.playingIndex = data.playingIndex
        playlistState.items = data.items
        playlistState.castItems = data.castItems
        val firstItem = (data.items[data.playingIndex])
        val id = (firstItem as MediaItem).mediaId
        val resume: Long = positionMap[id] ?: 0
        val startMs = if (resume >= 0) resume else 0L
        // The CastPlayer gets castItems, whose URIs come from getMediaUrlWithToken; the ExoPlayer
        // gets the plain items.
        if (isCasting) {
            player.setMediaItems(
                playlistState.castItems,
                playlistState.playingIndex,
                startMs
            )
        } else {
            player.setMediaItems(
                data.items,
                playlistState.playingIndex,
                startMs
            )
        }
        player.setPlayWhenReady(playWhenReady)
        player.prepare()

        val item =
            data.items[playlistState.playingIndex] as MediaItem
        // Pauses right after prepare when the service refuses streaming for the first item, so
        // playback waits even if autoPlay was requested.
        if (!service.isStreamingAllowed(item)) {
            player.pause()
        }
        Logs.info("launch player ${if (player is ExoPlayer) "EXO" else "CAST"}: data.size = %d, playing index = %d", data.items.size, data.playingIndex)
        lastItemId = null
        service.updateQueue(playlistItems)

    }

    /**
     * Like playEpisode, but autoPlay sets play-when-ready. It returns true as soon as the build is
     * scheduled, before anything is loaded. A null ss plays only the given id.
     */
    fun playEpisodeAutoPlay(
        id: String,
        ss: Array<String>?,
        autoPlay: Boolean,
    ): Boolean {
        preparePlaylist(
            id,
            ss ?: arrayOf(id),
            object : PlaybackCallback {

                override fun onDataPrepared(data: PlayingQueue) {
                    loadPlaylist(data, autoPlay)
                }

                override fun onError(error: Throwable) {

                }
            }
        )
        return true
    }

    /**
     * Builds a queue from ss, or from the single id, and starts playing once it is loaded.
     */
    fun playEpisode(
        id: String,
        ss: Array<String>?
    ): Boolean {

        preparePlaylist(
            id,
            ss ?: arrayOf(id),
            object : PlaybackCallback {
                override fun onDataPrepared(data: PlayingQueue) {
                    loadPlaylist(data, true)
                }

                override fun onError(error: Throwable) {
                }
            })

        return true
    }

    /**
     * Completion can be signalled from several listener paths for the same item. lastItemId makes
     * service.completeEpisode run once per consecutive episode.
     */
    fun onItemCompleted(item: PlayingItem?) {
        if (item == null) {
            return
        }
        Logs.info("on player completed item id = " + item.episode.id + ", last id = " + lastItemId)
        if (lastItemId != item.episode.id) {
            service.completeEpisode(item)
            lastItemId = item.episode.id
        }
    }

    /**
     * Linear search matching the episode id to mediaId; the first match wins, and an item outside
     * the current list gives null.
     */
    override fun findPlayingItem(item: MediaItem): PlayingItem? {
        for (playingItem in playlistItems) {
            if (playingItem.episode.id == item.mediaId) {
                return playingItem
            }
        }
        return null
    }

    fun skipToNext() {
        player.seekToNext()
    }

    fun skipToPrevious() {
        player.seekToPrevious()
    }

    /**
     * Moves i milliseconds ahead, clamped at the duration. At 1,750,000 of 1,800,000, i = 30,000
     * goes to 1,780,000 and i = 60,000 goes to 1,800,000. Nothing moves while the duration is
     * unknown or not positive.
     */
    fun seekForward(i: Int): Boolean {
        if (!player.isCurrentMediaItemSeekable) {
            Logs.error("not able to seek in current playback")
            return false
        }
        return if (player.duration > 0) {
            val to = player.currentPosition + i
            player.seekTo(if (to > player.duration) player.duration else to)

            false
        } else {
            false
        }
    }

    /**
     * Moves i milliseconds back, clamped at 0; at 10,000 with i = 15,000 the player goes to 0.
     * Nothing moves while the duration is not positive.
     */
    fun seekBack(i: Int): Boolean {
        if (!player.isCurrentMediaItemSeekable) {
            Logs.error("not able to seek in current playback")
            return false
        }
        return if (player.duration > 0) {
            val to = player.currentPosition - i
            player.seekTo(if (to >= 0) to else 0)
            false
        } else {
            false
        }
    }

    fun pausePlayback() {
        if (isPlaybackActive) {
            player.pause()
        }
    }

    fun resumePlayback() {
        if (isPlaybackActive) {
            player.play()
        }
    }

    /**
     * Flips play-when-ready; onPlayWhenReadyChanged then publishes the new state and starts or
     * stops progress updates.
     */
    fun togglePlayPause() {
        Logs.info("PB-EXO, play pause")
        if (isPlaybackActive) {
            val shouldPlay = player.playWhenReady
            player.setPlayWhenReady(!shouldPlay)
        }
    }

    /**
     * Sets the enhancer on or off and broadcasts the flag as player_volume_boost_changed under key
     * enable. An exception from the audio effect is logged, and then no event is sent.
     */
    fun setVoiceBoost(seconds: Boolean) {
        Logs.info("enable voice boost = %b", seconds)
        if (volumeBoost != null) {
            try {

                volumeBoost?.setEnabled(seconds)
                service.sendSessionEvent("player_volume_boost_changed",
                    Bundle().apply {
                        putBoolean("enable", seconds)
                    })
            } catch (e: Exception) {
                Logs.error("error: %s", e)
            }
        }

    }

    /**
     * The position is in milliseconds of the current item; nothing moves when that item is not
     * seekable.
     */
    fun seekTo(i: Long): Boolean {
        Logs.info("seek to = %d", i)
        if (!player.isCurrentMediaItemSeekable) {
            Logs.error("not able to seek in current playback")
            return false
        }
        if (player.isCurrentMediaItemSeekable) {
            player.seekTo(i)
        }
        return false
    }

    /**
     * queueId is matched against PlayingItem.index, which PlaylistBuilder numbers from 1, while
     * the player index counts from 0. For example, queueId 2 seeks to player index 1 at that
     * episode's stored position. Playback then starts if it was paused, and an unknown id changes
     * nothing.
     */
    fun skipToItem(queueId: Long) {
        Logs.info("skip to play item: $queueId")

        var itemIndex = 0
        for (item in playlistItems) {
            if (item.index.toLong() == queueId) {
                val seekTo = positionMap[item.episode.id] ?: 0L
                player.seekTo(
                    itemIndex,
                    seekTo
                )
                if (!isPlayWhenReady) {
                    player.setPlayWhenReady(true)
                }
                break
            }
            itemIndex++
        }
    }

    //set auto play to list
    fun setAutoPlayNext(state: Int) {
        // Mapping: 1 means on, 0 and -1 (the sleep timer's end of episode) mean off, 2 means on
        // unless the service restricts auto play, and any other value means off.
        val autoPlayNext = when (state) {
            1 -> true
            -1, 0 -> false
            2 -> {
                service.playingDownloaded
            }
            else -> {
                false
            }
        }
        // Only the ExoPlayer honours this, and pausing at each item's end is the inverse of auto
        // play; state 0 makes playback stop after the current episode.
        val exoPlayer = player as? ExoPlayer
        exoPlayer?.setPauseAtEndOfMediaItems(!autoPlayNext)
        Logs.info("set auto play next: $autoPlayNext, $state")
    }

    /**
     * Turns silence skipping on or off; both the change and the session event happen only while
     * the ExoPlayer is current.
     */
    fun setSmartSpeed(seconds: Boolean) {
        Logs.info("enable smart speed = %b", seconds)
        (player as? ExoPlayer)?.let {
            it.setSkipSilenceEnabled(seconds)
            service.sendSessionEvent("player_smart_speed_changed", Bundle().apply {
                putBoolean("enable", seconds)
            })
        }
    }

    /**
     * Called when playback ends. It stops and empties the current player, releases the enhancer,
     * and shuts the service down. The players themselves stay alive; only stopAndRelease releases
     * them.
     */
    fun closePlayer() {
        Logs.info("audio player closed")
        player.stop()
        player.clearMediaItems()
        service.sendSessionEvent("playlist_completed", null)
        volumeBoost?.setEnabled(false)
        volumeBoost?.release()
        volumeBoost = null
        service.deactivate()
        service.stopProgressUpdates()
        service.stopSelf()
    }

    /**
     * The single-argument PlaybackParameters keeps pitch at 1.0.
     */
    fun setPlaybackSpeed(speed: Float) {
        val i = PlaybackParameters(speed)
        player.setPlaybackParameters(i)
    }

    /**
     * Tears down both players, the cache and the enhancer. The cache is released after the
     * ExoPlayer, whose data sources read through it.
     */
    fun stopAndRelease() {
        Logs.info("audio player released")
        castContext?.removeCastStateListener(castStateListener)
        castPlayer?.stop()
        castPlayer?.removeListener(playerListener)
        castPlayer?.release()
        exoPlayer.stop()
        exoPlayer.removeListener(playerListener)
        exoPlayer.release()
        cache?.release()
        volumeBoost?.setEnabled(false)
        volumeBoost?.release()
        volumeBoost = null
    }

    /**
     * Converts the current episode's duration to milliseconds: 1800 becomes 1,800,000. It is 0
     * with no current episode or when the conversion throws.
     */
    val currentEpisodeDurationMs: Long
        get() {
            var durationMs: Long = 0
            val episode = currentEpisode
            if (episode != null) {
                try {
                    durationMs = episode.duration.toInt() * 1000L
                } catch (e: Exception) {
                    Logs.error("error: $e")
                }
            }
            return durationMs
        }
    val currentEpisode: Episode?
        get() {
            val currentItem = currentItem
            return currentItem?.episode
        }

    /**
     * Maps the player's current index into playlistItems; null when that index lies past the list.
     */
    val currentItem: PlayingItem?
        get() {
            val currentIndex = player.currentMediaItemIndex

            return getItemAt(currentIndex)
        }
    val currentPodcast: Podcast?
        get() {
            val currentItem = currentItem
            return currentItem?.podcast
        }

    /**
     * The object changes on every Cast switch, so a caller should not keep it across one.
     */
    val playerDirect: Player
        get() = player

    val position: Long
        get() = player.currentPosition

    val duration: Long
        get() = player.duration

    val isPlayWhenReady: Boolean
        get() = player.playWhenReady

    val isPlaying: Boolean
        get() = player.isPlaying

    /**
     * The listener is built before the Cast setup and the ExoPlayer, because both attach it.
     */
    init {
        this.service = mPlayerService
        positionMap = ArrayMap()
        podcastMap = ArrayMap()
        playlistItems = mutableListOf()

        // Passed to the ExoPlayer with audio focus handling turned on.
        audioAttributes = AudioAttributes.Builder()
            .setContentType(1)
            .setUsage(1)
            .build()

        playerListener = object : Player.Listener {

            // Publishes state on every play-when-ready change. The service is treated as playing
            // only when play-when-ready is set and the player is ready or buffering.
            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                Logs.info(
                    "player-listener-onPlayWhenReadyChanged: playWhenReady = %b, reason = %s, state = %s",
                    playWhenReady, PlaybackStateMapper.describeReason(reason), PlaybackStateMapper
                        .playerStateName(player.playbackState)
                )
                // This reason, which the next log names end of media item, comes when the player
                // pauses at an item's end under auto play off. The item is then counted complete,
                // and a sleep offset of -1 resets both sleep fields to 0.
                if (5 == reason) {
                    Logs.info("player-listener-PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM")
                    Logs.info(
                        "on player when ready value = %d, select = %d",
                        AudioPlayerService.sleepDeadline,
                        AudioPlayerService.sleepOffset
                    )
                    if (AudioPlayerService.sleepOffset == -1L) {
                        AudioPlayerService.sleepDeadline = 0
                        AudioPlayerService.sleepOffset = 0
                    }
                    onItemCompleted(currentItem)
                }
                refreshPlaybackState()
                becomePlaying(playWhenReady && (player.playbackState == Player.STATE_READY || player.playbackState == Player.STATE_BUFFERING))
            }

            // Acts only while casting. Each change with a current item refreshes metadata, seeks
            // to the saved position, saves history and records the index in playlistState, so a
            // switch back to the ExoPlayer resumes at that item.
            override fun onTimelineChanged(
                timeline: Timeline,
                reason: Int
            ) {
                Logs.info(
                    "player-listener-onTimelineChanged: %s, cur index = %d, total = %d, isCasting = %b",
                    PlaybackStateMapper.timelineChangeReasonName(reason),
                    player.currentMediaItemIndex,
                    player.mediaItemCount,
                    isCasting
                )
                if (isCasting) {
                    if (player.currentMediaItemIndex >= 0 && player.mediaItemCount > 0) {
                        refreshMetadata()
                        seekToSavedPosition()
                        service.savePlayHistory(currentItem)
                        playlistState.playingIndex = player.currentMediaItemIndex
                    }
                }
            }

            // Saves the episode's stats every time playback stops, whatever the cause.
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                Logs.info(
                    "player-listener-onIsPlayingChanged: playing is %b, play when ready = %b, state = %s, reason = %s",
                    isPlaying, player.playWhenReady, PlaybackStateMapper.playerStateName(player.getPlaybackState()), PlaybackStateMapper.suppressionReasonName(player.playbackSuppressionReason)
                )
                refreshPlaybackState()
                becomePlaying(isPlaying)
                if (!isPlaying) {
                    service.savePlayingStats(currentEpisode)
                }
            }

            // Publishes state and sends widget progress on every discontinuity. Only user seeks
            // store the position, in whole seconds: 95,400 ms is saved as 95.
            override fun onPositionDiscontinuity(reason: Int) {

                Logs.info(
                    "player-listener-on position discontinuity: reason = %s, pos = %d",
                    PlaybackStateMapper.seekReasonName(reason),
                    player.currentPosition
                )
                refreshPlaybackState()
                currentItem?.let { item ->
                    if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                        Logs.info("audio player exo seek save position = %s", player.currentPosition)
                        EpisodePlayHelper.savePlayPosition(
                            item.episode.id,
                            (player.currentPosition / 1000).toInt()
                        )
                    }
                    service.playerWidget.dispatchProgress(
                        PlayerProgressEvent().apply {
                            episodeId = item.episode.id
                            duration = player.duration
                            parsedDuration = currentEpisodeDurationMs
                            position = player.currentPosition
                        }
                    )
                }
            }

            // Handles each item change: finishing the previous item for reason 1, resetting sleep
            // fields for reason 3, then per-item setup and playback gates. A null item ends
            // handling early.
            override fun onMediaItemTransition(item: MediaItem?, reason: Int) {
                Logs.info(
                    "player-listener-onMediaItemTransition: %s, %s, %s, playlist size = %d",
                    item?.mediaId,
                    PlaybackStateMapper.mediaItemTransitionReasonName(reason),
                    PlaybackStateMapper
                        .playerStateName(player.getPlaybackState()),
                    player.mediaItemCount
                )
                if (item == null) {
                    return
                }
                if (1 == reason) {
                    seekToSavedPosition()
                    val pendingItemIndex = player.previousMediaItemIndex
                    var pendingItem: PlayingItem? = null
                    // previousMediaItemIndex is C.INDEX_UNSET when there is no earlier item, so
                    // the first item completes nothing. Otherwise the earlier item is counted
                    // complete, its stored position is set to 0 so a replay starts from the top,
                    // and its stats are saved.
                    if (pendingItemIndex >= 0) {
                        pendingItem =  playlistItems[player.previousMediaItemIndex]
                        Logs.info("process one item completion: %d, item = %s", pendingItemIndex, pendingItem)
                        onItemCompleted(pendingItem)
                        positionMap[pendingItem.episode.id] = 0
                        service.savePlayingStats(pendingItem.episode)
                        playlistState.playingIndex = player.currentMediaItemIndex
                    }
                    service.resetPlayingStats(pendingItem?.episode)
                }

                if (3 == reason) {
                    Logs.info("AudioPlayerService.sleepSelectedValue = %d", AudioPlayerService.sleepOffset)
                    if (AudioPlayerService.sleepOffset == -1L) {
                        AudioPlayerService.sleepDeadline = 0
                        AudioPlayerService.sleepOffset = 0
                    }

                }

                pendingSwitchId = null

                // Settings are applied again for each item, because the service configuration may
                // allow auto play for one item and not another. History is saved before the gates
                // below.
                currentItem?.let { playingItem ->
                    refreshMetadata()
                    applyPlaybackSettings()
                    refreshPlaybackState()
                    service.savePlayHistory(playingItem)

                    // The streaming check is skipped while casting. When it refuses the item,
                    // playback pauses and confirm_cellular_streaming asks for a decision;
                    // otherwise the playability check may pause it and send premium_episode_event
                    // with the episode id.
                    if (!isCasting && !service.isStreamingAllowed(item)
                    ) {
                        Logs.info("player-listener-playing item changed: allow cellular streaming: %b", false)
                        player.pause()

                        service.sendSessionEvent("confirm_cellular_streaming", null)
                    } else {
                        if (!service.isPlayable(
                                playingItem.podcast,
                                playingItem.episode
                            )
                        ) {
                            Logs.info("player-listener-playing item changed: check premium = %b", false)
                            player.pause()

                            service.sendSessionEvent("premium_episode_event", Bundle().apply {
                                putString("episode_id", playingItem.episode.id)
                            })
                        }

                    }
                }
            }

            // READY clears the switching flag. ENDED after a switch is ignored once; otherwise the
            // current item counts as complete only when there is no player error, and the player
            // is closed either way.
            override fun onPlaybackStateChanged(playbackState: Int) {
                Logs.info(
                    "player-listener-onPlaybackStateChanged: state = %s, error = %s",
                    PlaybackStateMapper.playbackStateName(playbackState),
                    PlaybackStateMapper.errorMessage(player.playerError)
                )
                refreshPlaybackState()
                if (playbackState == Player.STATE_READY) {
                    switching = false
                }
                if (playbackState == Player.STATE_ENDED) {
                    if (switching) {
                        Logs.info("player-listener-playback state changed: STATE_ENDED, but is switching")
                        switching = false
                        return
                    }
                    if (player.playerError == null) {
                        onItemCompleted(currentItem)
                    }
                    this@PlayerController.closePlayer()
                }
            }

            override fun onPlaybackParametersChanged(params: PlaybackParameters) {
                Logs.info("player-listener-onPlaybackParametersChanged: %s", params)
                refreshPlaybackState()
            }

            // Only logs: the error code, message, and the current item's media id and URI.
            // Playback is neither retried nor closed here.
            override fun onPlayerError(error: PlaybackException) {
                Logs.error(
                    "player-listener-onPlayerError: %s, code = %s, cause = %s",
                    error,
                    PlaybackStateMapper.errorMessage(error),
                    error.cause
                )
                try {
                    currentItem?.metadata?.let { metadata ->
                        val event = String.format(
                            Locale.US,
                            "c:%d, m:%s, eid:%s, url=%s",
                            error.errorCode,
                            PlaybackStateMapper.errorMessage(error),
                            metadata.getString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_MEDIA_ID),
                            metadata.getString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_MEDIA_URI)
                        )
                        Logs.error("firebase event: %s", event)
                    }
                } catch (e: Exception) {
                    Logs.error("error: %s", e)
                }
            }
        }
        // Cast support needs Play services. If getSharedInstance throws, castContext stays null
        // and no CastPlayer is created.
        if (SystemUtils.isGooglePlayServiceAvailable(App.context)) {
            // use cast player
            try {
                castContext = CastContext.getSharedInstance(
                    mPlayerService
                )
                castContext?.addCastStateListener(castStateListener)
            } catch (ex: Exception) {
                Logs.error("cast player support gps, but still error = $ex")
            }
            castContext?.let {
                castPlayer = CastPlayer(
                    it,
                    CastMediaItemConverter(this)
                )
                castPlayer?.setSessionAvailabilityListener(object :
                    SessionAvailabilityListener {
                    // Both callbacks carry the old player's play-when-ready flag over, so a paused
                    // episode stays paused after the move.
                    override fun onCastSessionAvailable() {
                        Logs.info("on cast session available")
                        switchPlayer(castPlayer!!, player.playWhenReady)
                    }

                    override fun onCastSessionUnavailable() {
                        Logs.info("on cast session unavailable!!!")
                        //transfer playback state
                        switchPlayer(exoPlayer, player.playWhenReady)
                    }
                })
            }
        }
        // Builds the ExoPlayer. HTTP requests use the app's user agent and follow cross-protocol
        // redirects. Reads go through a CacheDataSource when a cache was obtained, and straight to
        // the network otherwise. Pause at end of items starts on, so playback stops after each
        // item until applyPlaybackSettings runs.
        exoPlayerLazy = lazy {
            Logs.info("init exo player 0")
            val context: Context = service.applicationContext
            val userAgent = UserAgent.buildUserAgent()
            val dataSourceFactory = DefaultHttpDataSource
                .Factory().setUserAgent(userAgent).setAllowCrossProtocolRedirects(true)
            // SimpleCache allows one instance per folder, so any earlier instance is released
            // first.
            cache?.release()
            cache = obtainCache()
            var cacheDataSourceFactory: CacheDataSource.Factory? = null
            cache?.let {
                cacheDataSourceFactory = CacheDataSource.Factory().also { factory ->
                    factory.setCache(it)
                    factory.setUpstreamDataSourceFactory(dataSourceFactory)
                }
            }
            val dataSource = cacheDataSourceFactory?.let {
                DefaultDataSource.Factory(context, it)
            } ?: DefaultDataSource.Factory(context, dataSourceFactory)
            val mediaSourceFactory = DefaultMediaSourceFactory(dataSource)
            val exoPlayer = ExoPlayer
                .Builder(context, mediaSourceFactory)
                .setWakeMode(2)
                .setHandleAudioBecomingNoisy(true)
                .setAudioAttributes(audioAttributes, true)
                .build()
            exoPlayer.addListener(playerListener)
            exoPlayer.setPauseAtEndOfMediaItems(true)
            exoPlayer
        }
        // Reading exoPlayer here builds the lazy ExoPlayer during construction.
        player = exoPlayer
    }

    /**
     * Opens an LRU cache of 100 × 1024 × 1024 = 104,857,600 bytes in cacheDir/exo_cache. It
     * returns null on failure, and the player then runs uncached.
     */
    private fun obtainCache(): SimpleCache? {
        var cache: SimpleCache? = null
        try {
            val applicationContext: Context = service.applicationContext
            val evictor = LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024.toLong())
            val cacheDir = File(applicationContext.cacheDir, "exo_cache")
            cache = SimpleCache(
                cacheDir,
                evictor,
                StandaloneDatabaseProvider(applicationContext)
            )
        } catch (e: Exception) {
            Logs.error("error: $e")
        }
        return cache
    }

    companion object

    /**
     * Runs on the IO scheduler and rebuilds builtItems and builtPositions from
     * scratch. Episodes that are missing, unplayable or hidden by the premium filter are dropped,
     * so list positions count kept episodes only. preparePlaylist copies them into the
     * controller's lists on the main thread.
     */
    internal class PlaylistBuilder(
        private val ss: Array<String>?,
        private val controller: PlayerController,
        private val s: String
    ) : (Int) -> PlayingQueue {

        val builtPositions: MutableMap<String, Long> = ArrayMap()
        val builtItems: MutableList<PlayingItem> = mutableListOf()

        /**
         * The argument is ignored. Each call starts from empty lists and reads the premium
         * restriction once for the whole build.
         */
        override fun invoke(integer: Int): PlayingQueue {
            builtPositions.clear()
            builtItems.clear()
            val isPremium = AppUtils.isPremiumRestricted()
            return PlayingQueue(0, ArrayList(), ArrayList()).also { playingQueue ->
                if (ss != null) {
                    // queueIndex counts kept episodes only. For ids [a, b, c] with b dropped, a
                    // sits at index 0 and c at 1. If the requested id is dropped, playingIndex
                    // stays 0 and the first kept episode plays.
                    var queueIndex = 0
                    for (id in ss) {
                        val episode = PodcastDao.getInstance()
                            .getEpisodeById(id)

                        // An episode is kept when it exists and is playable, and the premium
                        // filter is off, the user is not restricted, or the episode is not
                        // premium.
                        if (!AppUtils.isEmpty(episode)
                            && (!AppUtils.isPremiumFilterEnabled() || !isPremium || !episode.isPremium)
                            && Episode.checkPlayable(episode)) {
                            // playingIndex is set before the increment and counts from 0, while
                            // PlayingItem gets the incremented value: the third kept episode has
                            // playingIndex 2 and index 3.
                            if (episode.id == s) {
                                playingQueue.playingIndex = queueIndex
                            }
                            queueIndex++

                            val seconds = PodcastDao.getInstance().getPlayPosition(episode.id)

                            var podcast: Podcast? = controller.podcastMap[episode.podcast_id]
                            if (podcast == null) {
                                podcast =
                                    PodcastDao.getInstance().getPodcastById(episode.podcast_id)
                            }
                            if (podcast != null) {
                                controller.podcastMap[episode.id] = podcast
                            }

                            val url =
                                EpisodePlayHelper.getPlayUrl(episode, controller.service)
                            var mimeType = "video/*"
                            if (EpisodePlayHelper.isM3u8Url(url)) {
                                mimeType = "application/x-mpegURL"
                            } else if (AppUtils.isAudioFormat(episode)) {
                                mimeType = "audio/*"
                            }

                            var builder =
                                MediaItem.Builder()
                                    .setMediaId(episode.id)
                                    .setMediaMetadata(
                                        MediaMetadata.Builder()
                                            .setTitle(episode.title).build()
                                    )
                                    .setMimeType(mimeType)
                                    .setUri(url)

                            // A subtitle is attached only when the episode has a subtitle URL and
                            // its mime type resolves; it becomes the item's single subtitle track.
                            if (!TextUtils.isEmpty(episode.subtitleUrl)) {
                                val url =
                                    EpisodePlayHelper.getCastSubtitleUrl(episode)
                                Logs.info("init media item subtitle url = $url")
                                val mimeTypes =
                                    EpisodePlayHelper.getSubtitleMimeType(episode.subtitleUrl)

                                if (!TextUtils.isEmpty(mimeTypes)) {
                                    val uri: Uri = Uri.parse(url)
                                    builder = builder.setSubtitles(
                                        Collections.singletonList(
                                            MediaItem.Subtitle(
                                                uri,
                                                mimeTypes,
                                                "en",
                                                1
                                            )
                                        )
                                    )
                                }

                            }

                            val item = builder.build()
                            Logs.info(
                                "init metadata: play position = "
                                        + ((seconds * 1000).toLong())
                                        .toString() + ", mimeType = " + mimeType
                            )
                            // Stored seconds become milliseconds: 42 becomes 42,000. A value that
                            // is not positive stores -1, which loadPlaylist turns into a start at
                            // 0 and seekToSavedPosition ignores.
                            if (seconds > 0) {
                                builtPositions[episode.id] = (seconds * 1000).toLong()
                            } else {
                                builtPositions[episode.id] = -1
                            }

                            // The metadata gets the 1-based queueIndex and the size of the
                            // requested id list, which also counts dropped ids.
                            val dynamicMetadata = controller.service.getPlayingMetadata(
                                episode,
                                podcast,
                                queueIndex,
                                ss.size
                            )!!

                            val podcastItem = PlayingItem(
                                episode,
                                podcast,
                                dynamicMetadata,
                                queueIndex
                            )
                            builtItems.add(podcastItem)

                            // builtItems, items and castItems are appended in the same
                            // iteration. A player index is therefore valid in all three lists.
                            playingQueue.items.add(item)

                            // Built from the same builder, so id, title, mime type and subtitles
                            // match the local item; only the URI comes from getMediaUrlWithToken.
                            val castItem =
                                builder.build().buildUpon()
                                    .setUri(EpisodePlayHelper.getMediaUrlWithToken(episode))
                                    .build()
                            playingQueue.castItems.add(castItem)
                        }
                    }
                }
            }

        }
    }
}
