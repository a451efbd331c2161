/*
 * Keeps the state behind a podcast search screen: autocomplete suggestions, podcast or episode
 * search results, the keywords each result set came from, the stored keyword history and a map of
 * followed podcast ids. Each result set is held both in a plain ArrayList and in a LiveData that
 * is handed that same list instance. Work runs as Rx chains that call a repository or helper
 * inside map and are then passed through SchedulerProvider.uiScheduler(). Starting an autocomplete
 * or a search first clears the other kinds of result and unsubscribes the other pending request,
 * so only one kind of result is shown at a time.
 */
package app.podcast.newepisodes

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.elrinix.app.podcast.events.FollowChangedEvent
import app.network.ResponseCallback
import app.playlist.HotKeywordsHelper
import app.playlist.PodcastRepository
import app.playlist.SearchRepository
import app.util.SchedulerProvider
import app.viewmodel.DataViewModel
import com.elrinix.app.podcast.model.Episode
import com.elrinix.app.podcast.model.HotKeywords
import com.elrinix.app.podcast.model.Podcast
import com.elrinix.app.podcast.model.json.EpisodeList
import com.elrinix.app.podcast.model.json.PodcastsList
import dao.PodcastDao
import org.greenrobot.eventbus.EventBus
import logging.Logs
import rx.Observable
import rx.Subscription

class SearchViewModel: DataViewModel() {
    /**
     * Starts as an empty map, so loadFollowingPodcastIds can merge into it in place.
     */
    val followingPodcastIds: MutableLiveData<HashMap<String, Int>?> =
        MutableLiveData<HashMap<String, Int>?>(hashMapOf())

    /**
     * Nothing in this class reads or writes this flag.
     */
    var isSearched = false

    private val searchKeyword: MutableLiveData<String?> = MutableLiveData("")
    val searchKeywordLiveData: MutableLiveData<String?>
        get() = searchKeyword

    private val episodeKeyword: MutableLiveData<String?> = MutableLiveData("")
    val episodeKeywordLiveData: MutableLiveData<String?>
        get() = episodeKeyword

    private val podcastKeyword: MutableLiveData<String?> = MutableLiveData("")
    val podcastKeywordLiveData: MutableLiveData<String?>
        get() = podcastKeyword

    /**
     * The LiveData below is set to this same list, so a later clear() also empties the list that
     * observers already hold.
     */
    val podcastResults: ArrayList<Podcast> = ArrayList()
    val podcastResultsLiveData: MutableLiveData<ArrayList<Podcast>?> = MutableLiveData()
    val episodeResults: ArrayList<Episode> = ArrayList()
    val episodeResultsLiveData: MutableLiveData<ArrayList<Episode>?> = MutableLiveData()
    val autoCompleteResults: ArrayList<Podcast> = ArrayList()
    val autoCompleteLiveData: MutableLiveData<ArrayList<Podcast>?> = MutableLiveData()
    val hotKeywordsLiveData: MutableLiveData<MutableList<String>?> = MutableLiveData()

    /**
     * The field name and the repository type are swapped here and in searchRepository below; calls
     * go by the type each field holds.
     */
    private val podcastRepository: SearchRepository by lazy {
        SearchRepository()
    }

    private val searchRepository: PodcastRepository by lazy {
        PodcastRepository()
    }

    private var searchSubscription: Subscription? = null
    private var autoCompleteSubscription: Subscription? = null

    fun clearPodcastData() {
        // postValue is used so these clear methods can be called from any thread; the update lands
        // later, after any value set directly in the meantime.
        searchKeyword.postValue(null)
        podcastResults.clear()
        podcastResultsLiveData.postValue(null)
        Logs.debug("search fragment clear data podcast")
    }

    fun clearEpisodeData() {
        episodeKeyword.postValue(null)
        episodeResults.clear()
        episodeResultsLiveData.postValue(null)
        Logs.debug("search fragment clear data episode")
    }

    private fun clearAutoCompleteData() {
        autoCompleteResults.clear()
        autoCompleteLiveData.postValue(null)
        Logs.debug("search fragment vm clear auto data")
    }

    fun clearAllData() {
        clearAutoCompleteData()
        clearPodcastData()
        clearEpisodeData()
    }

    fun clearHistoryKeywords() {
        // Empties the list in place without setting a new value, so observers are not notified
        // until the next emission.
        hotKeywordsLiveData.value?.clear()
        addSubscription(
            Observable.just("").map {
                // Saving an empty HotKeywords replaces whatever history was stored.
                HotKeywordsHelper.saveKeywords(HotKeywords())
            }.compose(SchedulerProvider.uiScheduler()).subscribe(
                {
                    Logs.tagged(tag).debug("clear history keywords worked")
                }, { e ->
                    Logs.tagged(tag).debug("clear history keywords error = $e")
                }
            )
        )
    }

