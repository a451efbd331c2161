/*
 * Keeps one app-wide connection to the audio player service and exposes its state as LiveData for
 * the UI. connect builds a MediaBrowserCompat; on connection, BrowserConnectionCallback creates
 * the MediaControllerCompat and attaches the shared ControllerCallback, which turns session
 * callbacks and events into LiveData values. Commands go back through the controller's transport
 * controls, so they only take effect between a successful connect and session destruction.
 * playEpisode loads the episode off the main thread, checks access and type, then resumes, ignores
 * or restarts playback.
 */
package app.player

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.Gravity
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.dialog.GuestRedirectDialogs
import app.playlist.EpisodeRepository
import app.util.ActivityNavigator
import app.util.AppUtils
import app.util.BundleUtil
import com.elrinix.app.podcast.events.PlayerProgressEvent
import com.elrinix.app.podcast.model.Episode
import com.elrinix.app.podcast.player.AudioPlayerService
import com.elrinix.app.podcast.player.LastPlayHistory
import com.elrinix.app.podcast.player.exo.MediaSessionEvent
import com.elrinix.app.podcast.player.exo.PlaybackStateMapper
import com.elrinix.app.podcast.ui.pdf.PdfReaderActivity
import dao.PodcastDao
import rx.schedulers.Schedulers
import logging.Logs
import rx.android.schedulers.AndroidSchedulers
import rx.Observable

object PlayerManager {
    /**
     * Set in onConnected and posted null when the session is destroyed; commands below silently do
     * nothing while it is null.
     */
    val controller = MutableLiveData<MediaControllerCompat?>()
    /**
     * metadata, playbackState, cellularConfirm and progress are the fields clearState nulls; the
     * others keep their last value across episodes.
     */
    val metadata = MutableLiveData<MediaMetadataCompat?>()
    val playbackState = MutableLiveData<PlaybackStateCompat?>()
    val premiumEpisodeId = MutableLiveData<String?>()
    /**
     * Receives the cellular confirmation event and also every session event that onSessionEvent
     * does not recognise.
     */
    val cellularConfirm = MutableLiveData<MediaSessionEvent?>()
    val progress = MutableLiveData<PlayerProgressEvent?>()
    val volumeBoost = MutableLiveData<Boolean?>()
    val smartSpeed = MutableLiveData<Boolean?>()

    var browser: MediaBrowserCompat? = null
        private set

    /**
     * Follows metadata, so it is null after clearState and becomes emptyMetadata's media ID after
     * a terminal playback state.
     */
    val mediaId: LiveData<String?> = metadata.map {
        it?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
    }

    /**
     * Created on first use, which happens on the IO thread in playInternal when the episode is not
     * in the local database.
     */
    private val service by lazy {
        EpisodeRepository()
    }

    /**
     * Asks the service to resume the last history only when nothing is loaded (state null, NONE or
     * STOPPED); with another state, or no controller yet, the call does nothing.
     */
    fun restoreLastPlaylist() {
        Logs.info("restore last playlist = %d", playbackState.value?.state)
        if (playbackState.value == null || playbackState.value?.state == PlaybackStateCompat.STATE_NONE ||
                        playbackState.value?.state == PlaybackStateCompat.STATE_STOPPED) {
            if (controller.value != null) {
                // Old values are dropped first so observers do not show the previous episode while
                // the service reloads.
                clearState()
                controller.value?.transportControls?.sendCustomAction("com.elrinix.app.vincasts.audioplayer.resumelasthistory", null)
            }
        }
    }

    /**
     * Starts true so the first restoreOnce call runs the restore; afterwards it stays false for
     * the life of the process.
     */
    private var restored = true

    fun restoreOnce() {
        if (restored) {
            restoreLastPlaylist()
            restored = false
        }
    }

    fun sendCustomCommand(cmd: String, bundle: Bundle?) {
        controller.value?.transportControls?.sendCustomAction(cmd, bundle)
    }

    private fun clearState() {
        playbackState.value = null
        cellularConfirm.value = null
        metadata.value = null
        progress.value = null
    }

