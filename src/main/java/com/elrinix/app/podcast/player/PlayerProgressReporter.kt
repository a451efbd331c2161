/*
 * While started, polls the player once a second on the main thread and, when it is playing, fills
 * one reused PlayerProgressEvent and passes it to dispatchProgress for the listener and the
 * launcher widget. On ticks whose whole-second position is a multiple of 10, the map step emits a
 * reused PlayPosition, which is saved through PodcastDao on the io scheduler. Every other tick
 * emits null, which the saver skips. start does nothing while a subscription exists; stop or a
 * stream error clears it so that start can run again.
 */
package com.elrinix.app.podcast.player

import android.content.Context
import com.elrinix.app.podcast.events.PlayerProgressEvent
import com.elrinix.app.podcast.model.PlayPosition
import dao.PodcastDao
import rx.schedulers.Schedulers
import app.lifecycle.AppLifecycleObserver
import logging.Logs
import rx.android.schedulers.AndroidSchedulers
import rx.Observable
import rx.Subscription
import app.util.PreferenceUtils
import app.util.SchedulerProvider
import java.util.concurrent.TimeUnit

class PlayerProgressReporter(private val context: Context,
                             val player: PlayerController,
                             private val listener: ProgressListener?) {
    private var subscription: Subscription? = null
    /**
     * Both objects are reused on every tick, so receivers get the same instance each second rather
     * than a fresh copy.
     */
    private val playPosition = PlayPosition()
    private val progressEvent = PlayerProgressEvent()
    var hasWidgetOnLauncher = PreferenceUtils.getBoolean(
            context, "has_widget_on_launcher", false)

    /**
     * The listener hears progress only while the app is not stopped, unless a launcher widget
     * exists; the widget broadcast depends on the flag alone.
     */
    fun dispatchProgress(event: PlayerProgressEvent) {
        if (!AppLifecycleObserver.isStopped || hasWidgetOnLauncher) {
            listener?.onProgress(event)
        }

        if (hasWidgetOnLauncher) {
            PlayerWidgetProvider.sendProgressBroadcast(context, event)
        }
    }

    fun start() {
        if (subscription != null) return
        // Ticks every second; the position is persisted once every 10 seconds of playback.
        subscription = Observable
                .interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .map {
                    try {
                        if (player.isPlaying) {
                            val item = player.currentItem ?: return@map null
                            val id = item.episode.id
                            progressEvent.episodeId = id
                            progressEvent.position = player.position
                            progressEvent.duration = player.duration
                            progressEvent.parsedDuration = player.currentEpisodeDurationMs
                            // Integer percentage, guarded against a zero duration: position 45000
                            // of duration 180000 gives 25.
                            progressEvent.progress = if (progressEvent.duration > 0) progressEvent.position * 100 / progressEvent.duration else 0
                            dispatchProgress(progressEvent)

                            // Whole seconds decide saving: 20400 ms gives 20, which is saved,
                            // while 21000 gives 21, which is not; position 0 also qualifies.
                            val pos = player.position / 1000
                            if (pos % 10 == 0L) {
                                playPosition.episode_id = id
                                playPosition.play_position = pos
                                return@map playPosition
                            }
                        }
                    } catch (e: Exception) {
                        Logs.error("error: $e")
                    }
                    return@map null
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .subscribe({
                    PositionSaver.save(it)
                }, { e ->
                    Logs.error("error: %s", e)
                    subscription = null
                })
    }


    fun stop() {
        SchedulerProvider.unsubscribe(subscription)
        subscription = null
    }

    interface ProgressListener {
        fun onProgress(event: PlayerProgressEvent)
    }

    private object PositionSaver {
        fun save(position: PlayPosition?) {
            if (position != null) {
                PodcastDao.getInstance()
                        .savePlayPosition(position.episode_id, null, position.play_position)
            }
        }
    }
}
