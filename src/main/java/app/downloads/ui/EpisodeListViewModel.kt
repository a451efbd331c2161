/*
 * Holds the downloaded and downloading episode lists for a downloads screen as LiveData and fills
 * them through Rx chains that query the download repository and the play-position DAO. Each load
 * or delete wraps its repository work in the map step of an Observable.just(0), takes its
 * threading from SchedulerProvider.applySchedulers, and then changes the ArrayList held by the
 * LiveData in place before assigning the same list back to notify observers. Deletion reads the
 * current list for its tab, so the matching load must run first for it to see any items. Every
 * subscription is handed to addSubscription on the base class.
 */
package app.downloads.ui

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import app.playlist.DownloadRepository
import app.util.PreferenceUtils
import app.util.SchedulerProvider
import app.viewmodel.DataViewModel
import com.elrinix.app.podcast.App
import com.elrinix.app.podcast.download.EpisodeDownloadManager
import com.elrinix.app.podcast.model.Episode
import com.elrinix.app.podcast.model.PlayPosition
import dao.PodcastDao
import logging.Logs
import rx.Observable

class EpisodeListViewModel : DataViewModel() {

    /**
     * Both list LiveData start with an empty list and keep that same instance, because the loaders
     * clear and refill it rather than posting a new list.
     */
    val downloadedEpisodes = MutableLiveData(ArrayList<Episode>())
    val downloadingEpisodes = MutableLiveData(ArrayList<Episode>())
    val editMode = MutableLiveData(false)
    val selectedIndex = MutableLiveData(-1)
    val selectedPosition = MutableLiveData(-1)

    /**
     * Filled by loadDownloadedEpisodes and keyed by episode_id; entries are added or overwritten
     * here but never removed.
     */
    val playPositions = ArrayMap<String, PlayPosition>()

    /**
     * The repository is created on first use, which happens inside the map step of whichever load
     * or delete runs first.
     */
    private val managerLazy = lazy { DownloadRepository() }

    private val manager: DownloadRepository
        get() = managerLazy.value

    /**
     * 获取下载中列表
     */
    fun loadDownloadingEpisodes() {

        val subscription = Observable.just(0)
            .map<ArrayList<Episode>> {

                val templist = ArrayList<Episode>()

                val downloadingEpisodes = manager.getAllDownloading()
                val failedEpisodes = manager.getAllFailed()
                templist.clear()
                Logs.info("templist.clear()")
                if (downloadingEpisodes.isNotEmpty()) {
                    Logs.info("find downloading item:%d", downloadingEpisodes.size)
                    templist.addAll(downloadingEpisodes)
                } else {
                    Logs.info("find downloading item:0")
                }
                if (failedEpisodes.isNotEmpty()) {
                    Logs.info("find failed item:%d", failedEpisodes.size)
                    // A placeholder Episode with media_url "failed_divider" and id "fake_data_id"
                    // marks where failed items begin; for example, 2 downloading and 3 failed
                    // episodes give a list of 6: the 2 downloading, the divider, then the 3
                    // failed.
                    val divider = Episode()
                    divider.media_url = "failed_divider"
                    divider.id = ("fake_data_id")
                    templist.add(divider)
                    templist.addAll(failedEpisodes)
                }
                templist
            }
            .compose(SchedulerProvider.applySchedulers())
            .subscribe({ datas ->
                if (datas != null) {
                    // The list is refilled in place, and the reassignment below sets the same
                    // instance again so observers are notified even though the reference is
                    // unchanged.
                    downloadingEpisodes.value?.clear()
                    downloadingEpisodes.value?.addAll(datas)
                }
                downloadingEpisodes.value = downloadingEpisodes.value
            }, {
                Logs.error("error: %s", it)
            })
        addSubscription(subscription)

    }

    /**
     * 删除选中的条目：tab 0 为已下载列表，tab 1 为下载中列表
     */
    fun deleteSelected(tab: Int, selectedMap: ArrayMap<String, Boolean>) {
        val subscription = Observable.just(0)
            .map<ArrayList<Episode>?> {
                Logs.info("selected map size = %d", selectedMap.size)

                // data is the live list for the tab, so the subscriber later filters that same
                // object; any tab other than 0 or 1 uses the downloading list but makes no
                // repository call.
                val data = if (tab == 0) downloadedEpisodes.value else downloadingEpisodes.value

                if (tab == 0) {
                    // Only ids mapped to true are removed; ids missing from the map or mapped to
                    // false are skipped.
                    data!!.forEach {
                        if (selectedMap[it.id] == true) {
                            manager.removeDownload(it.id)
                        }
                    }
                } else if (tab == 1) {
                    // On the downloading tab, every id marked true in the map is dequeued, whether
                    // or not it is in the current list, including the divider id if it was
                    // selected.
                    val _selectedMap = selectedMap.filter { it.value == true }
                    val downloadingIds = _selectedMap.keys.toTypedArray()
                    EpisodeDownloadManager.dequeueEpisodes(downloadingIds)
                }
                data
            }
            .compose(SchedulerProvider.applySchedulers())
            .subscribe({
                // The selected entries are removed from the same list the LiveData holds, and
                // setValue below notifies observers of the change.
                it!!.removeAll { item ->
                    if (selectedMap[item.id] == true) {
                        true
                    } else {
                        false
                    }
                }
                (if (tab == 0) downloadedEpisodes else downloadingEpisodes)
                    .setValue(it)
            }, {
                Logs.error("error: %s", it)
            })
        addSubscription(subscription)
    }

    /**
     * 获取已下载列表
     */
    fun loadDownloadedEpisodes() {

        val subscription = Observable.just(0)
            .map<List<Episode>?> {
                // Both sort preferences default to true when unset and are passed straight to the
                // repository.
                val sortByPodcast = PreferenceUtils.getBoolean(App.context, "downloaded_sort_group_by_podcast", true)
                // 新：true 旧：false
                val sortByPublishNewToOld = PreferenceUtils.getBoolean(App.context, "downloaded_sort_new_to_old", true)
                val _datas = manager.getDownloadedEpisodes(sortByPodcast, sortByPublishNewToOld)
                // Play positions for all downloaded ids are fetched in one call; a null or empty
                // result leaves the map unchanged.
                if (_datas?.isNotEmpty() == true) {
                    val ids = _datas.map { it.id }.toTypedArray()
                    PodcastDao.getInstance().getPlayPositions(ids)?.forEach {
                        playPositions[it.episode_id] = it
                    }
                }

                _datas
            }
            .compose(SchedulerProvider.applySchedulers())
            .subscribe({ datas ->
                if (datas != null) {
                    // If the repository returns null, the previous entries stay and observers are
                    // still notified with the unchanged list.
                    downloadedEpisodes.value?.clear()
                    downloadedEpisodes.value?.addAll(datas)
                }
                downloadedEpisodes.value = downloadedEpisodes.value
            }, {
                Logs.error("error: %s", it)
            })
        addSubscription(subscription)
    }

}
