/*
 * Loads the home page on an io thread and turns it into one flat list of rows: a type 0 header per
 * category, unless the only category is "no-folder", each followed by a type 1 row per podcast.
 * The list goes to items, and errors go to errorMessage. toggleFollow records the affected row in
 * followedPosition before calling the repository, and updateNewEpisodeCounts writes stored counts
 * into podcast rows in place. Every Rx subscription is handed to BaseViewModel, which ends them
 * when the view model is cleared.
 */
package app.ui

import android.app.Application
import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import app.playlist.HomePageRepository
import app.playlist.PodcastRepository
import app.util.AppUtils
import app.util.PreferenceUtils
import app.viewmodel.BaseViewModel
import com.elrinix.app.podcast.model.HomePageItem
import com.elrinix.app.podcast.model.HomePageResult
import com.elrinix.app.podcast.model.Podcast
import rx.android.schedulers.AndroidSchedulers
import logging.Logs
import rx.Observable
import rx.schedulers.Schedulers

class HomePageViewModel(private val app: Application) :
    BaseViewModel(app) {

    /**
     * Holds either the result's own error object or a thrown exception's text, hence Any.
     */
    val errorMessage = MutableLiveData<Any>()
    private val homePageResult = MutableLiveData<HomePageResult>()
    private var homePageRepository: HomePageRepository? = HomePageRepository()

    //home page list items
    val items = MutableLiveData<ArrayList<HomePageItem>>()
    /**
     * Its value carries no meaning beyond changing; loadHomePage resets it to false and
     * updateNewEpisodeCounts flips it.
     */
    val refreshing = MutableLiveData<Boolean>()
    val adsEnabled = ObservableField(false)
    val clickedViewId = MutableLiveData<Int>()
    val itemClickListener = View.OnClickListener { view ->
        onItemClicked(view)
    }
    private fun onItemClicked(view: View) {
        clickedViewId.value = view.id
    }

    val followedPosition = MutableLiveData<Int>()
    private var followRepository: PodcastRepository? = PodcastRepository()

    init {
        Logs.info("abc customer = %s", "demopods")
        if (AppUtils.isDebugBuild()) {
            adsEnabled.set(true)
        }
    }

    /**
     * The string from Observable.just is ignored; this runs on the io scheduler and gives null
     * when the repository is null.
     */
    private fun fetchHomePage(s: String): HomePageResult? {
        return homePageRepository?.getHomePage(app.applicationContext);
    }

    private fun logFollowError(e: Throwable) {
        Logs.info("follow or unfollow failed:%s!", e)
    }

    /**
     * Clears the spinner, logs the error and sets errorMessage. items keep their previous values.
     */
    private fun onLoadFailed(e: Throwable) {
        loading.value = false
        Logs.info("load home page failed:%s!", e)
        errorMessage.value = e.message ?: e.toString()
    }

    /**
     * Rows of type 1 take their count from the preference keyed by podcast id, so for example id
     * 42 reads count_new_episode_of_42.
     */
    fun updateNewEpisodeCounts() {
        if (items.value != null) {
            val list = items.value!!
            for (item in list) {
                if (item.type == 1) {
                    val value = PreferenceUtils.getInt(
                        getApplication(),
                        String.format("count_new_episode_of_%s", item.podcast?.id)
                    );
                    Logs.info("read new episode count = %d", value)
                    item.newCount = value
                }
            }
        }
        // The rows are changed in place and items is not set again, so flipping refreshing is the
        // change that observers receive.
        refreshing.value = !refreshing.value!!
    }

    fun toggleFollow(podcast: Podcast?) {
        if (followRepository == null) {
            followRepository = PodcastRepository();
        }
        // followedPosition ends at the last row with a matching podcast id. followPodcast picks
        // follow or unfollow from the podcast's is_follow and flips it once the server agrees.
        if (items.value?.withIndex() != null) {
            for ((index, item) in items.value?.withIndex()!!) {
                if (item.type == 1) {
                    if (item.podcast?.id == podcast?.id) {
                        followedPosition.value = index
                    }
                }
            }
        }
        // The repository result is ignored and only success or failure is logged; followedPosition
        // was already set, whatever the outcome.
        val followObservable = Observable.just("")
            .map { _ -> followRepository?.followPodcast(podcast) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        addSubscription(
            followObservable.subscribe({
                Logs.info("follow or unfollow success!")
            }) { e ->
                logFollowError(e)
            }
        )
    }

    override fun onCleared() {
        super.onCleared()
    }

    fun loadHomePage() {
        Logs.info("to load home page data")
        refreshing.value = false
        // LiveData redelivers its last value to new observers, so setting -1, which is View.NO_ID,
        // keeps a previous click from being replayed.
        clickedViewId.value = -1
        loading.value = true
        val observable = Observable.just("")
            .map { s -> fetchHomePage(s) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
        addSubscription(
            observable.subscribe({
                loading.value = false
                // An error in the result leaves items as they were and only posts the error.
                if (it?.error == null) {
                    homePageResult.value = it
                    Logs.info("home page result = %s", it)
                    val categories = it!!.categories
                    Logs.info("categories size = %d", categories.size)
                    // Example: a single category named no-folder with 3 podcasts gives 3 rows and
                    // no header; categories A with 2 podcasts and B with none give A, two podcast
                    // rows, then B.
                    val noFolder = categories.size == 1 && categories[0].name == "no-folder"

                    val list = ArrayList<HomePageItem>()
                    for (category in categories) {
                        Logs.info("categories = %s", category)
                        if (!noFolder) {
                            val item = HomePageItem(0, null, category);
                            list.add(item)
                        }
                        // A category without a podcast list keeps its header but adds no rows.
                        val podcasts = category.podcasts ?: continue
                        // In debug builds only, sortWith reorders the category's own list, newest
                        // first.
                        if (AppUtils.isDebugBuild()) {
                            if (podcasts != null && podcasts.size > 1) {
                                podcasts.sortWith(PublishTimeDescendingComparator());
                            }
                        }
                        Logs.info("podcasts size = %d", podcasts.size)
                        for (podcast in podcasts) {
                            val item = HomePageItem(1, podcast, null);
                            list.add(item)
                        }
                    }
                    // Each load builds a new list, so earlier rows are replaced, not merged.
                    items.value = list
                    Logs.info("item size = %d", list.size)
                } else {
                    errorMessage.value = it?.error
                }
            }) { e ->
                onLoadFailed(e)
            }
        );
    }

    /**
     * The arguments are swapped for descending order; compareValues ranks null lowest, so podcasts
     * without a time go last. Example: 100, null, 300 sorts to 300, 100, null.
     */
    class PublishTimeDescendingComparator : Comparator<Podcast> {
        override fun compare(p0: Podcast, p1: Podcast): Int {
            return compareValues(p1.last_publish_time, p0.last_publish_time);
        }
    }
}
