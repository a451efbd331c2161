/*
 * Loads the home page off the main thread and flattens the result into one typed list for the UI:
 * type 0 for headers, 1 for podcasts, 2 for playlists and 3 for a filler. loadHomePage resets
 * editing and selection, then publishes result, items, error or loading through LiveData.
 * refreshNewCounts later copies per-podcast new-episode counts from preferences into the same item
 * objects and toggles editing.
 */
package app.podcast.newepisodes

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.lifecycle.ResourceIds
import app.playlist.HomePageRepository
import app.playlist.PodcastRepository
import app.util.AppUtils
import app.util.LocaleHelper
import app.util.PreferenceUtils
import app.util.StringResources
import app.viewmodel.BaseViewModel
import com.elrinix.app.podcast.model.HomePageItem
import com.elrinix.app.podcast.model.HomePageResult
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class HomePageViewModel(
    app: Application
) : BaseViewModel(app) {

    private val result = MutableLiveData<HomePageResult>()
    private val errorMessage = MutableLiveData<String>()
    val selectedIndex = MutableLiveData<Int>()
    val editing = MutableLiveData<Boolean>()
    val items = MutableLiveData<ArrayList<HomePageItem>>()
    val pageState = MutableLiveData<Any>()
    
    private val repository = HomePageRepository()
    private val pageRepository = PodcastRepository()

    val error: MutableLiveData<String>
        get() = errorMessage
    private val debugBuild: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)

    /**
     * debugBuild is set to true only in debug builds and otherwise keeps its initial false.
     */
    init {
        logging.Logs.info("dev customer = %s", "exampleshow")
        if (AppUtils.isDebugBuild()) {
            debugBuild.value = true
        }
    }

    /**
     * The string from the Observable.just source is ignored, so only forceFetch reaches the
     * repository. When called from loadHomePage, this runs on the io scheduler.
     */
    private fun fetchHomePage(forceFetch: Boolean, unused: String): HomePageResult? {
        return repository.loadHomePage(getApplication<Application>(), forceFetch)
    }

    /**
     * Clears loading so the UI stops showing progress. The error LiveData is not set here, so
     * stream errors are only logged.
     */
    private fun handleError(it: Throwable?) {
        loading.value = false
        logging.Logs.error("error: $it")
    }

    fun loadHomePage(forceFetch: Boolean) {
        logging.Logs.info("to load home page data")

        // These resets run on the caller's thread before the background fetch starts, so the UI
        // shows loading with no selection while it waits.
        editing.value = false
        selectedIndex.value = -1
        loading.value = true

        addSubscription(Observable.just("")
            .map { str -> fetchHomePage(forceFetch, str) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                loading.value = false

                // A result is accepted only when it has no error. In that case result and items
                // are both published.
                if (result != null && result.error == null) {
                    this.result.value = result

                    logging.Logs.info("home page result = %s", result)
                    // build the item list
                    var newDatas: ArrayList<HomePageItem>? = ArrayList();
                    var tmp: HomePageItem? = null;
                    var isNoFolder: Boolean = false;

                    // playlists category
                    result.playlists?.let { p ->
                        if (p.size > 0) {
                            val tmpCategory = HomePageResult.Category()
                            val locale = LocaleHelper.getCurrentLocale(getApplication<Application>())
                            // The header name comes from ResourceIds.playlistsCategoryName,
                            // resolved for the current locale's language and country.
                            tmpCategory.name = StringResources.getLocalizedString(
                                getApplication<Application>(),
                                ResourceIds.playlistsCategoryName,
                                locale.language, locale.country
                            )
                            // type 0: category header
                            tmp = HomePageItem(
                                0, null,
                                tmpCategory, null
                            )
                            newDatas?.add(tmp)

                            for (albumShelf in p) {
                                // type 2: playlist
                                tmp = HomePageItem(
                                    2, null, null,
                                    albumShelf
                                )
                                newDatas?.add(tmp)
                            }

                            // type 3: filler when the playlist count is not a multiple of 3
                            if ((p.size % 3) > 0) {
                                newDatas?.add(
                                    HomePageItem(
                                        3, null, null,
                                        null
                                    )
                                )
                            }
                        }
                    }

                    val categories = result.categories
                    logging.Logs.info("categories size = %d", categories.size)
                    // A lone category named no-folder suppresses every header, so its podcasts
                    // follow the playlists directly.
                    if (categories.size == 1 && categories[0].name == "no-folder") {
                        isNoFolder = true
                    }

                    for (newCategory in categories) {
                        logging.Logs.info("categories = %s", newCategory)

                        // category header unless the only category is "no-folder"
                        if (!isNoFolder) {
                            tmp = HomePageItem(
                                0, null, newCategory,
                                null
                            )
                            newDatas?.add(tmp)
                        }


                        // A category with null podcasts still keeps its header when headers are
                        // shown, but it adds no podcast items.
                        val podcasts = newCategory.podcasts ?: continue

                        // Sorts in place on the result's own list, and only in debug builds.
                        // Arguments are passed as rhs then lhs, so last_publish_time runs newest
                        // first, and podcasts with a null time end up last.
                        if (AppUtils.isDebugBuild() && podcasts != null && podcasts.size > 1) {
                            // newest first
                            podcasts.sortWith(Comparator { lhs, rhs ->
                                compareValues(
                                    rhs.last_publish_time,
                                    lhs.last_publish_time
                                )
                            })
                        }

                        logging.Logs.info("podcasts size = %d", podcasts.size)
                        for (podcast in podcasts) {
                            // type 1: podcast
                            tmp = HomePageItem(
                                1, podcast, null,
                                null
                            )
                            newDatas?.add(tmp)
                        }
                    }
                    // The whole list is replaced, so observers receive a new list rather than
                    // individual updates.
                    items.value = newDatas

                    logging.Logs.info("item size = %d", newDatas?.size)
                } else {
                    error.value = result!!.error
                }
            }, { p1 -> handleError(p1) }
            ))
    }

    /**
     * Writes counts into the existing items without posting a new list, then flips editing so that
     * its observers receive a new value. editing must already hold a value, as loadHomePage sets,
     * or the !! on the last line throws.
     */
    fun refreshNewCounts() {
        if (items.value != null) {
            for (item in items.value!!) {
                if (item.type == 1) {
                    // The key is count_new_episode_of_ followed by the podcast id. An item with a
                    // null podcast formats the id as the text null.
                    val count = PreferenceUtils.getNewEpisodeCount(
                        getApplication<Application>(),
                        String.format(
                            "count_new_episode_of_%s",
                            item.podcast?.id
                        )
                    )
                    logging.Logs.info("read new episode count = %d", count)
                    item.newCount = count
                }
            }
        }

        editing.value = !editing.value!!
    }
}
