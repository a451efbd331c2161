/*
 * Shows the podcasts the user follows in a three-column grid, where each cell can be tapped to
 * open the podcast or to follow or unfollow it. onCreate binds the layout, registers the view
 * model observers, builds the title bar and grid, and then asks the view model to load. The
 * loading, error and podcast LiveData drive the progress bar, the toasts and the adapter contents.
 * A follow tap changes state through the view model, refreshes the grid and posts a
 * FollowChangedEvent on the default EventBus. An unfollow tap first asks for confirmation and then
 * removes the row.
 */
package com.elrinix.app.podcast.ui.following

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.base.SimpleBaseActivity
import com.elrinix.app.podcast.model.Podcast
import com.elrinix.app.podcast.ui.home.PodcastActivity
import com.elrinix.app.podcast.widget.TitleBar
import app.databinding.ProgressTitleListBinding
import org.greenrobot.eventbus.EventBus
import com.elrinix.app.podcast.events.FollowChangedEvent
import logging.Logs
import app.lifecycle.DrawableIds
import app.lifecycle.LayoutIds
import app.lifecycle.ResourceIds
import viewmodel.FollowingViewModel

class FollowingActivity : SimpleBaseActivity() {
    /**
     * Set first in onCreate, before any other setup runs, so that every later safe call on it
     * reaches the inflated views.
     */
    private var binding: ProgressTitleListBinding? = null
    /**
     * Assigned in observeViewModel; the click handlers and the load call in onCreate read it, so
     * that method has to run before them.
     */
    private var viewModel: FollowingViewModel? = null
    private var adapter: FollowingAdapter? = null
    private fun setupRecyclerView() {
        val manager = GridLayoutManager(this, 3)
        binding?.recyclerView?.layoutManager = manager
        // The adapter starts empty and gets the list only through replaceItems, called when the
        // podcasts LiveData emits or after an unfollow.
        adapter = FollowingAdapter(this, ArrayList())
        adapter!!.listener = object : FollowingAdapter.OnItemClickListener {
            override fun onPodcastClick(index: Int) {
                // The index is an adapter position; it matches the view model's list because the
                // adapter holds a copy of that list in the same order. A row being rebound has none.
                val homePageItem = viewModel?.podcasts?.value!!.getOrNull(index) ?: return
                PodcastActivity.start(this@FollowingActivity, homePageItem.podcast?.id, homePageItem.podcast?.id_tag)
            }

            override fun onFollowClick(index: Int) {
                val homePageItem = viewModel?.podcasts?.value!!.getOrNull(index) ?: return
                // An is_follow of 0 follows at once, with no dialog, and redraws only this cell
                // because the row stays in the grid. Any other value goes through the confirmation
                // dialog, which also removes the row.
                if (homePageItem.podcast?.is_follow == 0) {
                    viewModel?.toggleFollow(homePageItem.podcast)
                    adapter?.notifyItemChanged(index)
                    EventBus.getDefault().post(FollowChangedEvent(homePageItem.podcast!!))
                } else {
                    confirmUnfollow(homePageItem.podcast!!, index)
                }
            }
        }
        binding?.recyclerView?.addItemDecoration(ItemSpacingDecoration())
        binding?.recyclerView?.adapter = adapter
    }

    private fun setupTitleBar() {
        binding?.titleBar?.setDisplay(5)
        binding?.titleBar?.init(DrawableIds.backIcon, 0, ResourceIds.pageTitle)
        binding?.titleBar?.setListener(object : TitleBar.TitleClickListener {
            override fun onLeftBtnClick(v: View) {
                finish()
            }

            override fun onRightBtnClick(v: View?) {}
        })
    }

    private fun observeViewModel() {
        // ViewModelProviders.of(this) hands back the same view model instance for this activity
        // across configuration changes, so a rotation keeps the loaded list.
        val viewModel = ViewModelProviders.of(this).get(
            FollowingViewModel::class.java)
        this.viewModel = viewModel
        viewModel?.loading?.observe(this) { isLoading: Boolean? ->
            binding?.progressBar?.visibility = if (isLoading == true) View.VISIBLE else View.GONE
        }
        viewModel?.errorMessage?.observe(this) { error: String? ->
            if (error != null) {
                app.util.AppUtils.showToastText(
                    error,
                    this
                )
            }
        }
        // This is registered before setupRecyclerView creates the adapter. That works because
        // LiveData delivers only once the activity is started, which is after onCreate returns.
        viewModel?.podcasts?.observe(this) { homePageItems ->
            Logs.info("data is changed!")
            // A null or empty list hides the grid and puts the empty message in titleText instead.
            if (homePageItems != null && homePageItems.size > 0) {
                adapter?.replaceItems(homePageItems)
            } else {
                binding?.recyclerView?.visibility = View.GONE
                binding?.titleText?.visibility = View.VISIBLE
                binding?.titleText?.text = getString(ResourceIds.emptyMessage)
            }
        }
        // Exposes the view model to the expressions in the layout's data binding.
        binding?.viewModel = viewModel
    }

    // Spacing between the cells of the three-column grid.
    private class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // For example, position 4 gives 4 % 3 = 1, the middle column, which gets 5 on both
            // sides. Columns 0 and 2 get 10 only on their inner side, so every cell gives up 10
            // horizontally and the gaps between columns are 15. A view being removed reports -1,
            // whose remainder in Kotlin is -1, so it falls to else and keeps only the top offset.
            val position = parent.getChildViewHolder(view).adapterPosition
            outRect.top = 20
            when (position % 3) {
                0 -> outRect.right = 10
                1 -> {
                    outRect.left = 5
                    outRect.right = 5
                }
                2 -> outRect.left = 10
                else -> {}
            }
        }
    }

    fun confirmUnfollow(podcast: Podcast, index: Int) {
        val alert = AlertDialog.Builder(this)
        alert.setMessage(ResourceIds.unfollowConfirmMessage)
        alert.setTitle(ResourceIds.unfollowConfirmTitle)
        alert.setPositiveButton(
            android.R.string.ok
        ) { dialog, whichButton ->
            viewModel?.toggleFollow(podcast)
            // Removing from the LiveData's own list does not notify observers, so the adapter's
            // separate copy is refreshed by hand on the next line.
            viewModel?.podcasts?.value?.removeAt(index)
            adapter?.replaceItems(viewModel?.podcasts?.value!!)
            EventBus.getDefault().post(FollowChangedEvent(podcast))
            // Unfollowing the last podcast switches to the same empty state that the podcasts
            // observer shows.
            if (adapter?.items?.size == 0) {
                binding?.recyclerView?.visibility = View.GONE
                binding?.titleText?.visibility = View.VISIBLE
                binding?.titleText?.text = getString(ResourceIds.emptyMessage)
            }
        }
        alert.setNegativeButton(
            android.R.string.no
        ) { dialog, which ->
            dialog.dismiss()
        }
        alert.create().show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every later setup step reaches views through this binding, so it has to be created
        // first.
        binding = DataBindingUtil.setContentView(
            this,
            LayoutIds.layoutFollowing
        )
        observeViewModel()
        setupTitleBar()
        setupRecyclerView()
        // Called last, so the observers, the adapter and the click handlers are all in place when
        // results arrive.
        viewModel?.load()
    }
}
