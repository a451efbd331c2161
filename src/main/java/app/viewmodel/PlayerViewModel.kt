/*
 * Loads an episode and then its podcast, trying PodcastDao first and falling back to the
 * repositories. The results go into LiveData. The map step yields a status code, where 0 means
 * both were found, -1 means no episode and -2 means no podcast. The episode and podcast fields are
 * written in the map step and read in the subscriber.
 */
package app.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import logging.Logs
import app.util.SchedulerProvider
import app.playlist.EpisodeRepository
import app.playlist.PodcastRepository
import com.lidroid.xutils.exception.DbException
import com.elrinix.app.podcast.model.Episode
import com.elrinix.app.podcast.model.Podcast
import dao.PodcastDao
import rx.Observable

class PlayerViewModel(app: Application) : BaseViewModel(app) {

    private val apiClient: EpisodeRepository by lazy { EpisodeRepository() }
    private val repository: PodcastRepository by lazy { PodcastRepository() }
    @JvmField val episodeLiveData = MutableLiveData<Episode>()
    @JvmField val podcastLiveData = MutableLiveData<Podcast>()
    @JvmField val refreshLiveData = MutableLiveData<Boolean>()
    @JvmField val playingLiveData = MutableLiveData<Boolean>()
    @JvmField val bufferingLiveData = MutableLiveData<Boolean>()
    private var episode: Episode? = null
    private var podcast: Podcast? = null

    fun loadEpisodeAndPodcast(episodeId: String?, podcastIdTag: String?) {
        // Null or empty id returns at once, with no load and no LiveData change.
        if (TextUtils.isEmpty(episodeId)) return
        // just("") only triggers the map body once; its value is ignored.
        val load = Observable.just("").map {
            // 先取数据库数据，再取线上数据
            var loadedEpisode = try {
                PodcastDao.getInstance().getEpisodeById(episodeId)
            } catch (e: DbException) {
                Logs.error("v player vm v2 get episode failed = %s", e)
                null
            }
            if (loadedEpisode == null) {
                // A DbException or a null result from the DAO both fall through to this remote
                // fetch.
                loadedEpisode = EpisodeRepository().fetchEpisode(episodeId, podcastIdTag)?.episode
            }
            if (loadedEpisode == null) return@map -1
            episode = loadedEpisode
            // 先取数据库，再取线上数据
            var loadedPodcast = try {
                PodcastDao.getInstance().getPodcastById(episode?.podcast_id)
            } catch (e: DbException) {
                Logs.error("v player vm v2 load single podcast error = %s", e)
                null
            }
            if (loadedPodcast == null) {
                // Since episode was just set, this takes the episode's own tag, and podcastIdTag
                // goes unused.
                val pdTag = if (episode != null) episode?.podcast_id_tag else podcastIdTag
                loadedPodcast = repository.fetchSinglePodcast(episode?.podcast_id, pdTag)
            }
            if (loadedPodcast == null) return@map -2
            podcast = loadedPodcast
            0
        }.compose(SchedulerProvider.applySchedulers())
        addSubscription(
            load.subscribe({
                if (it == 0) {
                    // The podcast is published before the episode, and then refreshLiveData is set
                    // to true to signal that both are ready.
                    podcastLiveData.value = podcast
                    episodeLiveData.value = episode
                    refreshLiveData.value = true
                } else {
                    // For -1 or -2, the code is only logged, and the LiveData keep their old
                    // values.
                    Logs.error("v player vm v2 init data failed = %d", it)
                }
            }) {
                Logs.error("v player vm v2 load podcast and episode failed = %s", it)
            }
        )
    }
}
