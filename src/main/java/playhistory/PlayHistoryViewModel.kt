/*
 * Loads the played-episode history for a screen and lets it remove entries. Both calls wrap a
 * repository call in a one-item Observable so that the work runs under SchedulerProvider's
 * schedulers. Results and error texts are posted to LiveData, and loading brackets the history
 * read.
 */
package playhistory

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.playlist.EpisodeRepository
import app.util.SchedulerProvider
import app.viewmodel.BaseViewModel
import com.elrinix.app.podcast.model.Episode
import rx.Observable

/**
 * The listening history of PlayHistoryActivity: played episodes from the database, most recently
 * played first; a removal marks the episode unplayed.
 */
class PlayHistoryViewModel(app: Application) : BaseViewModel(app) {
    private val episodes = MutableLiveData<List<Episode>?>()
    private val errorMessage = MutableLiveData<String?>()
    private val repository = EpisodeRepository()

    fun episodes(): LiveData<List<Episode>?> = episodes

    fun loading(): LiveData<Boolean> = loading

    fun errorMessage(): LiveData<String?> = errorMessage

    fun loadHistory() {
        loading.value = true
        // The empty string is only a trigger; the repository read happens inside map.
        addSubscription(Observable.just("")
            .map { repository.playHistoryOrEmpty.map { it as Episode } }
            .compose(SchedulerProvider.schedulers())
            .subscribe({ list ->
                loading.value = false
                // The list from playHistoryOrEmpty replaces the previous value whole.
                episodes.value = list
            }) { e ->
                loading.value = false
                errorMessage.value = e.message
            })
    }

    fun removeEpisode(id: String?) {
        // A null id does nothing: no call and no error message.
        if (id == null) return
        addSubscription(Observable.just(id)
            .map { repository.markEpisodeUnplayed(it) }
            .compose(SchedulerProvider.schedulers())
            .subscribe({ }) { e -> errorMessage.value = e.message })
    }
}
