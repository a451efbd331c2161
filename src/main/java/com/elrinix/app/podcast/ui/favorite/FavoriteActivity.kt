/*
 * Shows the user's favorite episodes as a vertical list fed by FavoriteViewModel LiveData.
 * onCreate binds the layout, then observes the view model's loading, toast and episode streams
 * plus PlayerManager.mediaId. It then builds the title bar and list, asks the view model to load
 * favorites and registers on EventBus until onDestroy. Episode lists go to the adapter, and a null
 * or empty list shows the empty view instead. The current media id becomes the adapter keyword, a
 * tap queues every listed episode for playback, a long press offers removal, and completion events
 * mark rows as played.
 */
package com.elrinix.app.podcast.ui.favorite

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

import viewmodel.FavoriteViewModel

import com.elrinix.app.podcast.model.Episode
import com.elrinix.app.podcast.widget.TitleBar

import org.greenrobot.eventbus.EventBus

import com.elrinix.app.podcast.R

import app.databinding.TitleListBinding

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import com.elrinix.app.podcast.events.PlayerCompletedEvent

import app.player.PlayerManager

import app.util.AppUtils

import ui.base.SimpleBaseActivity

import logging.Logs

class FavoriteActivity : SimpleBaseActivity() {
    private var binding: TitleListBinding? = null
    private var viewModel: FavoriteViewModel? = null
    private var adapter: FavoriteAdapter? = null

    private fun observeViewModel() {
        // The view model is created here, before setupRecyclerView, so the observers below use
        // adapter?. calls. LiveData dispatches only once the activity is started, and by then the
        // adapter exists.
        viewModel = ViewModelProviders.of(this).get(FavoriteViewModel::class.java)

        with(viewModel) {
            this?.loading?.observe(this@FavoriteActivity, Observer {
                binding?.loadingView?.visibility = if (it == true) View.VISIBLE else View.GONE
            })
            this?.toastMessage?.observe(this@FavoriteActivity, Observer { msg: String? -> msg?.let { AppUtils.showToastText(it, this@FavoriteActivity) } })
            this?.episodes?.observe(this@FavoriteActivity, Observer { episodes: List<Episode>? ->
                handleListChanged(episodes)
            })
        }
        PlayerManager.mediaId.observe(this@FavoriteActivity, Observer {
            setKeyword(it)
        })
        // Hands the view model to the layout so its binding expressions can read it.
        binding?.viewModel = viewModel
    }

    /**
     * Forwards the playing media id to the adapter, which compares it with each row's episode id
     * to highlight the matching title.
     */
    private fun setKeyword(it: String?) {
        with(adapter) {
            if (this != null) {
                this.setKeyword(it)
            }
        }
    }

    private fun handleListChanged(episodes: List<Episode>?) {
        Logs.info("data is changed!")
        // Only a non-empty list replaces the adapter contents, while null and empty lists both
        // fall through to the empty view.
        if (episodes != null && episodes.isNotEmpty()) {
            with(adapter) {
                this?.setItems(episodes)
            }
        } else {
            showEmptyView()
        }
    }

    private fun showEmptyView() {
        binding?.recyclerView?.visibility = View.GONE
        binding?.emptyView?.visibility = View.VISIBLE
        binding?.emptyView?.findViewById<TextView>(R.id.favorite_empty_text)?.text = getString(R.string.message_emptylist)
        binding?.emptyView?.findViewById<ImageView>(R.id.favorite_empty_icon)?.setImageResource((R.mipmap.ic_action_heart_outline))
    }

    private fun setupTitleBar() {
        binding?.titleBar?.setDisplay(5)
        binding?.titleBar?.init(R.drawable.btn_back, 0, R.string.title_activity_fav)
        binding?.titleBar?.setListener(object : TitleBar.TitleClickListener {
            override fun onLeftBtnClick(v: View) {
                finish()
                overridePendingTransition(R.anim.go_back_enter, R.anim.go_back_exit)
            }

            override fun onRightBtnClick(v: View) {

            }
        })
    }

    private fun setupRecyclerView() {
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        binding?.recyclerView?.setHasFixedSize(true)
        binding?.recyclerView?.layoutManager = manager
        // With no item animator, the notifyItemRemoved call in onContextItemSelected updates the
        // list without animating.
        binding?.recyclerView?.itemAnimator = null
        if (adapter == null) {
            adapter = FavoriteAdapter(this)
        }
        binding?.recyclerView?.adapter = adapter
        adapter?.setOnItemClickListener(object : FavoriteAdapter.OnItemClickListener {
            override fun onItemClick(episode: Episode) {
                // The queue comes from the view model's current list, not the adapter's items, and
                // keeps its order. For three favorites it builds an array of three ids and starts
                // at the tapped episode's id.
                val episodes = viewModel?.episodes?.value
                episodes?.takeIf { it.isNotEmpty() }?.let {
                    val episodeIds = arrayOfNulls<String>(it.size)
                    var i = 0
                    for (t in it) {
                        episodeIds[i] = t.id
                        i++
                    }
                    // requireNoNulls retypes Array<String?> as Array<String> and throws if any
                    // slot were still null.
                    PlayerManager.playInternal(this@FavoriteActivity, episode.id, episode.id_tag, episodeIds.requireNoNulls(), false)
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_favorite)
        observeViewModel()
        setupTitleBar()
        setupRecyclerView()
        viewModel?.loadFavorites()
        // Registration after setup means events only arrive once the adapter exists; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this)
    }

    /**
     * The row's tag is the holder set by FavoriteAdapter.setEpisode, so the cast needs a
     * long-press on a list row.
     */
    override fun onCreateContextMenu(menu: ContextMenu?, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        // The menu item id carries the adapter position of the long-pressed row.
        menu?.add(Menu.NONE, (v?.tag as FavoriteAdapter.FavoriteVH).adapterPosition, Menu.NONE, R.string.remove_from_favorites)
        super.onCreateContextMenu(menu, v, menuInfo)
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        val index = item.itemId
        Logs.info("onContextItemSelected==$index")
        // The item id is treated as a list position. With 3 items and id 1, the second episode is
        // removed from favorites and from the adapter, leaving 2.
        if (index < (adapter?.items?.size ?: 0)) {
            val episode = adapter?.items?.get(index)
            viewModel?.removeFavorite(episode?.id)
            adapter?.items?.removeAt(index)
            adapter?.notifyItemRemoved(index)
        }
        // Returns early while rows remain, and shows the empty view once the last row is gone.
        // Both paths report the selection as handled.
        if (!(adapter?.items == null || (adapter?.items?.size ?: 0) <= 0)) {
            return true
        }
        showEmptyView()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN delivery lets the handler touch the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PlayerCompletedEvent) {
        Logs.info("==PlayerCompletedEvent==")
        event.episode?.let { playerCompletedEpisode ->
            if (adapter?.items != null) {
                // The return inside the inline forEach exits the whole handler, so only the first
                // episode with a matching id is marked, followed by a full refresh.
                adapter?.items?.forEach {
                    if (it.id == playerCompletedEpisode.id) {
                        it.isPlayedCompleted = true
                        adapter?.notifyDataSetChanged()
                        return
                    }
                }
            }
        }
    }


}
