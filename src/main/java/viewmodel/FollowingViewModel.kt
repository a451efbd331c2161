package viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.playlist.PodcastRepository
import app.util.SchedulerProvider
import app.viewmodel.BaseViewModel
import com.elrinix.app.podcast.model.HomePageItem
import com.elrinix.app.podcast.model.Podcast
import logging.Logs
import rx.Observable

/**
 * The followed podcasts, as the following list and the following tab show them: one type 1
 * HomePageItem per podcast, most recently followed first.
 */
class FollowingViewModel(app: Application) : BaseViewModel(app) {
    val podcasts = MutableLiveData<ArrayList<HomePageItem>>()
    val errorMessage = MutableLiveData<String?>()
    private val repository = PodcastRepository()

    fun load() {
        loading.value = true
        addSubscription(Observable.just("")
            .map { PodcastRepository.getFollowedPodcasts() }
            .compose(SchedulerProvider.schedulers())
            .subscribe({ list ->
                loading.value = false
                val items = ArrayList<HomePageItem>()
                list?.forEach { items.add(HomePageItem(1, it)) }
                podcasts.value = items
            }) { e ->
                loading.value = false
                errorMessage.value = e.message
            })
    }

    /**
     * Follows or unfollows by the podcast's current is_follow; followPodcast flips the flag once
     * the server agrees, and the list is read again from the database.
     */
    fun toggleFollow(podcast: Podcast?) {
        addSubscription(Observable.just("")
            .map { repository.followPodcast(podcast) }
            .compose(SchedulerProvider.schedulers())
            .subscribe({ result ->
                if (result?.error != null) errorMessage.value = result.error
                load()
            }) { e ->
                Logs.info("follow or unfollow failed:%s!", e)
                errorMessage.value = e.message
            })
    }
}
