/*
 * Pages the episodes of a home-page playlist whose ids arrive as a list of IDTagPair parcelables.
 * loadPage sends the next PAGE_SIZE ids as JSON to reqEpisodesListByIds on SchedulerProvider's
 * schedulers and saves the returned episodes through PodcastDao. It then adds them to episodeMap
 * and appends to shownIds those ids of the page that came back, in list order. Only one page
 * request runs at a time, and stopLoading cancels it. Each answer goes to pageLiveData, the ids
 * shown so far to episodesLiveData, and failures to errorLiveData.
 */
package viewmodel

import android.app.Application
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.ApiProvider
import app.util.SchedulerProvider
import app.viewmodel.BaseViewModel
import com.elrinix.app.podcast.model.Episode
import com.elrinix.app.podcast.model.IDTagPair
import com.elrinix.app.podcast.model.json.EpisodeList
import com.google.gson.Gson
import dao.PodcastDao
import rx.Observable
import rx.Subscription

/**
 * A playlist of the home page: its episode ids come with the intent, and the episodes are asked
 * from episode/list a page of PAGE_SIZE ids at a time, stored, and shown in id order.
 */
class PlaylistFromHomeViewModel(
    app: Application,
    val playlistId: String?,
    val playlistName: String?,
    private val idList: ArrayList<Parcelable>?
) : BaseViewModel(app) {
    /**
     * Grows across pages, keyed by episode id; a repeated id overwrites the earlier episode.
     */
    private val episodeMap = HashMap<String, Episode>()
    /**
     * Follows idList order, but an id the server did not return is left out.
     */
    private val shownIds = ArrayList<String>()
    private val episodes = MutableLiveData<ArrayList<String>>()
    private val page = MutableLiveData<EpisodeList?>()
    private val error = MutableLiveData<String?>()
    private var pageSubscription: Subscription? = null
    /**
     * Ids already asked and answered without error; it moves only on success, so a failed or
     * stopped page is asked again next time. With 45 ids the pages are 0–20, 20–40 and 40–45,
     * after which loadPage does nothing.
     */
    private var requested = 0

    fun episodeMap(): Map<String, Episode> = episodeMap

    fun totalList(): List<Parcelable>? = idList

    fun episodeIds(): Array<String> = shownIds.toTypedArray()

    fun episodesLiveData(): LiveData<ArrayList<String>> = episodes

    fun pageLiveData(): LiveData<EpisodeList?> = page

    fun errorLiveData(): LiveData<String?> = error

    /** Asks for the next page of ids after those asked; does nothing while a page is on its way. */
    fun loadPage() {
        val ids = idList ?: return
        // A live request blocks a second one, and so does having asked every id.
        if (pageSubscription?.isUnsubscribed == false || requested >= ids.size) return
        // Every element must be an IDTagPair; the cast runs here, on the caller's thread.
        val next = ids.subList(requested, minOf(requested + PAGE_SIZE, ids.size)).map { it as IDTagPair }
        loading.value = true
        pageSubscription = Observable.just(Gson().toJson(next))
            .map { json ->
                val result = ApiProvider.getRestApi().reqEpisodesListByIds(json).execute().body()
                // Episodes are stored only when the answer has no error, and before the UI sees
                // them.
                if (result?.error == null) result?.episodes?.let { PodcastDao.getInstance().saveEpisodes(it) }
                result
            }
            .compose(SchedulerProvider.schedulers())
            .subscribe({ result ->
                pageSubscription = null
                loading.value = false
                // Posted for errors too, so observers of pageLiveData see each answer.
                page.value = result
                if (result != null && result.error == null) {
                    requested += next.size
                    result.episodes?.forEach { episodeMap[it.id] = it }
                    // The !! cannot fail here, because only ids found as keys in episodeMap are
                    // added.
                    next.forEach { pair -> if (episodeMap.containsKey(pair.id)) shownIds.add(pair.id!!) }
                    episodes.value = ArrayList(shownIds)
                } else {
                    // A null body reaches here with result null, so the posted error text is null.
                    error.value = result?.error
                }
            }) { e ->
                pageSubscription = null
                loading.value = false
                error.value = e.message
            }
        // Also handed to the base class's subscription handling, besides being kept in
        // pageSubscription.
        addSubscription(pageSubscription)
    }

    fun stopLoading() {
        // requested is left alone, so the cancelled page is requested again by the next loadPage.
        SchedulerProvider.unsubscribe(pageSubscription)
        pageSubscription = null
        loading.value = false
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}

/**
 * Builds the view model with its constructor arguments; create returns a PlaylistFromHomeViewModel
 * whatever modelClass it is given.
 */
class PlaylistFromHomeViewModelFactory(
    private val app: Application,
    private val playlistId: String?,
    private val playlistName: String?,
    private val idList: ArrayList<Parcelable>?
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        PlaylistFromHomeViewModel(app, playlistId, playlistName, idList) as T
}
