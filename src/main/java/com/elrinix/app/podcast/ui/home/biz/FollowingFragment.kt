/*
 * Shows the followed podcasts from FollowingViewModel in a grid and keeps the grid in step with
 * follow changes. The adapter starts empty and is filled from the view model's podcasts LiveData.
 * onResume reloads the list, and any FollowChangedEvent that arrives while the fragment is resumed
 * reloads it again. EventBus registration starts in onCreateView and ends in onDestroyView, so
 * events arrive only while the view exists.
 */
package com.elrinix.app.podcast.ui.home.biz

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.FragmentFollowingBinding
import app.lifecycle.LayoutIds
import app.lifecycle.ResourceIds
import app.util.AppUtils
import com.elrinix.app.podcast.events.FollowChangedEvent
import com.elrinix.app.podcast.model.HomePageItem
import com.elrinix.app.podcast.ui.following.FollowingAdapter
import com.elrinix.app.podcast.ui.home.PodcastActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.base.BaseFragment
import viewmodel.FollowingViewModel

/**
 * The Following tab: the followed podcasts in a three-column grid, as FollowingActivity shows
 * them; a podcast opens its page, its follow button follows or unfollows it.
 */
class FollowingFragment : BaseFragment() {

    private lateinit var binding: FragmentFollowingBinding
    private lateinit var viewModel: FollowingViewModel
    private var adapter: FollowingAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.fragment_following, container, false)
        EventBus.getDefault().register(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = FollowingAdapter(requireContext(), ArrayList())
        // Clicks arrive as adapter positions. getOrNull ignores a tap on a position that no longer
        // exists, for example after the list shrank.
        adapter!!.listener = object : FollowingAdapter.OnItemClickListener {
            override fun onPodcastClick(index: Int) {
                val podcast = (adapter!!.items.getOrNull(index) ?: return).podcast
                PodcastActivity.start(activity, podcast?.id, podcast?.id_tag)
            }

            override fun onFollowClick(index: Int) {
                val podcast = adapter!!.items.getOrNull(index)?.podcast ?: return
                viewModel.toggleFollow(podcast)
                // The event also reaches this fragment, which is resumed while handling a tap, so
                // its own list reloads too.
                EventBus.getDefault().post(FollowChangedEvent(podcast))
            }
        }
        binding.recyclerView.layoutManager = GridLayoutManager(context, 3)
        binding.recyclerView.adapter = adapter

        // The view model is scoped to this fragment, so its state survives view recreation but
        // ends with the fragment.
        viewModel = ViewModelProvider(this).get(FollowingViewModel::class.java)
        viewModel.errorMessage.observe(viewLifecycleOwner) { error ->
            if (error != null) AppUtils.showToastText(error, activity)
        }
        // A null list is treated as empty: the adapter gets an empty list, and the empty message
        // replaces the grid.
        viewModel.podcasts.observe(viewLifecycleOwner) { items: ArrayList<HomePageItem>? ->
            val empty = items.isNullOrEmpty()
            adapter?.replaceItems(items ?: ArrayList())
            binding.recyclerView.visibility = if (empty) View.GONE else View.VISIBLE
            binding.emptyText.visibility = if (empty) View.VISIBLE else View.GONE
            binding.emptyText.text = getString(ResourceIds.emptyMessage)
        }
    }

    override fun onResume() {
        super.onResume()
        // The list reloads on every resume, so returning from a podcast page shows follow changes
        // made there.
        viewModel.load()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowChanged(event: FollowChangedEvent) {
        // The isResumed check skips loading while the fragment is in the background. onResume
        // loads anyway when it comes back.
        if (isResumed) viewModel.load()
    }

    companion object {
        fun newInstance(): FollowingFragment {
            return FollowingFragment()
        }
    }
}