    fun autoComplete(query: String?) {
        // A null or empty query leaves the current results and requests as they are.
        if (TextUtils.isEmpty(query))
            return
        clearPodcastData()
        clearEpisodeData()
        cancelSubscriptions()
        cancelSearchSubscription()
        // Unlike the other requests, this subscription is not passed to addSubscription, so only
        // cancelSearchSubscription unsubscribes it.
        autoCompleteSubscription = Observable.just(1).map {
            podcastRepository.autoComplete(query)
        }.compose(SchedulerProvider.uiScheduler())
            .subscribe(
                {
                    // A response that carries an error, or no response at all, changes nothing and
                    // does not notify observers.
                    if (it != null && it.error == null) {
                        Logs.tagged(tag).debug(
                            "search fragment auto complete result pdc size = ${it.podcasts?.size}, keywords size = ${it.keywords?.size}"
                        )
                        autoCompleteResults.clear()
                        if (it.podcasts != null && (it.podcasts?.size ?: 0) > 0) {
                            autoCompleteResults.addAll(it.podcasts!!)
                        }

                        // Each keyword becomes a Podcast with only its title set, added after the
                        // real podcasts. For example, 2 podcasts and 3 keywords give a list of 5
                        // with the keyword entries last.
                        if (it.keywords != null && (it.keywords?.size ?: 0) > 0) {
                            for (i in 0 until (it.keywords?.size ?: 0)) {
                                // 将 keyword 转化为 podcast
                                val podcast = Podcast()
                                podcast.title = it.keywords?.get(i)
                                autoCompleteResults.add(podcast)
                            }
                        }
                        // Sets the podcast keyword to the query that produced these suggestions,
                        // before the list itself is published.
                        podcastKeywordLiveData.value = query
                        autoCompleteLiveData.value = autoCompleteResults
                    }
                }, { e ->
                    Logs.error("search fragment auto complete error = $e")
                }
            )
    }

    fun reportPodcastClick(podcast: Podcast) {
        //to report following podcast info
        addSubscription(
            Observable.just("").map {
                searchRepository.followPodcast(podcast)
            }.compose(SchedulerProvider.uiScheduler()).subscribe(
                {
                    Logs.debug("follow or unfollow success!")
                }, {
                    Logs.error("follow or unfollow error = $it")
                }
            )
        )
        // The event is posted right away, without waiting for followPodcast to finish or checking
        // whether it succeeded.
        EventBus.getDefault().post(FollowChangedEvent(podcast))
    }

    fun reportFollowClick(podcastID: String?, subItemType: String?) {
        // Both values must be non-empty, or no report is sent.
        if (TextUtils.isEmpty(podcastID) || TextUtils.isEmpty(subItemType))
            return

        addSubscription(
            Observable.just("").map {
                podcastRepository.reportClick(podcastID, subItemType)
            }.compose(SchedulerProvider.uiScheduler()).subscribe(
                {
                    Logs.debug("search fragment click report result = $it")
                }, {
                    Logs.error("search fragment click report error = $it")
                }
            )
        )
    }

    fun loadFollowingPodcastIds() {
        addSubscription(
            Observable.just("")
                .map {
                    PodcastDao.getInstance().followedPodcastIds
                }.compose(SchedulerProvider.uiScheduler()).subscribe({
                    // putAll merges into the existing map, so an id already present takes the
                    // loaded value. The map is mutated without setting a new value, so observers
                    // are not notified.
                    it?.let { followingPodcastIds.value?.putAll(it as Map<String, Int>) }
                    Logs.debug("init following podcast id map size = ${followingPodcastIds.value?.size}")
                }, {
                    Logs.error("init following podcast id map throwable = $it")
                })
        )
    }

    fun loadHotKeywords() {
        addSubscription(
            Observable.just("").map {
                val keywords = HotKeywordsHelper.loadKeywords()
                if (keywords != null && keywords.hot_keywords != null && keywords.hot_keywords.size > 0) {
                    // postValue, unlike setValue, may be called from any thread, which is why it
                    // is used inside map.
                    hotKeywordsLiveData.postValue(keywords.hot_keywords)
                } else {
                    // With no stored keywords, the current value is posted again, so observers
                    // still get an update, possibly null.
                    hotKeywordsLiveData.postValue(hotKeywordsLiveData.value)
                }
            }.compose(SchedulerProvider.uiScheduler()).subscribe(
                {
                    Logs.tagged(tag).debug("init history keywords worked")
                }, { e ->
                    Logs.tagged(tag).debug("init history keywords error = $e")
                }
            )
        )
    }

