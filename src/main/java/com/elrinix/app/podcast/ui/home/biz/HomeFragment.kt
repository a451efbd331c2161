/*
 * Shows the home page as a three-column grid fed by HomePageViewModel's LiveData and reloads it
 * when asked. onCreateView inflates the binding and registers with EventBus, and onViewCreated
 * sets up the grid and adapter before fetching the view model and attaching observers. onResume
 * and swipe-to-refresh both go through loadData, which reloads when forced, when a follow change
 * was signalled, or when the refresh interval has passed. The items observer copies each non-empty
 * list into the adapter, asks for new counts and stamps the refresh time, while an empty list
 * shows a greeting instead. Click handlers look up rows in the view model's list by adapter
 * position, so both lists must keep the same order.
 */
package com.elrinix.app.podcast.ui.home.biz

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elrinix.app.podcast.PbConf
import com.elrinix.app.podcast.model.HomePageItem
import com.elrinix.app.podcast.model.IDTagPair
import com.elrinix.app.podcast.ui.home.PodcastActivity
import com.elrinix.app.podcast.ui.playlist.PlaylistFromHomeActivity
import org.greenrobot.eventbus.EventBus
import logging.Logs
import app.lifecycle.LayoutIds
import app.lifecycle.StringIds
import app.podcast.newepisodes.HomePageViewModel
import app.databinding.ListBaseBinding
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.elrinix.app.podcast.events.FollowChangedEvent
import app.util.AppUtils
import app.util.PreferenceUtils
import ui.base.BaseFragment

class HomeFragment : BaseFragment() {

    private lateinit var binding: ListBaseBinding
    private lateinit var viewModel: HomePageViewModel
    private var adapter: HomePageAdapter? = null
    /**
     * Zero until the first non-empty list arrives, so until then loadData measures the elapsed
     * time from the epoch.
     */
    private var lastRefreshTime = 0L
    /**
     * Set from the EventBus handler and cleared by loadData once a reload has been started.
     */
    private var followChanged = false
    private var viewCreated = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.fragment_home, container, false)
        // Registration follows the view's lifecycle and is undone in onDestroyView, so each
        // created view registers exactly once.
        EventBus.getDefault().register(this)
        return binding.root
    }

    override fun onDestroyView() {
        viewCreated = false
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // viewModel is set in onViewCreated, which runs before onResume. loadData's own rules
        // decide whether to reload and refresh the new counts.
        loadData(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before observeViewModel only because the span lookup and click handlers read
        // viewModel lazily, when invoked; by then observeViewModel has assigned it.
        setupRecyclerView()
        observeViewModel()
        viewCreated = true
    }

    private fun setupRecyclerView() {
        val manager = GridLayoutManager(context, 3)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Item types 0 and 3 take the full row, the rest one column
                return if (viewModel.items.value!!.get(position).type == 0 || viewModel.items.value!!.get(position).type == 3) 3 else 1
            }
        }
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.setHasFixedSize(true)

        adapter = HomePageAdapter(requireContext(), ArrayList<HomePageItem>())
        adapter?.setListener(object : HomePageAdapter.OnItemClickListener {
            override fun onPlaylistClick(position: Int) {
                // The adapter position is used as an index into the view model's list, which has
                // the same order as the adapter's copy. A row being removed or rebound has none.
                val item = viewModel.items.value!!.getOrNull(position) ?: return
                Logs.info("play list item id = ${item.playlist?.id}, name = ${item.playlist?.name}, list size = ${item.playlist?.episodesIdList?.size}")
                activity?.let {
                    PlaylistFromHomeActivity.start(it, item.playlist?.id, item.playlist?.name, item.playlist?.episodesIdList as ArrayList<Parcelable>?)
                }
            }

            override fun onPodcastClick(position: Int) {
                val item = viewModel.items.value!!.getOrNull(position) ?: return
                PodcastActivity.start(activity, item.podcast?.id, item.podcast?.id_tag)
            }
        })
        binding.recyclerView.adapter = adapter

        // A swipe passes true, which forces a reload regardless of the flag or the interval.
        binding.refreshLayout.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener { loadData(true) })
    }

    private fun observeViewModel() {
        viewModel = ViewModelProvider(this).get(HomePageViewModel::class.java)
        // The same loading value is read by loadData to skip starting a second load while one
        // runs.
        viewModel.loading.observe(viewLifecycleOwner, Observer { isLoading -> binding.refreshLayout.setRefreshing(isLoading!!) })
        viewModel.selectedIndex.observe(viewLifecycleOwner,  Observer<Int?> {
            index ->
            Logs.info("jdoe mIndex = %d", index)
            // A null index is treated as row 0 and a negative one as no selection, so -1 refreshes
            // nothing.
            if ((index ?: 0) >= 0) {
                adapter?.notifyItemChanged(index ?: 0)
            }
        })
        viewModel.error.observe(viewLifecycleOwner, Observer<String?> { message: String? ->
            if (message != null) AppUtils.showToastText(message, activity)
        })
        viewModel.items.observe(viewLifecycleOwner, Observer<ArrayList<HomePageItem>?> { items: ArrayList<HomePageItem>? ->
            Logs.info("data is changed!")
            if (items != null && items.size > 0) {
                binding.recyclerView.visibility = View.VISIBLE
                binding.emptyText.visibility = View.GONE
                adapter?.setItems(items)
                // New counts are requested after every non-empty list, and that list's arrival
                // counts as the last refresh.
                viewModel.refreshNewCounts()
                lastRefreshTime = System.currentTimeMillis()
            } else {
                binding.recyclerView.visibility = View.GONE
                binding.emptyText.visibility = View.VISIBLE
                // The string resource takes the display name as its format argument.
                val msg = String.format(getString(StringIds.discover_podcasts_msg), PreferenceUtils.getDisplayName())
                binding.emptyText.text = msg
            }
        })
        // Any change in editing mode rebinds every row rather than single ones.
        viewModel.editing.observe(viewLifecycleOwner, Observer {
            adapter?.notifyDataSetChanged()
        })
        binding.setViewModel(viewModel)
    }

    /**
     * For example, a follow event followed by onResume gives loadHomePage(false) and clears the
     * flag. If a load is already running the call returns at once, so a pending follow change
     * stays set for the next call.
     */
    private fun loadData(refreshHomePage: Boolean) {
        if (viewModel.loading.value == true) return
        // The interval is in seconds and the clock in milliseconds, hence the factor of 1000.
        if (followChanged || refreshHomePage || System.currentTimeMillis() - lastRefreshTime > PbConf.REFRESH_INTERVAL_SECONDS * 1000L) {
            viewModel.loadHomePage(refreshHomePage)
            followChanged = false
        }
        // Counts are refreshed whenever a list has ever been set, even if a reload was also just
        // started.
        if (viewModel.items.value != null) {
            viewModel.refreshNewCounts()
        }
    }

    /**
     * Delivered on the main thread, so the flag is written on the same thread that loadData reads
     * it from.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowChanged(event: FollowChangedEvent) {
        followChanged = true
    }

    companion object {
        /**
         * Attaches an empty arguments bundle, which onCreate reads without taking anything from
         * it.
         */
        fun newInstance(): HomeFragment {
            val fragment = HomeFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
