/*
 * Loads the followed podcasts together with a stored new-episode count for each, and separately
 * counts downloaded episodes, publishing both through LiveData. loadPodcasts sets loading, builds
 * one LoadResult inside an Observable composed with SchedulerProvider.schedulers(), then clears
 * loading and fills countMap and podcasts. loadEpisodeCount runs on its own and only updates
 * episodeCount. Both register their subscriptions through addSubscription, and errors are only
 * logged.
 */
package app.podcast.newepisodes

import android.app.Application
import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import com.elrinix.app.podcast.model.Podcast
import logging.Logs
import app.playlist.DownloadRepository
import app.playlist.PodcastRepository
import rx.Observable
import app.util.PreferenceUtils
import app.util.SchedulerProvider
import app.viewmodel.BaseViewModel

class NewEpisodesViewModel(app: Application) : BaseViewModel(app) {
    val podcasts: MutableLiveData<List<Podcast>?> = MutableLiveData()
    val episodeCount: MutableLiveData<Long> = MutableLiveData(0L)
    val countMap: MutableLiveData<ArrayMap<String, Int?>?> = MutableLiveData()

    fun loadPodcasts() {
        loading.value = true
        val observable = Observable
            .just(0)
            .map { _ ->
                val podcasts = PodcastRepository.getFollowedPodcasts()
                val countMap = ArrayMap<String, Int?>()
                if (podcasts != null) {
                    // stored count of new episodes per podcast id
                    for (p in podcasts.indices) {
                        // The preference key embeds the podcast id, so id "42" reads
                        // "count_new_episode_of_42"; the Int? result is stored unchanged.
                        val count = PreferenceUtils.getInt(
                            getApplication(),
                            String.format("count_new_episode_of_%s", podcasts[p].id)
                        )
                        countMap.put(podcasts[p].id, count)
                    }
                    return@map LoadResult(podcasts, countMap)
                }
                // A null followed list yields null, which the subscriber handles the same way as
                // an empty list.
                null
            }
            .compose(SchedulerProvider.schedulers())
        addSubscription(observable
            .subscribe({ loadResult ->
                loading.value = false
                // A null result or an empty list sets both values to null rather than to empty
                // collections.
                if (loadResult == null || loadResult.podcasts.isNullOrEmpty()) {
                    podcasts.value = null
                    countMap.value = null
                    return@subscribe
                }
                // countMap is set before podcasts, so an observer reacting to the new list already
                // finds the matching counts.
                countMap.value = loadResult.map
                podcasts.value = loadResult.podcasts
            }) { e ->
                loading.value = false
                Logs.error("error: $e")
            })
    }

    /**
     * Pairs the list with its id-to-count map so both travel in a single emission.
     */
    private data class LoadResult(val podcasts: List<Podcast>, val map: ArrayMap<String, Int?>)
    fun loadEpisodeCount() {
        addSubscription(Observable
            .just(0)
            .map {
                // A new DownloadRepository is made on each call; on error episodeCount keeps its
                // previous value.
                val repository = DownloadRepository()
                repository.countDownloadedEpisodes()
            }
            .compose(SchedulerProvider.schedulers())
            .subscribe({ episodeCount.value = it }) { e -> Logs.error("error: %s", e) })
    }
}