    /**
     * Disconnecting the old browser first keeps a single live connection; the browser gets the
     * application context, while the callback keeps the given context for its toasts.
     */
    fun connect(context: Context) {
        val cls = AudioPlayerService::class.java
        val service = ComponentName(context.packageName, cls.name)
        val connectCallback = BrowserConnectionCallback(context)
        val appContext: Context = context.applicationContext
        this.browser?.disconnect()
        val browser = MediaBrowserCompat(appContext, service, connectCallback, null)
        this.browser = browser
        browser.connect()
    }

    /**
     * One shared instance, so onConnected can unregister it from the previous controller before
     * registering it on the new one.
     */
    private val callback = ControllerCallback()

    fun playEpisode(activity: Activity, id: String, tag: String?) {
        playInternal(activity, id, tag, null, false)
    }

    fun playInternal(context: Activity, id: String, tag: String?, episodeIds: Array<String>?, downloaded: Boolean) {
        // The database lookup and network fetch run on the IO thread; the result and any error are
        // handled on the main thread.
        Observable.just(0).map {
            var episode = PodcastDao.getInstance().getEpisodeById(id)
            if (episode == null) {
                val episodeObject = service.fetchEpisode(id, tag)
                if (episodeObject != null) {
                    episode = episodeObject.episode
                }
            }
            // Without a queue the history lists just this episode, e.g. id "42" gives ["42"],
            // though playFromMediaId still receives null.
            val episodeIdsToShow = episodeIds ?: arrayOf(id)
            // Recorded before the playability check, so an episode that fails it still becomes the
            // last history.
            lastPlayHistory = LastPlayHistory(id, episodeIdsToShow)
            if (Episode.checkPlayable(episode)) {
                return@map episode
            }
            // Unplayable episodes end in the error handler, which shows this message as a toast.
            throw Exception("Invalid Episode")
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(handle@{ episode: Episode? ->
                    if (episode == null) {
                        return@handle
                    }
                    // Guest users with an expired trial cannot start premium episodes; they get a
                    // redirect prompt and nothing plays.
                    if (AppUtils.isTrialExpired()
                            && AppUtils.isGuestUser()
                            && episode.isPremium) {
                        Logs.info("current is guest user")
                        GuestRedirectDialogs.showGuestRedirectPrompt(context)
                        return@handle
                    }
                    // PDF episodes open in the reader instead of the player and skip the episode
                    // screen.
                    if (AppUtils.isPdfEpisode(episode)) {
                        PdfReaderActivity.launch(context, episode)
                        return@handle
                    }
                    // Reads the controller's own metadata, not the metadata LiveData, so values
                    // cleared by clearState do not affect this check.
                    val currentMediaId = controller.value?.metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
                    // Same episode: PAUSED resumes, PLAYING or BUFFERING is left alone, and any
                    // other state, such as STOPPED or null, restarts it through playFromMediaId.
                    if (episode.id == currentMediaId) {
                        val state = playbackState.value?.state
                        when (state) {
                            PlaybackStateCompat.STATE_PAUSED -> {
                                // resume the paused episode
                                controller.value?.transportControls?.play()
                            }
                            //current is playing or buffering
                            PlaybackStateCompat.STATE_BUFFERING, PlaybackStateCompat.STATE_PLAYING -> {
                                //do nothing
                            }
                            else -> {
                                playFromMediaId(id, tag, episodeIds, downloaded)
                            }
                        }

                    } else {
                        playFromMediaId(id, tag, episodeIds, downloaded)
                    }
                    // Reached after every playing branch, so the episode screen opens even when
                    // playback was already running.
                    ActivityNavigator.openEpisode(episode, context)
                }, { error: Throwable ->
                    logging.Logs.error("player manager launch playing error = $error")
                    app.util.AppUtils.showToastWithGravity(error.message, context, Toast.LENGTH_SHORT, Gravity.CENTER)
                })
    }

    var lastPlayHistory: LastPlayHistory? = null


    /**
     * Clears the LiveData state, then sends the media id with extras holding the tag, the queue
     * ids and the downloaded flag.
     */
    private fun playFromMediaId(id: String, tag: String?, episodeIds: Array<String>?, isDownloaded: Boolean) {
        clearState()
        logging.Logs.info("play by media id: %s, %s, %s, %b", id, tag, episodeIds.contentToString(), isDownloaded)

        val params = Bundle().apply {
            putString("episode_id", id)
            putString("episode_id_tag", tag)
            putStringArray("episode_ids", episodeIds)
            putBoolean("episode_is_downloaded", isDownloaded)
        }
        controller.value?.transportControls?.playFromMediaId(id, params)
    }

    private class BrowserConnectionCallback(private val context: Context) : MediaBrowserCompat.ConnectionCallback() {

        override fun onConnected() {
            logging.Logs.info("player service is connected")
            // Without a connected browser and a session token the previous controller is kept.
            if (browser?.isConnected == true && browser?.sessionToken != null) {
                controller.value?.unregisterCallback(callback)
                controller.value = MediaControllerCompat(context.applicationContext, browser?.sessionToken!!)
                controller.value?.registerCallback(callback)
                // Seeds metadata from the controller at once instead of waiting for
                // onMetadataChanged.
                metadata.value = controller.value?.metadata
            }
        }

        override fun onConnectionFailed() {
            logging.Logs.info("Media connection failed!")
            app.util.AppUtils.showToastText("Media connection is failed.", context)
        }

        override fun onConnectionSuspended() {
            logging.Logs.info("Media connection suspended!")
            app.util.AppUtils.showToastText("Media connection is suspended.", context)
        }

    }

    class ControllerCallback : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            if (state != null) {
                logging.Logs.info("on  playback state changed: state = %s, error msg = %s", PlaybackStateMapper.stateLabel(state), state.errorMessage)
            } else {
                logging.Logs.info("state = null!!")
            }
            // A null state fails all three tests and is posted without touching metadata; NONE,
            // STOPPED and ERROR make metadata observers see emptyMetadata instead of the last
            // episode's data.
            if (state?.state == PlaybackStateCompat.STATE_NONE
                    || state?.state == PlaybackStateCompat.STATE_STOPPED
                    || state?.state == PlaybackStateCompat.STATE_ERROR) {
                metadata.value = emptyMetadata
            }
            playbackState.postValue(state)
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            PlayerManager.metadata.postValue(metadata)
        }

