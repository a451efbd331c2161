/*
 * Runs queued episode downloads as a WorkManager background job. The companion enqueues a single
 * uniquely named request whose network constraint follows the cellular preference. When the job
 * runs, doWork marks EpisodeDownloadManager as running, lets it perform the downloads, then clears
 * the flag. Cancelling stops the manager's downloads first and then removes the unique work.
 */
package com.elrinix.app.podcast.download

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.util.PreferenceUtils
import logging.Logs

class EpisodeDownloadingWorker(appContext: Context, params:WorkerParameters):
    CoroutineWorker(appContext, params) {

    /**
     * The manager's result is only logged. WorkManager is told success in every case, so it
     * schedules no retry.
     */
    override suspend fun doWork(): Result {
        EpisodeDownloadManager.setRunning(true)
        val result = EpisodeDownloadManager.runDownloadWorker()
        EpisodeDownloadManager.setRunning(false)
        Logs.info("downloader worker result = $result")

        return Result.success()
    }

    companion object {

        fun enqueueDownloadWork(context: Context) {
            val cellularEnabled = PreferenceUtils.isCellularAllowed(context)
            Logs.info("launch downloading worker: cellular allowed = $cellularEnabled")

            val downloadBuilder = OneTimeWorkRequest.Builder(EpisodeDownloadingWorker::class.java)
            // If cellular is allowed, any connected network satisfies the job. Otherwise it waits
            // for an unmetered network such as Wi-Fi.
            val constraints = Constraints.Builder().setRequiredNetworkType(if (cellularEnabled) {NetworkType.CONNECTED} else {NetworkType.UNMETERED}).build()
            val downloadWorker = downloadBuilder.setConstraints(constraints).build()

            // With KEEP under this fixed name, enqueuing again while a request is pending or
            // running is ignored instead of starting a second worker.
            WorkManager.getInstance(context.applicationContext).enqueueUniqueWork("episode_downloader_worker", ExistingWorkPolicy.KEEP, downloadWorker)
        }

        fun cancelDownloadWork(context: Context) {
            // Cancelling the unique work is passed to cancelAllDownloads as its callback, so it
            // runs when the manager invokes it.
            EpisodeDownloadManager.cancelAllDownloads {
                WorkManager.getInstance(context.applicationContext).cancelUniqueWork("episode_downloader_worker")
            }
        }
    }

}
