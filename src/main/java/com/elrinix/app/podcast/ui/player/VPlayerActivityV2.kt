package com.elrinix.app.podcast.ui.player

import android.app.Activity
import android.app.ActivityOptions
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Configuration
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.transition.Slide
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.gms.cast.framework.CastButtonFactory
import com.lidroid.xutils.http.HttpHandler
import com.elrinix.app.podcast.R
import com.elrinix.app.podcast.download.EpisodeDownloadManager
import com.elrinix.app.podcast.model.Episode
import com.elrinix.app.podcast.model.Podcast
import com.elrinix.app.podcast.player.AudioPlayerService
import com.elrinix.app.podcast.player.exo.PlaybackStateMapper

import app.databinding.PlayerBarBinding
import app.databinding.VideoPlayerBinding
import logging.Logs
import app.player.PlayerManager
import app.playlist.EpisodeRepository
import app.playlist.MyPodcastIds
import app.ui.prompt.EpisodeCommentsDialog
import app.util.AppUtils
import util.ShareHelper
import app.util.SubtitleStyler
import app.util.SystemUtils
import app.viewmodel.PlayerViewModel
import ui.base.BaseActivity
import com.bumptech.glide.Glide
import jp.wasabeef.glide.transformations.BlurTransformation
import com.google.android.exoplayer2.ExoPlayer
import com.elrinix.app.podcast.events.CueEvent
import com.elrinix.app.podcast.events.EpisodeLikedEvent
import com.elrinix.app.podcast.events.PlayerCompletedEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VPlayerActivityV2 : BaseActivity() {

    /**
     * Set when the service connects; until then getCurrentPlayer returns null and the view has no
     * player.
     */
    private var videoBinder: AudioPlayerService.PlayerBinder? = null

    private lateinit var binding: VideoPlayerBinding
    private lateinit var viewModel: PlayerViewModel

    private var episode: Episode? = null
    private var podcast: Podcast? = null
    private var overlayView: View? = null
    private var speedPopup: PopupWindow? = null

    private var serviceConnection: ServiceConnection? = null
    private var mediaController: MediaControllerCompat? = null
    private var logoView: ImageView? = null
    /**
     * Starts true; cleared the first time the top and bottom bars are forced visible by a tap or a
     * paused state, so later taps do not repeat that.
     */
    private var controlsShown = true
    /**
     * Resize mode read from the layout in initViews and restored when leaving video mode.
     */
    private var defaultResizeMode = 0
    /**
     * Last speed seen in a playback state; used to preset the slider when the speed popup opens.
     */
    private var playbackSpeed = 1.0f
    /**
     * Half the gap between screen height and width, used as the subtitle bottom margin when
     * positive.
     */
    private var finalBottom = 0
    private var defaultBottom = 0

    private fun updateShareButton() {
        // The share button is shown only when Podcast.couldShare accepts the current podcast and
        // episode, which may still be null.
        val show = Podcast.couldShare(podcast, episode)
        binding.shareButton.visibility = if(show) View.VISIBLE else View.GONE
    }

    private fun updateVideoBottomMargin() {
        val fullScreenWidth = AppUtils.getScreenWidth(this)
        val fullScreenHeight = AppUtils.getScreenHeight(this)
        // Example: a 1080x1920 screen gives (1920 - 1080) / 2 = 420 px; a 1920x1080 screen gives
        // -420, so the dimen_20 value is used instead.
        finalBottom = (fullScreenHeight - fullScreenWidth) / 2
        defaultBottom = resources.getDimension(R.dimen.dimen_20).toInt()
        Logs.info("video player measure final bottom = $finalBottom, default bottom = $defaultBottom")
        val lp = binding.subtitleView.layoutParams
        // Only RelativeLayout params get a new bottom margin; other layout param types are left as
        // they are.
        if (lp is RelativeLayout.LayoutParams) {
            lp.bottomMargin = if(finalBottom > 0) finalBottom else defaultBottom
        }
    }

    private fun refreshViewByPlaybackState(state: PlaybackStateCompat) {
        Logs.tagged(Logs.VIDEO_TAG).info("refreshViewByPlaybackState state = %s, error code = %d, error msg = %s", state, state.errorCode, state.errorMessage)
        // Cached so showSpeedPopup can start the slider at the current speed.
        playbackSpeed = state.playbackSpeed
        if (state.errorMessage != null && overlayView == null) {
            AppUtils.showToastText(state.errorMessage?.toString(), this)
        }
    }

    private fun syncPlayerState() {
        // Attaches whatever player the service exposes now; the controller is kept visible only in
        // video mode, since the audio layout hides it.
        binding.playerView.player = getCurrentPlayer()
        if (!isVideoPlayer()) {
            binding.playerView.hideController()
        } else {
            binding.playerView.showController()
        }
    }

    /**
     * Inflates PlayerBarBinding as full-screen popup content; SpeedSliderController reports a
     * slider index, which is mapped through AudioPlayerService.SPEEDS and sent to the session as a
     * custom action carrying a "speed" float.
     */
    private fun showSpeedPopup() {
        val audioPlayer = PlayerBarBinding.inflate(LayoutInflater.from(this))
        val popupView = audioPlayer.root
        val controller = SpeedSliderController(audioPlayer) { position: Int ->
            val f = AudioPlayerService.SPEEDS[position]
            PlayerManager.controller.value?.transportControls?.sendCustomAction("com.elrinix.app.vincasts.audioplayer.speed.value",
                Bundle().apply { putFloat("speed", f) })
        }
        // Refreshes the cached speed from the controller's current state when that state has
        // extras; otherwise the value from the last observed state is kept.
        mediaController?.playbackState?.let {
            if (it.extras != null) {
                playbackSpeed = it.getPlaybackSpeed()
            }
        }
        speedPopup = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true).apply {
            contentView = popupView
        }
        controller.setSpeed(playbackSpeed)
        // A background drawable together with setOutsideTouchable lets touches outside the content
        // dismiss the popup.
        speedPopup?.setBackgroundDrawable(BitmapDrawable())
        speedPopup?.setOutsideTouchable(true)
        speedPopup?.showAtLocation(binding.popupAnchor, Gravity.BOTTOM, 0, 0)
        // Since the content fills the screen, a tap anywhere on it also closes the popup.
        popupView.setOnClickListener {
            if (speedPopup != null && speedPopup!!.isShowing) {
                speedPopup?.dismiss()
            }
        }
    }

    private fun bindPlayerService() {
        serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                Logs.info("v player activity v2 service is connected")
                // syncPlayerState runs here because getCurrentPlayer returns null before the
                // binder arrives.
                videoBinder = service as AudioPlayerService.PlayerBinder
                syncPlayerState()
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                Logs.error("v player activity v2 service is disconnected")
            }
        }
        val intent = Intent(this, AudioPlayerService::class.java).apply {
            putExtra("bind_player_service_from", "video_bind")
        }
        // BIND_AUTO_CREATE creates the service if it is not running; the connection is kept so
        // onDestroy can unbind it.
        bindService(intent, serviceConnection!!, BIND_AUTO_CREATE)
    }

    private fun confirmCellularStreaming() {
        val plainText = getString(R.string.video_no_wifi)
        // Choosing yes resumes play through the session; choosing no stops playback and closes the
        // screen.
        AppUtils.showBatchEnqueueDialog(this, plainText, true, { dialog, which ->
            Logs.info("v player activity v2 confirm cellular streaming: Yes")
            PlayerManager.controller.value?.transportControls?.play()
        }, { dialog, which ->
            Logs.info("v player activity v2 confirm cellular streaming: No")
            PlayerManager.controller.value?.transportControls?.stop()
            exitPlayer()
        })
    }

    /**
     * Checks the storage path first, and a null path only shows a toast. The file name and path
     * are built here just for the log, since EpisodeDownloadManager is passed only the episode id.
     */
    private fun enqueueDownload(episode: Episode, context: Context) {
        val url = episode.media_url
        val ext = AppUtils.getFileExtension(url)
        val targetName = episode.id + ext
        val targetPath = AppUtils.getEpisodeFilePath(context, episode, episode.podcast_id)
        //no sd card,fail save
        if (targetPath == null) {
            AppUtils.showToast(R.string.sd_unmounted, context)
            return
        }
        Logs.error(">>>>enqueueDownload:$targetName|$targetPath|url=$url")
        EpisodeDownloadManager.enqueueEpisode(this, episode.id)
    }

    private fun getCurrentPlayer(): Player? {
        // Null until the service is bound, or when the binder holds no player.
        return videoBinder?.player?.playerDirect
    }

    private fun observeViewModel() {
        viewModel = ViewModelProvider(this).get(PlayerViewModel::class.java)
        // Each emission replaces the cached episode and redraws title, video mode and buttons;
        // loads come from the metadata observer and onNewIntent.
        viewModel.episodeLiveData.observe(this) { episode ->
            this.episode = episode
            if (TextUtils.isEmpty(episode?.media_type) && "video" != episode?.media_type) {
                finish()
                return@observe
            }
            val playingId = PlayerManager.mediaId.value
            val playingState = PlayerManager.playbackState.value?.state
            Logs.info("v player activity v2 epi id = %s, playing id = %s, playing state = %d, url = %s",
                    episode?.id, playingId, playingState, episode?.media_url)
            // When the session is already on this episode (for example, opened from the
            // notification), play is not sent again; otherwise play is requested once the episode
            // has an id.
            val isNotificationClicked = !TextUtils.isEmpty(playingId) && playingId == this@VPlayerActivityV2.episode?.id
            if(!isNotificationClicked && this@VPlayerActivityV2.episode != null && this@VPlayerActivityV2.episode?.id != null) {
                PlayerManager.controller.value?.transportControls?.play()
            }
            // A paused session forces the bars visible and clears controlsShown, so a later tap on
            // the player does not redo it.
            if (playingState == PlaybackStateCompat.STATE_PAUSED) {
                binding.topBar.visibility = View.VISIBLE
                binding.bottomBar.visibility = View.VISIBLE
                controlsShown = false
            }
            binding.titleText.text = this@VPlayerActivityV2.episode?.title

            updateVideoMode()

            refreshDownloadButton()
            refreshLikeButton(this@VPlayerActivityV2.episode)
            updateShareButton()
        }

        // The podcast decides whether downloads are enabled, so the download button is redrawn
        // here as well.
        viewModel.podcastLiveData.observe(this) { podcast ->
            this.podcast = podcast
            refreshDownloadButton()
        }

        // Only the two named session events act; any other event is logged and ignored.
        PlayerManager.cellularConfirm.observe(this) {
            Logs.info("v player activity v2 session event is changed: %s", it?.event)
            if (it != null) {
                val event = it.event
                if ("confirm_cellular_streaming" == event) {
                    confirmCellularStreaming()
                } else if ("playlist_completed" == event) {
                    exitPlayer()
                }
            }
        }
        // The media id and the composer field, used as the id tag, feed loadEpisodeAndPodcast,
        // which leads to the episode observer above; an empty id or "null_episode_id" skips the
        // load.
        PlayerManager.metadata.observe(this) { metadata ->
            if (metadata != null) {
                val id = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
                val idTag = metadata.getString(MediaMetadataCompat.METADATA_KEY_COMPOSER)
                val curIndex = metadata.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER)
                val totalIndex = metadata.getLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS)
                Logs.info("v player activity v2 on metadata changed: episode id = %s, episode id tag = %s, cur index = %d, total index = %d",
                    id, idTag, curIndex, totalIndex)
                if ("null_episode_id" != id && !TextUtils.isEmpty(id)) {
                    viewModel?.loadEpisodeAndPodcast(id, idTag)
                }
            }
        }
        PlayerManager.playbackState.observe(this) { playerState ->
            Logs.info("v player activity v2 playing  state = %s", PlaybackStateMapper.stateLabel(playerState))
            if (playerState != null) {
                val err = playerState.errorMessage
                if (!TextUtils.isEmpty(err) && overlayView != null) {
                    AppUtils.showToastText(err.toString(), this)
                }
                // Playing or buffering may come from a different player instance than the one the
                // view holds, so the view is re-pointed and the layout mode recomputed.
                if (playerState.state == PlaybackStateCompat.STATE_PLAYING || playerState.state == PlaybackStateCompat.STATE_BUFFERING) {
                    // switch to current player when new player is playing
                    if (binding.playerView.player != getCurrentPlayer()) {
                        Logs.info("switch to current player")
                        binding.playerView.player = getCurrentPlayer()
                    }
                    updateVideoMode()
                }
                // The speed is cached from every non-null state, not only playing ones.
                refreshViewByPlaybackState(playerState)
            }
        }
        PlayerManager.controller.observe(this) {
            // Cached for showSpeedPopup to read the current playback state.
            mediaController = it
        }
    }

    private fun initViews() {
        binding.playerView.hideController()
        binding.playerView.keepScreenOn = true
        binding.playerView.setShowBuffering(StyledPlayerView.SHOW_BUFFERING_WHEN_PLAYING)
        binding.playerView.requestFocus()
        SubtitleStyler.applySubtitleStyle(this, binding.subtitleView, R.color.primary_color2)

        // The top and bottom bars follow the controller's visibility, so they hide and show with
        // it.
        binding.playerView.setControllerVisibilityListener(StyledPlayerView.ControllerVisibilityListener { visibility ->
            Logs.info("v player activity v2 controller visible = ${visibility == View.VISIBLE}")
            binding.topBar.visibility = visibility
            binding.bottomBar.visibility = visibility
        })
        binding.playerView.setOnClickListener {
            // Outside video mode, a tap shows the bars only while controlsShown is still true,
            // that is once.
            if (!isVideoPlayer()) {
                if (controlsShown) {
                    binding.topBar.visibility = View.VISIBLE
                    binding.bottomBar.visibility = View.VISIBLE
                }
                controlsShown = false
            }
        }
        binding.shareButton.setOnClickListener {
            // Any missing podcast, episode, title or link stops sharing with a network-error
            // toast.
            if(podcast == null || episode == null || episode?.title == null || episode?.share_link == null) {
                Logs.error("share click error, cause of pdc id = ${podcast?.id}, epi id = ${episode?.id}, epi title = ${episode?.title}, link = ${episode?.share_link}")
                AppUtils.showToast(R.string.network_error, this@VPlayerActivityV2)
                return@setOnClickListener
            }
            val title: String
            // Own podcasts use a two-argument format (episode title, link); others use four
            // (podcast title, episode title, head info, link).
            if (MyPodcastIds.isMyPodcast(
                    this@VPlayerActivityV2,
                    episode?.podcast_id
                )
            ) {
                val format = getString(R.string.free_share_destination)
                title = String.format(format, episode?.title, episode?.share_link)
            } else {
                val headInfo = getString(R.string.free_share_head_info)
                val format = getString(R.string.share_destination)
                title = String.format(
                    format,
                    podcast?.title,
                    episode?.title,
                    headInfo,
                    episode?.share_link
                )
            }
            ShareHelper.shareText(this@VPlayerActivityV2, title)
        }
        binding.detailButton.setOnClickListener {
            EpisodeCommentsDialog(this@VPlayerActivityV2)
                .show(this@VPlayerActivityV2.episode, podcast)
        }
        binding.backButton.setOnClickListener {
            exitPlayer()
        }
        // The speed button is shown only on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.speedButton.visibility = View.VISIBLE
        } else {
            binding.speedButton.visibility = View.GONE
        }
        binding.speedButton.setOnClickListener {
            showSpeedPopup()
        }
        binding.downloadButton.setOnClickListener {
            onDownload(it)
        }
        binding.likeButton.setOnClickListener {
            Logs.info("like menu is clicked")
            // The like flag flips locally and the icon redraws before the request is sent; any
            // value other than 0 becomes 0. LikeCallback only logs the server's answer.
            if (episode?.is_like == 0) {
                episode?.is_like = 1
            } else {
                episode?.is_like = 0
            }
            refreshLikeButton(episode)
            val repository = EpisodeRepository()
            repository.toggleLike(episode, LikeCallback(this))
            // Lets other EventBus subscribers pick up the new like state.
            EventBus.getDefault().post(EpisodeLikedEvent(episode))
        }
        // Must be read before updateVideoMode runs, because that method shows or hides logoView
        // and restores defaultResizeMode.
        logoView = binding.playerView.findViewById(R.id.exo_artwork)
        defaultResizeMode = binding.playerView.resizeMode
    }

    private fun isVideoPlayer(): Boolean {
        // Video mode depends only on whether the current player is an ExoPlayer; a null player
        // counts as not video.
        return getCurrentPlayer() is ExoPlayer
    }

    private fun exitPlayer() {
        // finishAfterTransition plays the reverse scene transition when the screen was opened with
        // one.
        finishAfterTransition()
    }

    private fun releasePlayerView() {
        // The view's onPause and onResume are paired with detaching and attaching the player, so
        // the view never holds a player while paused.
        binding.playerView.onPause()
        binding.playerView.player = null
    }

    private fun attachPlayerView() {
        binding.playerView.onResume()
        binding.playerView.player = getCurrentPlayer()
    }

    private fun refreshDownloadButton() {
        val current = episode
        Logs.tagged(Logs.VIDEO_TAG).info(
            "refresh download btn audio player = %b",
            podcast?.isEnableDownload
        )
        // Shows the downloaded icon only when the episode state is SUCCESS; a null podcast hides
        // the button.
        if (podcast != null && podcast!!.isEnableDownload) {
            binding.downloadButton.visibility = View.VISIBLE
            binding.downloadButton.setImageResource(if (current?.state == HttpHandler.State.SUCCESS) R.drawable.icon_downloaded else R.drawable.icon_download)
        } else {
            binding.downloadButton.visibility = View.GONE
        }
    }

    private fun refreshLikeButton(episode: Episode?) {
        // A null episode, or any is_like other than 1, shows the unliked icon.
        val isLike = episode != null && episode.is_like == 1
        if (isLike) {
            binding.likeButton.setImageResource(R.drawable.icon_liked)
        } else {
            binding.likeButton.setImageResource(R.drawable.icon_unliked)
        }
    }

    private fun updateVideoMode() {
        if (isVideoPlayer()) {
            // Video mode fills the frame and keeps the controller on screen (a timeout of -1 means
            // it never auto-hides), with a blurred episode logo in the artwork view.
            binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
            binding.playerView.controllerHideOnTouch = false
            binding.playerView.controllerShowTimeoutMs = -1
            binding.playerView.showController()
            logoView?.visibility = View.VISIBLE
            Glide.with(this)
                .load(episode?.logo)
                .thumbnail(0.3f)
                .transform(BlurTransformation(this, 25, 2))
                .into(logoView)
        } else {
            // Audio mode restores the layout's resize mode and lets the controller hide on touch
            // or after 5 seconds.
            binding.playerView.resizeMode = defaultResizeMode
            binding.playerView.controllerHideOnTouch = true
            binding.playerView.controllerShowTimeoutMs = 5_000
            logoView?.visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CueEvent?) {
        // Cue events are only logged.
        Logs.info("video player cue event = $event")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayerPlayedEvent(event: PlayerCompletedEvent?) {
        Logs.info("==PlayerPlayedEvent== episode title =" + event?.episode?.title)
        // Closes only when the completed episode's id is non-null and equals the shown episode's
        // id.
        val isCurrentEpisode =
            event != null && event.episode?.id != null && event.episode?.id == episode?.id
        if (isCurrentEpisode) {
            exitPlayer()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logs.tagged(Logs.VIDEO_TAG).info("video player on configuration changed")
        // Screen width and height change on rotation, so the subtitle margin is recomputed.
        updateVideoBottomMargin()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is set, so content transitions are
        // enabled ahead of super.onCreate and setContentView; start() applies the same check.
        if(AppUtils.isNotificationsEnabled()) {
            requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS)
            window.enterTransition = Slide()
        }
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        binding = DataBindingUtil.setContentView(this, R.layout.activity_vplayer_v2)
        bindPlayerService()
        initViews()
        observeViewModel()
        // The cast button is set up only when Google Play services are available.
        if(SystemUtils.isGooglePlayServiceAvailable(this@VPlayerActivityV2)) {
            CastButtonFactory.setUpMediaRouteButton(this@VPlayerActivityV2, binding.castButton)
        }

        // Paired with unregister in onDestroy; the subscribers close the screen on completion and
        // log cue events.
        EventBus.getDefault().register(this)
        updateVideoBottomMargin()
    }

    override fun onDestroy() {
        super.onDestroy()
        Logs.info("v player activity v2 on destroy")
        speedPopup?.dismiss()
        // Unbinds only when bindPlayerService has created a connection.
        if (serviceConnection != null) {
            Logs.info("v player activity v2 service un bind")
            unbindService(serviceConnection!!)
        }
        EventBus.getDefault().unregister(this)
    }

    fun onDownload(view: View?) {
        if (episode != null) {
            val state = episode!!.state
            Logs.error("State state = $state")
            val msgId: Int
            // Downloaded and in-progress states only show a toast; any other state, including
            // null, enqueues a download.
            if (state == HttpHandler.State.SUCCESS) {
                msgId = R.string.toast_downloaded
            } else if (state == HttpHandler.State.LOADING || state == HttpHandler.State.STARTED || state == HttpHandler.State.WAITING) {
                msgId = R.string.toast_downloading
            } else {
                enqueueDownload(episode!!, applicationContext)
                return
            }
            AppUtils.showToastMessage(
                getString(msgId),
                this@VPlayerActivityV2,
                Gravity.CENTER
            )
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so getIntent returns the new extras.
        setIntent(intent)
        val id = getIntent().getStringExtra("episode_id")
        val idTag = getIntent().getStringExtra("episode_id_tag")
        Logs.info(
            "v player activity v2 on new intent, id = %s, tag = %s",
            id,
            idTag
        )
        // Reloading emits new episode and podcast values, which the observers use to redraw the
        // screen.
        viewModel?.loadEpisodeAndPodcast(id, idTag)
    }

    override fun onPause() {
        super.onPause()
        Logs.info("v player activity v2 on pause")
        // At or below API 23 the player is attached only while resumed; above it, onStart and
        // onStop handle it, so the player stays attached while the screen is visible but paused.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            releasePlayerView()
        }
    }

    override fun onResume() {
        super.onResume()
        Logs.info("v player activity v2 on resume")
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            attachPlayerView()
        }
    }

    override fun onStart() {
        super.onStart()
        Logs.info("v player activity v2 on start")
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            attachPlayerView()
        }
    }

    override fun onStop() {
        super.onStop()
        Logs.info("v player activity v2 on stop")
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            releasePlayerView()
        }
    }

    companion object Launcher {
        fun start(context: Activity) {
            val intent = Intent(context, VPlayerActivityV2::class.java)
            // Uses a scene transition only under the same check that makes onCreate enable content
            // transitions.
            if(AppUtils.isNotificationsEnabled()) {
                context.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(context).toBundle())
            }else {
                context.startActivity(intent)
            }
        }
    }
}
