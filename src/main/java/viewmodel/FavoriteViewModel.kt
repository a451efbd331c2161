/*
 * Loads the liked episodes for FavoriteActivity and unlikes them on request. Each repository call
 * runs inside a one-item Observable under SchedulerProvider's schedulers. Lists go to episodes,
 * and any error text goes to toastMessage.
 */
package viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.playlist.EpisodeRepository
import app.util.SchedulerProvider
import app.viewmodel.BaseViewModel
import com.elrinix.app.podcast.model.Episode
import rx.Observable

/**
 * The favorite (liked) episodes of FavoriteActivity, read from the database; a removal unlikes the
 * episode there and on the server.
 */
class FavoriteViewModel(app: Application) : BaseViewModel(app) {
    val episodes = MutableLiveData<List<Episode>?>()
    val toastMessage = MutableLiveData<String?>()
    private val repository = EpisodeRepository()

    fun loadFavorites() {
        loading.value = true
        // The empty string only starts the chain; likedEpisodes is read inside map.
        addSubscription(Observable.just("")
            .map { repository.likedEpisodes.map { it as Episode } }
            .compose(SchedulerProvider.schedulers())
            .subscribe({ list ->
                loading.value = false
                episodes.value = list
            }) { e ->
                loading.value = false
                toastMessage.value = e.message
            })
    }

    fun removeFavorite(id: String?) {
        // A null id is ignored; a successful unlike posts nothing, so the list stays as it is
        // until loaded again.
        if (id == null) return
        addSubscription(Observable.just(id)
            .map { repository.unlikeEpisode(it) }
            .compose(SchedulerProvider.schedulers())
            .subscribe({ }) { e -> toastMessage.value = e.message })
    }
}