    fun doSearch(query: String?, searchTypeIndex: Int, c: Context?) {
        if (TextUtils.isEmpty(query)) {
            Logs.tagged(tag).error("do search keyword is empty")
            return
        }

        cancelSubscriptions()
        cancelSearchSubscription()
        // The data flag is set to true here and set back to false in onSuccess. The failure paths
        // do not change it.
        data.postValue(true)

        Logs.tagged(tag).debug("do search cur type index = %d", searchTypeIndex)
        // An index of 0 searches podcasts. Any other value, negative ones included, searches
        // episodes.
        if (searchTypeIndex == 0) {
            clearEpisodeData()
            clearAutoCompleteData()
            searchSubscription = podcastRepository.searchPodcasts2(query,
                object : ResponseCallback<PodcastsList>(c){
                    override fun onSuccess() {
                        Logs.tagged(tag).debug("do search podcast complete")
                        data.value = false
                    }

                    override fun onResult(t: PodcastsList?) {
                        Logs.tagged(tag).debug("do search podcast list size = ${t?.podcasts?.size}")
                        podcastResults.clear()
                        t?.podcasts?.let {
                            if (it.size > 0)
                                podcastResults.addAll(it)
                        }
                        // The keyword is set only on a result, so a failed search leaves the
                        // previous keyword in place.
                        searchKeyword.value = query
                        podcastResultsLiveData.value = podcastResults

                        // The query goes into the history even when the result list is empty.
                        addKeywordHistory(query)//insert keyword

                    }

                    override fun onFailure(error: String?) {
                        Logs.tagged(tag).error("do search podcast failed error = $error")
                        // On failure, observers get an empty list rather than null, which they can
                        // tell apart from the null that the clear methods post.
                        podcastResults.clear()
                        podcastResultsLiveData.value = podcastResults
                    }
                })
        } else {//search episodes list
            clearPodcastData()
            clearAutoCompleteData()
            // 0 and 50 are passed as fixed arguments with every episode search.
            searchSubscription = podcastRepository.searchEpisodes(query, 0, 50,
                object : ResponseCallback<EpisodeList>(c){
                    override fun onSuccess() {
                        Logs.tagged(tag).debug("on search episodes complete")
                        data.value = false
                    }

                    override fun onResult(t: EpisodeList?) {
                        Logs.tagged(tag).debug("on search episodes success list size = ${t?.episodes?.size}")
                        episodeResults.clear()
                        t?.episodes?.let {
                            if (it.size > 0)
                                episodeResults.addAll(it)
                        }
                        episodeKeyword.value = query
                        episodeResultsLiveData.value = episodeResults

                        addKeywordHistory(query)//insert keyword
                    }

                    override fun onFailure(error: String) {
                        Logs.tagged(tag).error("on search episodes failed error = $error")
                        episodeResults.clear()
                        episodeResultsLiveData.value = episodeResults
                    }
            })
        }
        // Tracking the search subscription here lets it be released together with the other
        // subscriptions, while cancelSubscriptions can still stop it alone.
        addSubscription(searchSubscription)
    }

    fun cancelSearchSubscription() {
        // Each cancel method posts false to the data flag first, so calling either one ends the
        // state that doSearch set to true.
        data.postValue(false)
        // Despite the method's name, this unsubscribes the autocomplete request.
        // cancelSubscriptions is the one that stops the search.
        SchedulerProvider.unsubscribe(autoCompleteSubscription)
    }

    fun cancelSubscriptions() {
        data.postValue(false)
        SchedulerProvider.unsubscribe(searchSubscription)
    }

    override fun onCleared() {
        super.onCleared()
        // Resets every keyword and result LiveData so observers see cleared state when the view
        // model goes away.
        clearAllData()
    }

    private fun addKeywordHistory(keyword: String?) {
        //将查询关键字插入查询记录
        addSubscription(
            Observable.just("").map {
                HotKeywordsHelper.addHotKeyword(keyword)
                // The history is reloaded after the insert, so observers get the stored list, not
                // just the new keyword.
                val keywords = HotKeywordsHelper.loadKeywords()
                Logs.debug("add to keyword history list read size = ${keywords.hot_keywords.size}")
                if (keywords.hot_keywords != null && keywords.hot_keywords.size > 0) {
                    hotKeywordsLiveData.postValue(keywords.hot_keywords)
                } else {
                    // As in loadHotKeywords, an empty stored history posts the current value
                    // again.
                    hotKeywordsLiveData.postValue(hotKeywordsLiveData.value)
                }
            }.compose(SchedulerProvider.uiScheduler()).subscribe(
                {
                    Logs.tagged(tag).debug("add to keyword history list worked")
                }, { e ->
                    Logs.tagged(tag).debug("add to keyword history list error = $e")
                }
            )
        )
    }
}
