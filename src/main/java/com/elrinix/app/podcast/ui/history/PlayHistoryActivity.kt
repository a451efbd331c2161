/*
 * Lists played episodes from PlayHistoryViewModel in a RecyclerView through FavoriteAdapter and
 * keeps that list in step with playback. onCreate binds the layout, creates the view model and its
 * observers, sets up the title bar and list, calls loadHistory, then registers with EventBus,
 * which onDestroy undoes. A PlayerCompletedEvent flags the matching item as completed,
 * PlayerManager.mediaId is passed to the adapter as a keyword, and a context menu removes a row
 * from both the view model and the adapter by position. A null or empty list swaps the
 * RecyclerView for an empty-state view.
 */
package com.elrinix.app.podcast.ui.history

import android.os.Bundle
import android.view.ContextMenu
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ListPageBinding
import app.lifecycle.DrawableIds
import app.lifecycle.LayoutIds
import app.lifecycle.ResourceIds
import app.lifecycle.StringIds
import app.lifecycle.ViewIds
import app.player.PlayerManager
import app.util.AppUtils
import com.elrinix.app.podcast.model.Episode
import com.elrinix.app.podcast.ui.favorite.FavoriteAdapter
import com.elrinix.app.podcast.widget.TitleBar
import com.elrinix.app.podcast.events.PlayerCompletedEvent
import org.greenrobot.eventbus.EventBus
import logging.Logs
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import playhistory.PlayHistoryViewModel
import ui.base.SimpleBaseActivity

class PlayHistoryActivity : SimpleBaseActivity() {

    private var binding: ListPageBinding? = null
    private var viewModel: PlayHistoryViewModel? = null
    private var adapter: FavoriteAdapter? = null

    /**
     * Delivered on the main thread, so the adapter can be touched directly; events without an
     * episode are ignored, and only the first item with a matching id is flagged before the whole
     * list is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PlayerCompletedEvent) {
        Logs.info("==PlayerCompletedEvent==")
        if(event.episode!=null){
            if (adapter?.items != null) {
                for (episode in adapter?.items!!) {
                    if (episode.id == event.episode?.id) {
                        episode.playedCompleted = true
                        adapter?.notifyDataSetChanged()
                        break
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, LayoutIds.layoutPlayHistory)
        // Must run before loadHistory, because it is what creates viewModel; otherwise the safe
        // call below would do nothing. LiveData delivers only once the activity is started, so the
        // adapter built in setupRecyclerView exists by then.
        observeViewModel()
        setupTitleBar()
        setupRecyclerView()
        viewModel?.loadHistory()
        EventBus.getDefault().register(this)
    }

    private fun setupTitleBar() {
        binding?.titleBar?.setDisplay(5)
        binding?.titleBar?.init(DrawableIds.historyLeftIcon, 0, ResourceIds.playHistoryTitle)
        binding?.titleBar?.setListener(TitleBar.simpleListener(this, true))
        // The analysis button is added only when the trial has expired.
        if(AppUtils.isTrialExpired()) {
            binding?.titleBar?.setRightBtn(DrawableIds.analysisIcon)
            binding?.titleBar?.setRightBtnListener { ListeningAnalysisActivity.start(this) }
        }
    }
    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        binding?.recyclerView?.setHasFixedSize(true)
        binding?.recyclerView?.layoutManager = layoutManager
        binding?.recyclerView?.itemAnimator = null
        // An existing adapter is reused rather than replaced.
        if (adapter == null) {
            adapter = FavoriteAdapter(this)
        }
        binding?.recyclerView?.adapter = adapter

        //play item
        adapter?.setOnItemClickListener(object : FavoriteAdapter.OnItemClickListener {
            // Plays the tapped episode with the ids of the whole current list as the queue, e.g.
            // list [a, b, c] with b tapped gives playInternal(this, "b", b.id_tag, ["a","b","c"],
            // false); a null or empty list does nothing.
            override fun onItemClick(episode: Episode) {
                val episodes = viewModel?.episodes()?.value
                if (episodes == null) return
                if (episodes.size > 0) {
                    val list : List<String> = episodes.map({ e:Episode -> e.id })
                    val episodeIds: Array<String> = list.toTypedArray()
                    PlayerManager.playInternal(this@PlayHistoryActivity, episode.id, episode.id_tag,
                        episodeIds, false)
                }
            }
        })
    }

    private fun observeViewModel() {
        viewModel = ViewModelProviders.of(this).get(
            PlayHistoryViewModel::class.java
        )
        viewModel?.loading()?.observe(this, Observer<Boolean?>{ loading: Boolean? -> updateLoading(loading) })
        viewModel?.errorMessage()
            ?.observe(this, Observer<String?>{ message: String? -> showToast(message) })
        viewModel?.episodes()?.observe(this, Observer<List<Episode?>?>{ list: List<Episode?>? -> onListChanged(list) })
        // The current media id is passed to the adapter as its keyword every time it changes.
        PlayerManager.mediaId.observe(this, Observer<String?>{ mediaId: String? -> filterAdapter(mediaId) })
        binding?.viewModel = viewModel
    }

    private fun filterAdapter(mediaId: String?) {
        adapter?.setKeyword(mediaId)
    }

    private fun updateLoading(loading: Boolean?) {
        if (loading == true) {
            binding?.progressBar?.visibility = View.VISIBLE
        } else {
            binding?.progressBar?.visibility = View.GONE
        }
    }

    private fun showToast(message: String?) {
        if (message != null) {
            AppUtils.showToastText(message, this)
        }
    }

    private fun onListChanged(episodes: List<Episode?>?) {
        Logs.info("data is changed!")
        // A non-empty list replaces the adapter's items; null or empty shows the empty-state view
        // instead.
        if (episodes != null && !episodes.isEmpty()) {
            adapter?.setItems(episodes as List<Episode>)
        } else {
            showEmptyState()
        }
    }

    private fun showEmptyState() {
        binding?.recyclerView?.visibility = View.GONE
        binding?.view?.visibility = View.VISIBLE
        (binding?.view?.findViewById<View>(ViewIds.emptyText) as TextView?)?.text = getString(ResourceIds.emptyHistoryText)
        (binding?.view?.findViewById<View>(ViewIds.emptyImage) as ImageView?)?.setImageResource(StringIds.emptyIcon)
    }

    override fun onCreateContextMenu(menu: ContextMenu?, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        // The menu entry's item id carries the pressed row's adapter position, which
        // onContextItemSelected reads back; the view's tag must be a FavoriteVH or this cast
        // throws.
        menu?.add(Menu.NONE, (v?.tag as FavoriteAdapter.FavoriteVH).adapterPosition, Menu.NONE, ResourceIds.removeMenuTitle)
        super.onCreateContextMenu(menu, v, menuInfo)
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        val position = item.itemId
        Logs.info("onContextItemSelected==$position")
        // The position is checked against the current size because the list may have shrunk since
        // the menu opened; the episode is removed in the view model by id, then from the local
        // list, then the adapter is told.
        if (position < (adapter?.items?.size ?: 0)) {
            val episode = adapter?.items?.get(position)
            viewModel?.removeEpisode(episode?.id)
            adapter?.items?.removeAt(position)
            adapter?.notifyItemRemoved(position)

        }
        // If that removal left no items, the empty-state view is shown; returning true marks the
        // selection handled.
        if (adapter?.items == null || (adapter?.items?.size ?: 0) <= 0) {
            showEmptyState()
        }
        return true
    }
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this)
    }
}
