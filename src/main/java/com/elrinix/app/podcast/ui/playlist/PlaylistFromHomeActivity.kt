/*
 * Shows the episodes of a playlist opened from the home screen as a paged list, and keeps each row
 * in step with playback and download activity. onCreate reads the playlist id, name and id list
 * from the intent. If the id is empty or the list is empty, it shows a toast and finishes.
 * Otherwise it builds the adapter, then the view model, asks for the first page and registers with
 * EventBus. The adapter holds only episode id strings, and each row looks up its Episode in the
 * view model's episodeMap, so the event handlers change those shared Episode objects and call
 * notifyDataSetChanged to redraw. LiveData observers, routed through companion helpers, feed
 * loaded ids, page results and errors into the adapter's load-more state.
 */
package com.elrinix.app.podcast.ui.playlist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lidroid.xutils.exception.DbException
import com.lidroid.xutils.http.HttpHandler
import com.elrinix.app.podcast.model.Episode
import com.elrinix.app.podcast.model.Podcast
import com.elrinix.app.podcast.model.json.EpisodeList
import com.elrinix.app.podcast.widget.LiveListLoadMoreView
import com.elrinix.app.podcast.widget.TitleBar

import app.ui.prompt.EpisodeMenuDialog
import app.lifecycle.ColorIds
import app.lifecycle.DrawableIds
import app.lifecycle.LayoutIds
import app.lifecycle.ResourceIds
import app.lifecycle.StringIds
import app.lifecycle.ViewIds
import app.databinding.ProgressRecyclerTitleBinding
import app.player.PlayerManager
import app.util.AppUtils
import app.util.ImageLoader
import ui.base.SimpleBaseActivity
import logging.Logs
import dao.PodcastDao
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import viewmodel.PlaylistFromHomeViewModel
import viewmodel.PlaylistFromHomeViewModelFactory
import com.elrinix.app.podcast.events.DownloadEvent
import com.elrinix.app.podcast.events.EpisodeChangedEvent
import com.elrinix.app.podcast.events.EpisodeDeletedEvent
import com.elrinix.app.podcast.events.EpisodeLikedEvent
import com.elrinix.app.podcast.events.PlayerCompletedEvent
import com.elrinix.app.podcast.events.PlayerPlayedEvent

class PlaylistFromHomeActivity : SimpleBaseActivity() {
    private lateinit var binding: ProgressRecyclerTitleBinding

    private var playlistId: String? = null
    private var playlistName: String? = null

    /**
     * Ids passed in by the caller and handed to the view model factory; onCreate finishes the
     * activity when this is null or empty.
     */
    private var idList: ArrayList<Parcelable>? = null
    /**
     * Id of the episode PlayerManager reports as current; convert compares it with each row's id
     * to choose the title colour.
     */
    private var playingId: String? = null
    private lateinit var viewModel: PlaylistFromHomeViewModel
    private lateinit var adapter: BaseQuickAdapter<String, BaseViewHolder>
    /**
     * Created on the first "more" tap and reused for later taps.
     */
    private var episodeMenu: EpisodeMenuDialog? = null

    private fun getPlayingId() = playingId
    private fun getViewModel() = viewModel

    /**
     * Redraws every row, since both the previously playing row and the new one change colour and
     * their positions are not tracked.
     */
    private fun setPlayingId(id: String?) {
        playingId = id
        adapter.notifyDataSetChanged()
    }

    private fun initTitleBar() {
        binding.titleBar.init(DrawableIds.titleBarIcon, 0, 0)
        binding.titleBar.setListener(TitleBar.simpleListener(this))
        if (!TextUtils.isEmpty(playlistName)) {
            binding.titleBar.setTitle(playlistName)
        }
    }

