/*
 * Loads one year's listening analysis through the repository and posts the result to
 * analysisResult, setting the inherited loading flag to true before the request and back to false
 * when it finishes.
 */
package app.analysis

import androidx.lifecycle.MutableLiveData
import app.playlist.ListeningAnalysisRepository
import app.util.SchedulerProvider
import app.viewmodel.DataViewModel
import com.elrinix.app.podcast.model.ListeningAnalysisResult
import logging.Logs
import rx.Observable

/**
 * A year's listening analysis (me/yearListenPodcastsLength through ListeningAnalysisRepository).
 * data (of DataViewModel) is the export-in-progress flag that the screen posts.
 */
class ListeningAnalysisViewModel : DataViewModel() {
    val analysisResult = MutableLiveData<ListeningAnalysisResult?>()
    private val repository = ListeningAnalysisRepository()

    fun loadYear(year: Int) {
        loading.value = true
        // Observable.just moves the repository call into map, so the fetch runs inside the stream
        // under the schedulers applied by compose, not during this call. Both outcomes clear
        // loading, but an error leaves analysisResult unchanged and is only logged.
        addSubscription(Observable.just(year)
            .map { repository.fetchListeningAnalysis(it) }
            .compose(SchedulerProvider.schedulers())
            .subscribe({ result ->
                loading.value = false
                analysisResult.value = result
            }) { e ->
                loading.value = false
                Logs.error("listening analysis error = $e")
            })
    }
}
