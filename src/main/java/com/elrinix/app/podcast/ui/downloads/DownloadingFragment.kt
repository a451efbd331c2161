/*
 * Shows the episodes that are still downloading and keeps that list current from download events.
 * The list comes from a ViewModel shared with the hosting activity. onViewCreated builds the
 * adapter, subscribes to the ViewModel's LiveData and registers with EventBus, and onDestroyView
 * unregisters. Progress events change Episode objects in place and redraw one row, while finish,
 * failure and cancel events shorten or reload the list. Select-all and delete requests arrive as
 * LiveData values of 1, and the fragment consumes each one by resetting it to -1.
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
import ui.base.BaseFragment
import com.lidroid.xutils.http.HttpHandler
import com.elrinix.app.podcast.download.EpisodeDownloadManager
import com.elrinix.app.podcast.model.Episode
import app.databinding.FragmentDownloadingBindingBase
import com.elrinix.app.podcast.events.DownloadEvent
import logging.Logs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.lifecycle.ResourceIds
import app.lifecycle.StringIds
import app.lifecycle.ViewIds
import app.downloads.ui.EpisodeListViewModel

class DownloadingFragment : BaseFragment() {
    private lateinit var binding: FragmentDownloadingBindingBase
    private var emptyView: View? = null
    private var adapter: DownloadsAdapter? = null

    private lateinit var vm: EpisodeListViewModel

    private fun observeViewModel() {
        // Scoping to the activity gives this fragment the same ViewModel instance that other users
        // of the activity's provider see, so its LiveData carries their edit and selection
        // requests.
        vm = ViewModelProvider(requireActivity()).get(EpisodeListViewModel::class.java)
        vm.downloadingEpisodes.observe(viewLifecycleOwner) { list ->
            Logs.info("download episodes list is loaded: size = %d", list?.size)
            // A null list and an empty list both show the empty state.
            if ((list?.size ?: 0) <= 0) {
                setEmptyState(true)
                binding.recyclerView.visibility = View.GONE
            } else {
                setEmptyState(false)
                binding.recyclerView.visibility = View.VISIBLE
                adapter?.setEpisodes(list)
            }
        }

        vm.editMode.observe(viewLifecycleOwner) {
            Logs.info("remove mode is $it")
            // Throws if editMode ever holds null.
            adapter?.setRemoveMode(it!!)
        }

        vm.selectedIndex.observe(viewLifecycleOwner) {
            // A value of 1 is a one-shot trigger. Resetting it to -1 stops LiveData from replaying
            // it to a re-attached observer, which would select everything again.
            if (it != null && it == 1) {
                adapter?.selectAll()
                vm.selectedIndex.setValue(-1)
            }
        }

        vm.selectedPosition.observe(viewLifecycleOwner) {
            if (it != null && it == 1) {
                Logs.info("delete selected downloads");
                pushSelection()
                vm.selectedPosition.setValue(-1)
            }
        }
    }

    private fun pushSelection() {
        // The cast requires the adapter's selectedMap to really be an ArrayMap, or it throws
        // ClassCastException.
        vm.deleteSelected(1, adapter!!.selectedMap as ArrayMap<String, Boolean>)
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = DownloadsAdapter(requireContext())
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.setItemAnimator(null)
    }

    private fun reloadDownloads() {
        vm.loadDownloadingEpisodes()
    }

    private fun setEmptyState(isEmpty: Boolean) {
        // The stub is inflated once and the result is cached, so later calls only toggle
        // visibility.
        if (emptyView == null) {
            val viewStub = binding.emptyViewStub.viewStub
            emptyView = viewStub?.inflate()
            emptyView?.findViewById<ImageView>(ViewIds.emptyImage)
                ?.setImageResource(StringIds.downloadsEmptyImage)
            emptyView?.findViewById<TextView>(ViewIds.emptyText)
                ?.setText(ResourceIds.downloadsEmptyHint)
        }

        if (isEmpty) {
            emptyView?.setVisibility(View.VISIBLE)
            binding.recyclerView.setVisibility(View.GONE)
        } else {
            emptyView?.visibility = View.GONE
            binding.recyclerView.setVisibility(View.VISIBLE)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadingEvent(event: DownloadEvent) {
        // Walks adapter positions, reads the same position from the ViewModel list and matches on
        // episode id. The break after the first match means at most one row is handled per event.
        val count = adapter?.getItemCount() ?: 0

        for (index in 0 until count) {
            val episode: Episode? = vm.downloadingEpisodes.value?.get(index)
            if (event.episodeId != episode?.getId()) continue

            if (episode != null) {
                // Progress is written into the shared Episode object, and only that row is
                // redrawn, with no new list being posted.
                if (event.state == HttpHandler.State.LOADING.value()) {
                    episode.progress = event.progress
                    episode.fileLength = event.fileLength
                    adapter?.notifyItemChanged(index)
                } else if (event.state == HttpHandler.State.SUCCESS.value()) {
                    // a finished download is removed from the list
                    vm.downloadingEpisodes.value?.removeAt(index)
                    // Posting the same list again re-fires the observer, so the adapter gets the
                    // shortened list and the empty view can appear. For example, if the second of
                    // 3 episodes finishes, 2 rows remain.
                    vm.downloadingEpisodes.setValue(vm.downloadingEpisodes.value)
                } else if (event.state == HttpHandler.State.FAILURE.value() ||
                    event.state == HttpHandler.State.WAITING.value() ||
                    event.state == HttpHandler.State.CANCELLED.value()
                ) {
                    // For these states the list is reloaded instead of being edited locally.
                    vm.loadDownloadingEpisodes()
                }
            }
            break
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        binding = FragmentDownloadingBindingBase.inflate(inflater)
        return binding.root
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        Logs.info("downloading fragment: context item is clicked: " + item.itemId)
        // Items in group 1 carry the list position as their itemId. The bound check skips stale
        // positions beyond the current list.
        if (item.groupId == 1) {
            val position = item.itemId
            val count = vm.downloadingEpisodes.value?.size ?: 0
            if (position < count) {
                vm.downloadingEpisodes.value?.get(position)?.getId()?.let {
                    EpisodeDownloadManager.dequeueEpisode(it)
                }
                // The reload runs 200 ms later on the root view's handler, not right after the
                // dequeue call.
                binding.root.postDelayed({
                    vm.loadDownloadingEpisodes()
                }, 200)
            }
            return true
        }
        // Returning false leaves items from other groups to other handlers.
        return false
    }

    override fun onDestroyView() {
        // Pairs with the register call in onViewCreated. EventBus rejects a second registration of
        // the same subscriber when the view is recreated.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Loads only when the shared list is missing or empty, so a populated list is not fetched
        // again on every resume.
        if ((vm.downloadingEpisodes.value?.size ?: 0) <= 0 ) {
            vm.loadDownloadingEpisodes()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        observeViewModel()
        EventBus.getDefault().register(this)
    }

    companion object {
        fun newInstance(): DownloadingFragment {
            // The bundle is empty because the fragment reads no arguments.
            val args = Bundle()
            val fragment = DownloadingFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