    private fun initRecyclerView() {
        initTitleBar()

        // Items are episode ids, not episodes; convert resolves each id through episodeMap and
        // sets nothing on the row when the id has no entry.
        adapter = object : BaseQuickAdapter<String, BaseViewHolder>(ResourceIds.episodeItem) {
            override fun convert(helper: BaseViewHolder, item: String) {
                val episode = getViewModel().episodeMap()[item]
                if (episode != null){
                    if (episode.getState() == HttpHandler.State.SUCCESS) {
                        helper.getView<ImageView>(ViewIds.downloadedIcon).visibility = View.VISIBLE
                    } else {
                        helper.getView<ImageView>(ViewIds.downloadedIcon).visibility = View.GONE
                    }
                    ImageLoader.loadImage(this@PlaylistFromHomeActivity, episode.getLogo(),
                        helper.getView<ImageView>(ViewIds.episodeLogo))

                    helper.setText(ViewIds.episodeTitle, episode.getTitle())

                    // Only the row whose id equals playingId gets the playing colour; a null
                    // playingId matches no row with a real id.
                    val color = if (getPlayingId() == episode.getId()) ColorIds.playingTitle else ColorIds.normalTitle
                    helper.setTextColor(ViewIds.episodeTitle, this@PlaylistFromHomeActivity.resources.getColor(color))

                    // publish_time is held as a string; a null value becomes 0 before formatting.
                    val date = episode.getPublish_time()?.toLong() ?: 0L
                    helper.setText(ViewIds.publishTime, AppUtils.formatDate(date))

                    // Idle or finished downloads show the duration, running ones their progress
                    when (episode.getState()) {
                        HttpHandler.State.NULL, HttpHandler.State.SUCCESS -> {
                            // Only the duration parse is guarded, so a non-numeric duration shows
                            // the durationError text instead of a time.
                            try {
                                val duration = episode.getDuration()?.toLong() ?: 0L
                                helper.setText(ViewIds.durationText, AppUtils.formatDuration(duration))
                            } catch (e: NumberFormatException) {
                                helper.setText(ViewIds.durationText, StringIds.durationError)
                            }
                        }
                        else -> {
                            // Percent downloaded, e.g. progress 512 of fileLength 2048 gives 25
                            // and shows as "25" through downloadProgress. With fileLength 0 the
                            // float division gives NaN (toInt 0) or Infinity (toInt
                            // Int.MAX_VALUE), so the buffering text appears only in the second
                            // case.
                            val progress = (episode.getProgress() * 100.0f / episode.fileLength).toInt()
                            if (progress in 0..100)
                                helper.setText(ViewIds.durationText, getString(StringIds.downloadProgress, progress))
                            else
                                helper.setText(ViewIds.durationText, StringIds.buffering)
                        }
                    }
                    Logs.info("adapter item title = ${episode.getTitle()}, is played completed = ${episode.isPlayedCompleted}")
                    helper.setVisible(ViewIds.playedMark, episode.isPlayedCompleted)
                    // Registering the child click here is what makes setOnItemChildClickListener
                    // fire for the more button.
                    helper.addOnClickListener(ViewIds.moreButton)
                }
            }
        }
        adapter.bindToRecyclerView(binding.recyclerView)
        initEmptyView()
        initLoadMore()

        // Starts playback of the tapped id with the view model's whole id list, using the
        // episode's own id_tag as the playlist id rather than this activity's playlistId.
        adapter.setOnItemClickListener { _, _, position ->
            val newId = adapter.data[position]
            val item = getViewModel().episodeMap()[newId]
            val playlistId = item?.id_tag
            PlayerManager.playInternal(this, newId, playlistId, getViewModel().episodeIds(), false)
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            if (ViewIds.moreButton == view.id) {
                val newId = adapter.data[position]
                showMoreMenu(getViewModel().episodeMap()[newId])
            }
        }
    }

    /**
     * Runs after initRecyclerView because these observers call into the lateinit adapter, and
     * LiveData delivers any current value as soon as observe is called.
     */
    private fun initViewModel() {
        viewModel = ViewModelProvider(this, PlaylistFromHomeViewModelFactory(application,
            playlistId, playlistName, idList)).get(PlaylistFromHomeViewModel::class.java)
        // Gives the binding a lifecycle so layout expressions bound to the view model's LiveData
        // update while the activity is active.
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)

