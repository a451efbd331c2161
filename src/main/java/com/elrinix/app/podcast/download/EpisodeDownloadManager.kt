/*
 * Runs a one-at-a-time episode download queue that is kept in the database. The enqueue and resume
 * calls mark episodes WAITING. runDownloadWorker then picks each unfinished episode in turn,
 * requests its media with an HTTP Range header that starts at the saved progress, and streams the
 * body into the episode's file. The worker loop and the cancel, dequeue and cancel-all entry
 * points share the current episode, its podcast, the active call and the running flag; cancelling
 * that call is how outside callers stop the loop. Each state change is written through dbUtils and
 * posted as a DownloadEvent on the default EventBus. setAppContext must run before anything reads
 * appContext or the notifier.
 */
package com.elrinix.app.podcast.download

import android.content.Context
import android.database.sqlite.SQLiteException
import android.os.SystemClock
import android.util.Log
import com.elrinix.app.podcast.events.DownloadEvent
import app.lifecycle.AppLifecycleObserver
import app.lifecycle.ResourceIds
import app.mainthread.MainThreadPoster
import app.network.ApiProvider
import app.notification.DownloadNotifier
import app.util.AppUtils
import app.util.FileUtils
import app.util.SystemUtils
import com.lidroid.xutils.db.sqlite.Selector
import com.lidroid.xutils.exception.DbException
import com.lidroid.xutils.http.HttpHandler
import com.elrinix.app.podcast.App
import com.elrinix.app.podcast.model.Episode
import com.elrinix.app.podcast.model.Podcast
import dao.PodcastDao
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logs
import okhttp3.ResponseBody
import retrofit2.Call
import java.io.BufferedInputStream
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile

object EpisodeDownloadManager {
    private val dbUtils = App.dbUtils
    /**
     * The notifier is built on first use because it needs appContext, which only exists once
     * setAppContext has run.
     */
    private val notifierLazy = lazy { DownloadNotifier(appContext) }
    private val notifier: DownloadNotifier by notifierLazy

    private lateinit var appContext: Context
    /**
     * The episode the worker is processing; cancel and dequeue compare incoming ids against it to
     * decide whether to abort the live request.
     */
    private var currentEpisode: Episode? = null
    private var currentPodcast: Podcast? = null
    /**
     * The request in flight; cancelling it interrupts the read loop in handleFileResponse and
     * makes runDownloadWorker stop instead of taking the next episode.
     */
    private var currentCall: Call<ResponseBody>? = null
    /**
     * Checked before every chunk read and on each worker iteration, so setRunning(false) stops the
     * download after at most one more 4096-byte write.
     */
    private var running = false
    /**
     * Byte count at the last posted progress event, used by reportProgress to space EventBus posts
     * about 400 KiB apart.
     */
    private var lastReportedBytes = 0L

    /**
     * Picks the next episode to download: any state except NULL, SUCCESS and CANCELLED, so FAILURE
     * rows still qualify, sorted by downloadAt with the descending flag off. It also sets
     * currentEpisode and currentPodcast as side effects. If the query throws DbException, the
     * previous currentEpisode is returned unchanged.
     */
    private fun loadFirstDownloading(): Episode? {
        try {
            currentEpisode = dbUtils.findFirst(
                Selector.from(Episode::class.java)
                    .where("state", "<>", HttpHandler.State.NULL)
                    .and("state", "<>", HttpHandler.State.SUCCESS)
                    .and("state", "<>", HttpHandler.State.CANCELLED)
                    .orderBy("downloadAt", false)
            )
            Logs.info("get first downloading: progress = %d, file length = %d",
                currentEpisode?.progress, currentEpisode?.fileLength)
            // The podcast row is loaded only so the notifier can show it next to the episode.
            currentEpisode?.let { ep ->
                currentPodcast = dbUtils.findById(Podcast::class.java, ep.podcast_id)
            }
        } catch (e: DbException) {
            Logs.error("error: $e")
        }

        val episode = currentEpisode
        if (episode != null) {
            if (episode.state != null) {
                Logs.debug("getFirst:curDownloading.getState()=%d", episode.state.value())
            } else {
                Logs.debug("getFirst:curDownloading.getState()=null!!!!")
            }
        }

        return currentEpisode
    }