        /**
         * Known events go to their own LiveData; any other event name, including null, is posted
         * to cellularConfirm.
         */
        override fun onSessionEvent(event: String?, extras: Bundle?) {
            when (event) {
                "confirm_cellular_streaming" -> cellularConfirm.postValue(MediaSessionEvent(event, extras))
                "premium_episode_event" -> {
                    logging.Logs.info("premium episode id = ${extras?.getString("episode_id")}")
                    premiumEpisodeId.postValue(extras?.getString("episode_id"))
                }
                "player_progress_event" -> {
                    try {
                        // The bundle needs PlayerProgressEvent's class loader before getParcelable
                        // can rebuild it; a failure is logged and progress keeps its old value.
                        BundleUtil.ensureClassLoader(extras, PlayerProgressEvent::class.java.classLoader, "on_session_event")
                        progress.postValue(extras?.getParcelable("progress"))
                    } catch (e: Exception) {
                        logging.Logs.error("player manger progress event error = $e")
                    }
                }
                "player_volume_boost_changed" -> volumeBoost.postValue(extras?.getBoolean("enable"))
                "player_smart_speed_changed" -> smartSpeed.postValue(extras?.getBoolean("enable"))
                else ->
                    cellularConfirm.postValue(MediaSessionEvent(event, extras))
            }
        }

        /**
         * After this every controller-based command is a no-op until connect builds a new
         * controller.
         */
        override fun onSessionDestroyed() {
            super.onSessionDestroyed()
            controller.postValue(null)
            logging.Logs.error("session has been destroyed!!!!")
        }

        override fun onSessionReady() {
            logging.Logs.info("session is ready")
        }

    }

    /**
     * Used in place of null so metadata still carries a media ID key after a terminal state.
     */
    private val emptyMetadata: MediaMetadataCompat = MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "").build()

}