        // Every change of the current media id repaints the list through setPlayingId.
        PlayerManager.mediaId.observe(this) {
            onPlayingIdChanged(this, it)
        }

        viewModel.episodesLiveData().observe(this) {
            onEpisodesLoaded(this, it)
        }
        viewModel.pageLiveData().observe(this) {
            onPageLoaded(this, it)
        }
        viewModel.errorLiveData().observe(this) {
            onLoadFailed(this, it)
        }
    }

    /**
     * The event's int state is mapped back through HttpHandler.State.valueOf; ids that are not in
     * episodeMap, such as episodes from other lists, are ignored.
     */
    private fun updateDownloadState(episodeID: String, progress: Long, fileLength: Long, state: Int) {
        val episode = getViewModel().episodeMap()[episodeID]
        if (episode != null) {
            episode.setProgress(progress)
            episode.state = HttpHandler.State.valueOf(state)
            episode.fileLength = fileLength
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * The podcast is looked up in the local database. On DbException the menu is still shown, with
     * a null podcast. A null episode passes a null podcast_id to the lookup.
     */
    private fun showMoreMenu(episode: Episode?) {
        if (episodeMenu == null) {
            episodeMenu = EpisodeMenuDialog(this)
        }
        var podcast: Podcast? = null

        try {
            podcast = PodcastDao.getInstance().getPodcastById(episode?.podcast_id)
        } catch (e: DbException) {
            e.printStackTrace()
        }

        episodeMenu?.setPodcast(podcast)
        episodeMenu?.show(episode)
    }

    /**
     * The adapter shows this view in place of rows whenever its data list is empty.
     */
    private fun initEmptyView() {
        val layoutInflater = LayoutInflater.from(this)
        val emptyView = layoutInflater.inflate(ResourceIds.emptyLayout, null)
        emptyView.findViewById<ImageView>(ViewIds.emptyImage).setImageResource(DrawableIds.emptyIcon)
        emptyView.findViewById<TextView>(ViewIds.emptyText).text = getString(StringIds.noEpisodes)
        emptyView.visibility = View.VISIBLE

        adapter.emptyView = emptyView
    }

    /**
     * The adapter calls the listener as the list nears its end; loadMore asks the view model for
     * the next page, and onPageLoaded and onEpisodesLoaded later report the outcome back to the
     * adapter.
     */
    private fun initLoadMore() {
        val liveListLoadMoreView = LiveListLoadMoreView()
        adapter.setLoadMoreView(liveListLoadMoreView)
        adapter.setOnLoadMoreListener({
            loadMore(this)
        }, binding.recyclerView);
    }

    /**
     * Copies the new like flag onto the shared Episode held in episodeMap so later redraws see it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEpisodeLiked(event: EpisodeLikedEvent) {
        val episode = getViewModel().episodeMap()[event.getEpisode().id]
        if (episode != null){
            episode.is_like = event.getEpisode().is_like
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Null events or events without an episode id are dropped; the rest update progress, length
     * and state for that row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DownloadEvent?) {
        if (event != null) {
            val id = event.getEpisodeId()
            if (id != null) {
                val progress = event.getProgress()
                val fileLength = event.getFileLength()
                val state = event.getState()
                updateDownloadState(id, progress, fileLength, state)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayerPlayedEvent(event: PlayerPlayedEvent?) {
        Logs.info("==PlayerPlayedEvent = $event")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EpisodeChangedEvent?) {
        Logs.info("EpisodeChangedEvent = $event")
    }


    /**
     * Resetting progress and state to NULL makes the row show its duration again and hide the
     * downloaded icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EpisodeDeletedEvent?) {
        Logs.info("EpisodeDeletedEvent event = $event")
        if (event != null) {
            val id = event.getEpisodeId()
            if (id != null) {
                val episode = getViewModel().episodeMap()[id]
                if (episode != null) {
                    episode.setProgress(0L)
                    episode.setState(HttpHandler.State.NULL)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * A missing episode in the event counts as not completed; only an episode found in episodeMap
     * is updated and redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PlayerCompletedEvent?) {
        val isCompleted = event?.getEpisode()?.isPlayedCompleted
        Logs.info("==PlayerCompletedEvent==, is played completed = $isCompleted")
        val completed = event?.getEpisode()?.isPlayedCompleted ?: false
        val eid = event?.getEpisode()?.id
        getViewModel().episodeMap()[eid]?.let {
            it.isPlayedCompleted = completed
            adapter.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_playlist_from_home)
        playlistId = intent.getStringExtra("playlist_id")
        playlistName = intent.getStringExtra("playlist_name")
        idList = intent.getParcelableArrayListExtra("id_lists")

        Logs.info("playlist from home id = $playlistId, name = $playlistName, list size = ${idList?.size}")

        // Both a non-empty playlist id and a non-empty id list are needed to build the screen.
        if (!TextUtils.isEmpty(playlistId) && (idList?.size ?: 0) != 0) {
            initRecyclerView()
            initViewModel()
            getViewModel().loadPage()
            // Registered last, after the adapter and view model exist, because the event handlers
            // use both.
            EventBus.getDefault().register(this)
        } else {
            AppUtils.showToast(StringIds.invalidPlaylist, this)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onStop() {
        super.onStop()
        // Stops any page request still running when the screen is no longer visible.
        getViewModel().stopLoading()
    }

    /**
     * Helpers that take the activity explicitly and reach its private members and adapter.
     */
    companion object {
        /**
         * The extra keys here must match the ones onCreate reads.
         */
        fun start(context: Context, playlistId: String?, playlistName: String?, episodeIds: ArrayList<Parcelable>?) {
            val intent = Intent(context, PlaylistFromHomeActivity::class.java)
            intent.putExtra("playlist_id", playlistId)
            intent.putExtra("playlist_name", playlistName)
            intent.putParcelableArrayListExtra("id_lists", episodeIds)
            context.startActivity(intent)
        }

        private fun loadMore(activity: PlaylistFromHomeActivity) {
            activity.getViewModel().loadPage()
        }

        private fun onPlayingIdChanged(activity: PlaylistFromHomeActivity, id: String?) {
            Logs.info("playing episode id = $id")
            activity.setPlayingId(id)
        }

        /**
         * Replaces the adapter data with every id loaded so far. When that count equals the view
         * model's total list, for example 12 of 12, loadMoreEnd stops further load-more calls. A
         * null list with a non-null total throws at the !! check.
         */
        private fun onEpisodesLoaded(activity: PlaylistFromHomeActivity, list: ArrayList<String>?) {
            Logs.info("playlist from home adapter list size = ${list?.size}")
            activity.adapter.setNewData(list)
            val totalList = activity.getViewModel().totalList()
            if (totalList != null && list!!.size == totalList.size) {
                activity.adapter.loadMoreEnd()
            }
        }

        /**
         * A result carrying an error marks load-more as failed so the footer offers a retry;
         * otherwise the current load is marked complete.
         */
        private fun onPageLoaded(activity: PlaylistFromHomeActivity, list: EpisodeList?) {
            Logs.info("playlist from home req result = $list")
            if (list?.error != null) {
                activity.adapter.loadMoreFail()
            } else {
                activity.adapter.loadMoreComplete()
            }
        }

        /**
         * Only a non-empty error message marks load-more as failed; null or empty messages are
         * ignored.
         */
        private fun onLoadFailed(activity: PlaylistFromHomeActivity, s: String?) {
            if (s.isNullOrEmpty().not()) {
                activity.adapter.loadMoreFail()
            }
        }
    }
}
