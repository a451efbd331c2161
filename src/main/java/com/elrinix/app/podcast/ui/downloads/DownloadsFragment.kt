/*
 * Lists downloaded episodes, or an empty-state placeholder when there are none, from an
 * EpisodeListViewModel scoped to the activity and observed with the view lifecycle. PlayerManager
 * LiveData drives which row is highlighted and the saved play positions. EventBus events either
 * reload the list or remove a finished episode. Registration on the bus starts in onViewCreated
 * and ends in onDestroyView, so the handlers run only while the view exists. selectedIndex and
 * selectedPosition act as one-shot commands: the value 0 triggers the action and the observer
 * resets it to -1.
 */
package com.elrinix.app.podcast.ui.downloads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.base.BaseFragment
import com.lidroid.xutils.http.HttpHandler
import com.elrinix.app.podcast.events.PlayerProgressEvent
import com.elrinix.app.podcast.model.Episode
import app.databinding.FragmentDownloadsBinding
import app.downloads.ui.DownloadsAdapter
import app.downloads.ui.EpisodeListViewModel
import com.elrinix.app.podcast.events.DownloadEvent
import com.elrinix.app.podcast.events.PlayerCompletedEvent
import logging.Logs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.player.PlayerManager
import app.lifecycle.ResourceIds
import app.lifecycle.StringIds
import app.lifecycle.ViewIds

class DownloadsFragment : BaseFragment() {
    private lateinit var binding: FragmentDownloadsBinding
    private lateinit var viewModel: EpisodeListViewModel
    /**
     * Set when a download succeeds while the fragment is not resumed, so that onResume reloads the
     * list.
     */
    private var pendingRefresh: Boolean = false
    private var emptyView: View? = null
    private var adapter: DownloadsAdapter? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentDownloadsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupRecyclerView()
        observeViewModel()
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    private fun setupRecyclerView() {
        binding.downloadsList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        adapter = DownloadsAdapter(requireContext())
        binding.downloadsList.adapter = adapter
        binding.downloadsList.setHasFixedSize(true)
        // With no item animator, row updates are applied without change animations.
        binding.downloadsList.itemAnimator = null

    }

    private fun observeViewModel() {
        // The activity scope shares this ViewModel with the activity and keeps it across
        // recreation of this fragment's view.
        viewModel = ViewModelProvider(requireActivity()).get(EpisodeListViewModel::class.java)
        viewModel.downloadedEpisodes.observe(viewLifecycleOwner) { episodes ->
            if (episodes.size <= 0) {
                setEmptyState(true)
                return@observe
            }
            setEmptyState(false)
            adapter?.setData(
                episodes,
                viewModel.playPositions,
                PlayerManager.mediaId.value
            )
        }
        viewModel.editMode.observe(viewLifecycleOwner) { flag ->
            Logs.info("is remove mode = $flag")
            adapter?.setRemoveMode(flag!!)
        }
        viewModel.selectedIndex.observe(viewLifecycleOwner) { pos ->
            if (pos != null && pos == 0) {
                adapter?.selectAll()
                // Resetting to -1 keeps 0 from acting twice, since LiveData hands its last value
                // to every new observer, for example after the view is recreated.
                viewModel.selectedIndex.value = -1
            }
        }
        viewModel.selectedPosition.observe(viewLifecycleOwner) { pos ->
            if (pos != null && pos == 0) {
                //删除处理事件
                Logs.info("delete selected downloads")
                // Deletes the episodes currently marked in the adapter's selection map.
                syncAdapterData()
                viewModel.selectedPosition.value = -1
            }
        }
        PlayerManager.mediaId.observe(viewLifecycleOwner) { id ->
            highlightPlayingItem(id)
        }
        PlayerManager.progress.observe(viewLifecycleOwner) { event: PlayerProgressEvent? ->
            Logs.info("progress event: progress = %s", event)
            if (event != null) {
                // The position is in milliseconds and is saved only on whole multiples of ten
                // seconds. For example, 25400 ms gives 25 and is skipped, while 30000 ms gives 30
                // and is saved.
                val sec = event.position / 1000
                if (sec % 10 == 0L) {
                    adapter?.updatePlayPosition(event.episodeId!!, sec)
                }
            }
        }
    }

    private fun setEmptyState(isEmpty: Boolean) {

        // The stub is inflated on first use and cached in emptyView. Later calls only toggle
        // visibility.
        if (emptyView == null) {
            emptyView = binding.emptyStub.viewStub?.inflate()
            emptyView?.findViewById<ImageView>(ViewIds.emptyImage)
                ?.setImageResource(StringIds.emptyIcon)
            emptyView?.findViewById<TextView>(ViewIds.emptyText)
                ?.setText(ResourceIds.emptyMessage)
        }
        if (isEmpty) {
            emptyView?.visibility = View.VISIBLE
            binding.downloadsList.visibility = View.GONE
        } else {
            emptyView?.visibility = View.GONE
            binding.downloadsList.visibility = View.VISIBLE
        }
    }

    private fun syncAdapterData() {
        viewModel.deleteSelected(0, adapter!!.selectedMap)
    }

    private fun highlightPlayingItem(id: String?) {
        val playingId = id ?: ""
        adapter?.setPlayingId(playingId, true)
        Logs.info("22highlightPlayingItem===$playingId")
    }

    override fun onResume() {
        super.onResume()
        // Reloads when no episodes are loaded or the list is empty, or when a download finished
        // while the fragment was paused.
        if ((viewModel.downloadedEpisodes.value?.size ?: 0) <= 0 || pendingRefresh) {
            viewModel.loadDownloadedEpisodes()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DownloadEvent) {
        if (event.state == HttpHandler.State.SUCCESS.value()) {
            // While resumed, the list reloads at once. Otherwise the reload waits for onResume.
            if (isResumed) {
                viewModel.loadDownloadedEpisodes()
            } else {
                pendingRefresh = true
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayerPlayedEvent(event: PlayerCompletedEvent) {
        Logs.info("player played event: event = %s", event)
        // offset follows the loop's index, so the matching episode is removed by position from the
        // list the LiveData holds.
        var offset = 0
        val list = viewModel.downloadedEpisodes.value!!
        for (episode in list) {
            if (episode.id == event.episode?.id) {
                viewModel.downloadedEpisodes.value?.let {
                    (it as MutableList<Episode>).removeAt(offset)
                }
                // Setting the same list again is what notifies observers, because removing an item
                // in place does not.
                viewModel.downloadedEpisodes.value = viewModel.downloadedEpisodes.value
                break
            }
            offset += 1
        }
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        Logs.info("downloaded fragment: context item is clicked: " + item.itemId);
        when {
            (item.groupId == 0) -> {
                val index = item.getItemId();
                if (index < (viewModel.downloadedEpisodes.value?.size ?: 0)) {
                    val episodeId = viewModel.downloadedEpisodes.value!!.get(index).id
                    // A one-entry map shaped like the adapter's selection lets a single delete go
                    // through the same deleteSelected path.
                    val map: ArrayMap<String, Boolean> = ArrayMap()
                    map.put(episodeId, true)
                    viewModel.deleteSelected(0, map)
                }
                return true
            }
            else -> {
            }
        }

        // Items from other groups return false, so they go on to other handlers.
        return false
    }

    companion object {
        fun newInstance(): DownloadsFragment {
            // The fragment is created with an empty arguments bundle.
            val bundle = Bundle()
            val dialog = DownloadsFragment()
            dialog.setArguments(bundle)
            return dialog
        }
    }
}