    /**
     * Writes the response body into the save file starting at startPosition and returns true only
     * when the bytes written match the expected total. On failure the stored progress is reset, so
     * the next attempt starts from byte 0.
     */
    private fun handleFileResponse(
        startPosition: Long,
        body: ResponseBody?
    ): Boolean {
        var success = false
        var currentLen = startPosition
        var totalLen = 0L
        var raf: RandomAccessFile? = null
        var input: BufferedInputStream? = null

        try {
            Logs.info(
                "handleFileResponse:00: progress = %d, isRunning = %b, currentRequest.isCanceled() = %b, body == null = %b, fileLength = %d",
                startPosition, running, currentCall?.isCanceled, body == null, currentEpisode?.fileLength
            )

            val call = currentCall
            // A stop or cancel that happened while the request was executing is honoured before
            // the file is touched.
            if (!running || call == null || call.isCanceled) {
                return false
            }
            Logs.info("handleFileResponse:11")

            // A missing save path is rebuilt from the episode and persisted, so later resumes find
            // the same partial file.
            var savePath = currentEpisode?.fileSavePath
            if (savePath == null) {
                savePath = AppUtils.getEpisodeFilePath(appContext, currentEpisode, currentEpisode?.podcast_id)
                Logs.info("handleFileResponse:file save path is null, and generate it again, save path = %s", savePath)
                currentEpisode?.fileSavePath = savePath
                try {
                    dbUtils.update(currentEpisode, "fileSavePath")
                } catch (e: DbException) {
                    Logs.error("error:%s", e)
                } catch (e: SQLiteException) {
                    Logs.error("error:%s", e)
                }
            }

            savePath = currentEpisode?.fileSavePath ?: return false

            // A null body keeps currentLen at startPosition, so this succeeds only when the stored
            // progress already equals a non-zero stored fileLength.
            if (body == null) {
                totalLen = currentEpisode!!.fileLength
                if (totalLen == 0L) return false
            } else {
                Logs.info("file save path = %s", savePath)
                val file = File(savePath)
                if (!file.exists()) {
                    file.createNewFile()
                }

                raf = RandomAccessFile(file, "rwd")
                input = BufferedInputStream(body.byteStream())
                val bufferSize = 4096
                val buffer = ByteArray(bufferSize)
                totalLen = body.contentLength()

                // On resume, the total comes from the file's current length, because the first
                // attempt pre-sized the file. For example, a first run calls setLength(50,000,000)
                // and stops at 12,000,000; the resume seeks to 12,000,000 and totalLen becomes
                // 50,000,000. If the file is only as long as the offset, the stored fileLength is
                // used instead.
                if (startPosition > 0) {
                    raf.seek(startPosition)
                    totalLen = raf.length()
                    if (totalLen == startPosition) {
                        totalLen = currentEpisode!!.fileLength
                    }
                } else {
                    // On a fresh download, contentLength becomes the stored length and the file is
                    // pre-sized to it. contentLength is -1 when the server gives no length, and
                    // the file is then left unsized.
                    currentEpisode!!.fileLength = totalLen
                    if (totalLen >= 0) raf.setLength(totalLen)
                    try {
                        dbUtils.update(currentEpisode, "fileLength")
                    } catch (e: DbException) {
                        e.printStackTrace()
                    }
                }

                // Resets the event throttle baseline to the resume point, so the first 400 KiB
                // after resuming do not trigger an event.
                lastReportedBytes = startPosition
                var lastProgressEvent = SystemClock.elapsedRealtime()

                Logs.info(
                    "before write to file: current len = %d, total = %d, file length = %d",
                    startPosition, totalLen, currentEpisode?.fileLength ?: 0L
                )

                // Both exits are checked before every read. A cancel therefore leaves the partial
                // file and the last persisted progress in place.
                while (true) {
                    if (!running || currentCall!!.isCanceled) break

                    val count = input.read(buffer, 0, bufferSize)
                    if (count <= 0) break

                    raf.write(buffer, 0, count)
                    currentLen += count.toLong()

                    // Progress is updated in memory on every chunk but persisted and reported at
                    // most once per 500 ms through reportProgress.
                    if (!currentCall!!.isCanceled) {
                        currentEpisode?.fileLength = totalLen
                        currentEpisode?.progress = currentLen
                        if (SystemClock.elapsedRealtime() - lastProgressEvent >= 500) {
                            reportProgress(totalLen, currentLen)
                            lastProgressEvent = SystemClock.elapsedRealtime()
                        }
                    }
                }
            }

            Logs.info("while complete: current len = %d, total = %d", currentLen, totalLen)
            // Succeeds when the byte count reached the total, or when the length was unknown (-1)
            // and at least one byte arrived. For example, resuming at 12,000,000 with 38,000,000
            // bytes read reaches 50,000,000 and succeeds.
            if ((currentLen == totalLen || (currentLen > 0 && totalLen == -1L)) && !currentCall!!.isCanceled) {
                success = true
                reportProgress(totalLen, currentLen)
            } else {
                currentEpisode!!.progress = 0
                dbUtils.update(currentEpisode, "progress")
            }

        } catch (e: Exception) {
            e.printStackTrace()
            Logs.error("downloader manager handle file response error = %s", e)
        } finally {
            try {
                input?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                raf?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            body?.close()
        }

        return success
    }

    /**
     * Persists fileLength and progress on every call, but posts an event only after 400 * 1024 =
     * 409,600 new bytes or when nothing has been reported yet. With the last post at 1,000,000, a
     * call at 1,300,000 posts nothing and one at 1,409,600 posts. The notification refreshes on
     * each call while the download is live.
     */
    private fun reportProgress(totalBytes: Long, downloadedBytes: Long) {
        val episode = currentEpisode ?: return
        episode.fileLength = totalBytes
        episode.progress = downloadedBytes

        try {
            dbUtils.update(currentEpisode, "fileLength", "progress")
        } catch (e: DbException) {
            Logs.error("error: $e")
        }

        val deltaBytes = downloadedBytes - lastReportedBytes
        if (deltaBytes >= 400 * 1024 || lastReportedBytes == 0L) {
            lastReportedBytes = downloadedBytes
            postProgressEvent(currentEpisode)
        }

        Logs.tagged("DOWNLOAD").info("downloader report progress: %d, %d", totalBytes, downloadedBytes)
        if (running && !currentCall!!.isCanceled) {
            Logs.tagged("DOWNLOAD").info("downloader refresh notification: %d, %d", totalBytes, downloadedBytes)
            notifier.update(currentEpisode, currentPodcast)
        }
    }

    /**
     * Synchronized on the singleton because the worker thread and app-scope coroutines both post
     * events.
     */
    @Synchronized
    private fun postProgressEvent(episode: Episode?) {
        if (episode == null) return
        EventBus.getDefault().post(DownloadEvent().apply {
            setPodcastId(episode.podcast_id)
            setEpisodeId(episode.id)
            // The episode's state must be non-null here, because value() is called on it directly.
            setState(episode.state.value())
            setFileLength(episode.fileLength)
            setProgress(episode.progress)
        })
    }

    /**
     * Persists the state and posts it for the current episode. A CANCELLED update is dropped when
     * the episode is already NULL: dequeueEpisodes sets NULL before cancelling the call, and this
     * keeps the worker's resulting cancel from overwriting it.
     */
    private fun updateState(state: HttpHandler.State) {
        val episode = currentEpisode ?: return
        if (state == HttpHandler.State.CANCELLED && episode.state == HttpHandler.State.NULL) return
        episode.state = state
        try {
            dbUtils.update(currentEpisode, "state")
        } catch (e: DbException) {
            e.printStackTrace()
        }
        postProgressEvent(currentEpisode)
    }

    private fun showToast() {
        AppUtils.showToast(ResourceIds.invalidMediaUrl, appContext)
    }

    /**
     * For the active episode, cancelling the call ends the read loop and the worker. Any other
     * episode is only marked CANCELLED, which makes loadFirstDownloading skip it.
     */
    fun cancelEpisode(epiId: String) {
        if (epiId == currentEpisode?.id) {
            currentCall?.cancel()
            currentEpisode?.state = HttpHandler.State.CANCELLED
            dbUtils.update(currentEpisode, "state")
            postProgressEvent(currentEpisode)
        } else {
            PodcastDao.getInstance().getEpisodeById(epiId)?.let { ep ->
                ep.state = HttpHandler.State.CANCELLED
                dbUtils.update(ep, "state")
                postProgressEvent(ep)
            }
        }
    }

    fun dequeueEpisode(epiId: String) = dequeueEpisodes(arrayOf(epiId))

    /**
     * Removes each episode from the queue entirely: state NULL, progress and length zeroed,
     * partial file deleted.
     */
    fun dequeueEpisodes(epiIds: Array<String>) {
        for (epiId in epiIds) {
            if (epiId == currentEpisode?.id) {
                Logs.debug("dequeue downloading:episode id = %s", epiId)
                // NULL is set before the cancel so that updateState's guard keeps the worker from
                // marking this episode CANCELLED afterwards.
                currentEpisode?.state = HttpHandler.State.NULL
                currentCall?.cancel()
            }

            PodcastDao.getInstance().getEpisodeById(epiId)?.let { ep ->
                ep.state = HttpHandler.State.NULL
                ep.progress = 0
                ep.fileLength = 0
                PodcastDao.getInstance().updateEpisodeDownloadState(ep)
                dbUtils.update(ep, "state")
                Logs.error("dequeue: %s", ep.id)

                ep.fileSavePath?.let { FileUtils.deleteFile(it) }
            }
        }
    }

    fun enqueueEpisode(context: Context, epiId: String) {
        enqueueEpisodeChecked(context, epiId, true)
    }

    /**
     * When the network check fails, a dialog is shown whose confirm action reruns this same call.
     * Otherwise the episode lookup and update run on the IO dispatcher inside the app scope.
     * Episodes already LOADING, STARTED, WAITING or SUCCESS are left as they are, and only their
     * event is re-posted.
     */
    fun enqueueEpisodeChecked(context: Context, epiId: String, checkNetwork: Boolean): Boolean {
        if (checkNetwork && !AppUtils.isNetAllowDownload(context)) {
            AppUtils.showBatchEnqueueDialog(context, context.getString(ResourceIds.downloadNetworkPrompt),
                false, { _, _ -> enqueueEpisodeChecked(context, epiId, checkNetwork) }, null)
            return false
        }

        var success = false
        var errorMsg: String? = null

        (context.applicationContext as App).scope.launch {
            withContext(Dispatchers.IO) {
                PodcastDao.getInstance().getEpisodeById(epiId)?.let { ep ->
                    if (!SystemUtils.isValidUrl(ep.media_url)) {
                        if (!AppLifecycleObserver.isStopped) {
                            MainThreadPoster.post { AppUtils.showToast(ResourceIds.invalidMediaUrl, context) }
                        }
                    } else if (ep.state == HttpHandler.State.LOADING || ep.state == HttpHandler.State.STARTED ||
                        ep.state == HttpHandler.State.WAITING || ep.state == HttpHandler.State.SUCCESS
                    ) {
                        Logs.info("this episode has been in downloader queue: state = %s", ep.state)
                        postProgressEvent(ep)
                        success = true
                    } else {
                        val ext = AppUtils.getFileExtension(ep.media_url)
                        val fileName = ep.id + ext
                        val savePath = AppUtils.getEpisodeFilePath(context, ep, ep.podcast_id)
                        if (savePath != null) {
                            ep.fileName = fileName
                            ep.fileSavePath = savePath
                            // WAITING plus a fresh downloadAt puts the episode into the set that
                            // loadFirstDownloading selects from.
                            ep.state = HttpHandler.State.WAITING
                            ep.downloadAt = System.currentTimeMillis().toInt()
                            PodcastDao.getInstance().updateEpisodeDownloadState(ep)
                            postProgressEvent(ep)
                            success = true
                            Logs.info("has update download info state = waiting")
                        } else {
                            errorMsg = context.getString(ResourceIds.savePathUnavailable)
                        }
                    }
                }
            }

            // After the IO block, the worker is scheduled on success. The toast and the error
            // message appear only when checkNetwork is true.
            if (success) {
                if (checkNetwork) {
                    AppUtils.showToast(ResourceIds.addedToDownloadQueue, appContext)
                }
                EpisodeDownloadingWorker.enqueueDownloadWork(context)
            } else if (errorMsg != null && checkNetwork) {
                MainThreadPoster.post { AppUtils.showToastText(errorMsg!!, context) }
            }
        }
        return success
    }

    /**
     * Moves every episode in STARTED, LOADING, WAITING, CANCELLED or FAILURE back to WAITING,
     * posts an event for each and schedules the worker if any were found. User-cancelled episodes
     * are requeued too.
     */
    fun resumeStoppedEpisodes(context: Context) {
        var success = false
        (context.applicationContext as App).scope.launch {
            withContext(Dispatchers.IO) {
                val selector = Selector.from(Episode::class.java)
                    .where("state", "=", HttpHandler.State.STARTED)
                    .or("state", "=", HttpHandler.State.LOADING)
                    .or("state", "=", HttpHandler.State.WAITING)
                    .or("state", "=", HttpHandler.State.CANCELLED)
                    .or("state", "=", HttpHandler.State.FAILURE)

                try {
                    dbUtils.findAll<Episode>(selector)?.let { downloads ->
                        if (downloads.isNotEmpty()) {
                            Logs.info("download count = %d", downloads.size)
                            downloads.forEach { ep -> ep.state = HttpHandler.State.WAITING }
                            dbUtils.updateAll(downloads, "state")
                            downloads.forEach { postProgressEvent(it) }
                            success = true
                        }
                    }
                } catch (e: DbException) {
                    e.printStackTrace()
                    success = false
                }

                if (success) {
                    EpisodeDownloadingWorker.enqueueDownloadWork(context)
                }
            }
        }
    }

    fun setAppContext(context: Context) {
        this.appContext = context.applicationContext
    }

    fun setRunning(isRunning: Boolean) {
        this.running = isRunning
    }

    /**
     * Runs the whole queue on the caller's thread, because the request uses the blocking
     * execute(). An invalid URL or disallowed network marks the episode CANCELLED; otherwise it is
     * downloaded. Returns false if any episode did not finish.
     */
    fun runDownloadWorker(): Boolean {
        running = true
        var allSuccess = true
        currentEpisode = loadFirstDownloading()
        Logs.info("downloading worker starts running")

        while (currentEpisode != null && running) {
            notifier.update(currentEpisode, currentPodcast)

            val url = currentEpisode?.media_url
            if (!SystemUtils.isValidUrl(url)) {
                Logs.debug("worker.call:00")
                if (!AppLifecycleObserver.isStopped) {
                    MainThreadPoster.post { showToast() }
                }
                updateState(HttpHandler.State.CANCELLED)
            } else if (AppUtils.isNetAllowDownload(appContext)) {
                try {
                    updateState(HttpHandler.State.LOADING)
                    Logs.debug("file save path = %s, progress = %d", currentEpisode?.fileSavePath, currentEpisode?.progress)

                    // Saved progress is used as the offset only while the partial file still
                    // exists; otherwise the request starts at "bytes=0-".
                    var rangeStart = 0L
                    val savePath = currentEpisode?.fileSavePath
                    if (savePath != null) {
                        val file = File(savePath)
                        Logs.info("load current episode: progress = ${currentEpisode?.progress}, file length = ${file.length()}")
                        if (file.exists()) {
                            rangeStart = currentEpisode?.progress ?: 0L
                        }
                    }

                    // An open-ended range; progress 12,000,000 gives "bytes=12000000-".
                    val range = "bytes=$rangeStart-"
                    Logs.info("go on download: %s", range)

                    currentCall = ApiProvider.getDownloadApi().downloadEpisode(currentEpisode?.media_url, range)
                    // Retrofit returns a null body for unsuccessful responses, which sends
                    // handleFileResponse into its null-body branch.
                    val body = currentCall?.execute()?.body()

                    if (handleFileResponse(rangeStart, body)) {
                        updateState(HttpHandler.State.SUCCESS)
                    } else {
                        updateState(HttpHandler.State.CANCELLED)
                        allSuccess = false
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    updateState(HttpHandler.State.CANCELLED)
                    Logs.error("downloader manager error = %s", e)
                    allSuccess = false
                }
            } else {
                Logs.error("isNetAllowed = false")
                updateState(HttpHandler.State.CANCELLED)
                allSuccess = false
            }

            val episode = currentEpisode
            if (episode != null) {
                if (episode.state != null) {
                    Logs.debug("currentDownloading state = %d", episode.state.value())
                } else {
                    Logs.error("currentDownloading state = null!")
                }
            } else {
                Logs.error("currentDownloading = null!")
            }

            // A canceled call means an outside cancel or dequeue, so the worker stops instead of
            // loading the next episode.
            currentEpisode = if (!running || currentCall?.isCanceled == true) {
                null
            } else {
                loadFirstDownloading()
            }
        }

        // Clean up
        running = false
        // Shared state is cleared and the notification removed, so a later run starts from
        // loadFirstDownloading with nothing left over.
        currentEpisode = null
        currentCall = null
        notifier.cancel()
        Log.i("DOWNLOAD", "=======downloader worker is finished: allSuccess = $allSuccess")

        return allSuccess
    }

    /**
     * Cancels the live request, then marks every STARTED, LOADING or WAITING row CANCELLED on the
     * IO dispatcher. Only the current episode gets an event. The callback runs after both database
     * steps.
     */
    fun cancelAllDownloads(callback: (() -> Unit)?) {
        (appContext.applicationContext as App).scope.launch {
            currentCall?.cancel()

            withContext(Dispatchers.IO) {
                val selector = Selector.from(Episode::class.java)
                    .where("state", "=", HttpHandler.State.STARTED)
                    .or("state", "=", HttpHandler.State.LOADING)
                    .or("state", "=", HttpHandler.State.WAITING)

                try {
                    dbUtils.findAll<Episode>(selector)?.let { episodes ->
                        if (episodes.size > 0) {
                            episodes.forEach { it.state = HttpHandler.State.CANCELLED }
                            dbUtils.updateAll(episodes, "state")
                        }
                    }
                } catch (e: DbException) {
                    e.printStackTrace()
                }
            }

            currentEpisode?.let { ep ->
                ep.state = HttpHandler.State.CANCELLED
                dbUtils.update(currentEpisode, "state")
                postProgressEvent(currentEpisode)
            }

            callback?.invoke()
        }
    }
}
