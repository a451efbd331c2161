/*
 * Connects HomePageViewModel to a data-bound layout. The view model's LiveData drive the list
 * adapter, the loading spinner, the error toast, drawer navigation and the follow text on a row. A
 * row's first action opens its podcast, and the second toggles its follow state through the view
 * model. The home page loads once in onCreate and again on each FollowChangedEvent, since the
 * activity stays registered with EventBus from onCreate until onDestroy. A launch with the
 * isNeedChangeLan extra also asks FcmTokenViewModel to load the common config.
 */
package com.elrinix.app.podcast.ui.newhome

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.DrawerHomeBinding
import app.databinding.HomeItemBinding
import app.lifecycle.DrawableIds
import com.elrinix.app.podcast.R
import app.lifecycle.StringIds
import app.podcast.newepisodes.FcmTokenViewModel
import app.ui.HomePageViewModel
import app.util.AppUtils
import app.util.PodcastNavigator
import app.util.SystemUtils
import com.elrinix.app.podcast.events.FollowChangedEvent
import com.elrinix.app.podcast.events.ScreenRotationEvent
import com.elrinix.app.podcast.ui.downloads.DownloadsActivity
import com.elrinix.app.podcast.ui.favorite.FavoriteActivity
import com.elrinix.app.podcast.ui.history.PlayHistoryActivity
import com.elrinix.app.podcast.ui.personalcenter.SettingsActivity
import com.elrinix.app.podcast.ui.playlist.PlaylistListActivity
import com.elrinix.app.podcast.widget.TitleBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.base.SimpleBaseActivity

/**
 * Home page of the non-pro build: the followed categories and podcasts in one list, with a drawer
 * to favorites, history, settings, downloads and playlists.
 */
class HomePageActivity : SimpleBaseActivity() {
    private lateinit var binding: DrawerHomeBinding
    private lateinit var viewModel: HomePageViewModel
    private lateinit var adapter: HomeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_page)
        viewModel = ViewModelProvider(this).get(HomePageViewModel::class.java)
        // The lifecycle owner lets LiveData bindings in the layout update themselves. Without it
        // they would keep their first values.
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)

        binding.titleBar.setDisplay(5)
        binding.titleBar.init(DrawableIds.ic_menu, 0, StringIds.categories_title)
        binding.titleBar.setListener(object : TitleBar.TitleClickListener {
            override fun onLeftBtnClick(view: View) {
                binding.drawerLayout.openDrawer(Gravity.LEFT)
            }

            override fun onRightBtnClick(view: View) {}
        })

        adapter = HomeAdapter(this, ArrayList())
        adapter.listener = object : HomeAdapter.OnItemActionListener {
            override fun onFirstAction(position: Int) {
                // Positions are looked up in the view model's current list. An out-of-range
                // position or a row without a podcast opens nothing.
                val podcast = viewModel.items.value?.getOrNull(position)?.podcast ?: return
                PodcastNavigator.openPodcast(this@HomePageActivity, podcast.id, podcast.id_tag)
            }

            override fun onSecondAction(position: Int) {
                viewModel.toggleFollow(viewModel.items.value?.getOrNull(position)?.podcast)
            }
        }
        binding.listContent.layoutManager = LinearLayoutManager(this)
        binding.listContent.adapter = adapter

        viewModel.items.observe(this) { items -> adapter.setItems(items) }
        viewModel.loading.observe(this) { loading ->
            binding.progressLoading.visibility = if (loading == true) View.VISIBLE else View.GONE
        }
        viewModel.errorMessage.observe(this) { error ->
            if (error != null) AppUtils.showToastText(error.toString(), this)
        }
        // The layout reports the clicked drawer view id through the view model, and this observer
        // turns that id into navigation.
        viewModel.clickedViewId.observe(this) { id -> openDrawerItem(id) }
        // followPodcast flips is_follow only once the server answers, so the row shows now the state the tap asks for.
        viewModel.followedPosition.observe(this) { position ->
            val following = viewModel.items.value?.getOrNull(position)?.podcast?.is_follow != 1
            // Only a row that is laid out has a view holder, so an off-screen position is left
            // unchanged here.
            val row = binding.listContent.findViewHolderForAdapterPosition(position)?.itemView ?: return@observe
            DataBindingUtil.getBinding<HomeItemBinding>(row)?.titleText?.setText(if (following) R.string.following else R.string.follow)
        }
        // The emitted value is ignored. Each emission simply redraws every row.
        viewModel.refreshing.observe(this) { adapter.notifyDataSetChanged() }

        EventBus.getDefault().register(this)
        viewModel.loadHomePage()
        // The extra defaults to false, so the config load runs only when the launching intent sets
        // it.
        if (intent.getBooleanExtra("isNeedChangeLan", false)) {
            ViewModelProvider(this).get(FcmTokenViewModel::class.java).loadCommonConfig()
        }
    }

    private fun openDrawerItem(id: Int) {
        // Drawer entries are matched by view id. An unknown id opens nothing, but the drawer still
        // closes.
        val target = when (id) {
            binding.menuSecondary.id -> FavoriteActivity::class.java
            binding.menuTertiary.id -> PlayHistoryActivity::class.java
            binding.menuQuaternary.id -> SettingsActivity::class.java
            binding.layoutContent.id -> DownloadsActivity::class.java
            binding.menuQuinary.id -> PlaylistListActivity::class.java
            else -> null
        }
        target?.let { startActivity(Intent(this, it)) }
        binding.drawerLayout.closeDrawer(Gravity.START)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ScreenRotationEvent) {
        SystemUtils.setOrientationSetting(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowChanged(event: FollowChangedEvent) {
        // Any FollowChangedEvent reloads the whole home list, so every row's follow state is read
        // again.
        viewModel.loadHomePage()
    }

    override fun onDestroy() {
        // This pairs with the register call in onCreate, so a destroyed activity receives no more
        // events.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
