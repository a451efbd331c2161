/*
 * Shows a bottom sheet with an episode's title, styled content and action rows for share,
 * playlist, like, download, mark played and close. setPodcast may be called before show; show
 * stores the episode, sets row labels, icons and visibility from the episode and podcast state,
 * shows the dialog, then binds listeners. Each handler changes state through repositories, the
 * download manager or the DAO, posts an EventBus event where other screens need to react, and
 * closes the sheet. The played toggle runs its database write in an Rx chain and handles the
 * result on the main thread.
 */
package app.ui.prompt;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lidroid.xutils.http.HttpHandler;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.ui.playlist.SelectPlaylistActivity;
import com.elrinix.app.podcast.download.EpisodeDownloadManager;

import app.databinding.ItemMenuDetailBinding;

import app.playlist.DownloadRepository;
import app.playlist.EpisodeRepository;

import app.lifecycle.StringIds;
import app.lifecycle.ResourceIds;

import app.util.AppUtils;
import util.ShareHelper;

import dao.PodcastDao;

import org.greenrobot.eventbus.EventBus;

import com.elrinix.app.podcast.events.EpisodeDeletedEvent;
import com.elrinix.app.podcast.events.EpisodeLikedEvent;
import com.elrinix.app.podcast.events.PlayerCompletedEvent;

import logging.Logs;

public class EpisodeMenuDialog {
    private Context context;
    private Podcast podcast;
    private Episode episode;
    private ItemMenuDetailBinding binding;
    private BottomSheetDialog dialog;
    /**
     * Simple class name, used as the log tag in show.
     */
    private final String tag = getClass().getSimpleName();
    /**
     * Used only by togglePlayedCompleted to remove the episode's download entry.
     */
    private DownloadRepository likeHelper = new DownloadRepository();

    public EpisodeMenuDialog(Context context) {
        this.context = context;
    }

    /**
     * Runs at the end of show, because every listener refers to rows of the binding that show
     * inflates.
     */
    private void bindListeners() {
        binding.shareItem.setOnClickListener(v -> onShareClick(v));
        binding.playlistItem.setOnClickListener(v -> onPlaylistClick(v));
        binding.likeItem.setOnClickListener(v -> onLikeClick(v));
        binding.downloadItem.setOnClickListener(v -> onDownloadClick(v));
        binding.playedItem.setOnClickListener(v -> onMarkPlayedClick(v));
        binding.closeButton.setOnClickListener(v -> onCloseClick(v));
    }

    /**
     * With a null episode or title nothing happens, not even dismissal. Without a podcast from
     * setPodcast, the podcast is looked up by the episode's podcast id; a failed lookup is logged
     * and leaves it null, in which case nothing is shared but the sheet still closes.
     */
    private void onShareClick(View v) {
        if (episode != null && episode.getTitle() != null) {
            if (podcast == null) {
                try {
                    podcast = PodcastDao.getInstance().getPodcastById(episode.getPodcast_id());
                } catch (Exception e2) {
                    Logs.error("error:%s", e2);
                }
            }
            if (podcast != null) {
                Logs.info("episode share link = %s", new Object[]{episode.getShare_link()});
                if (episode.getShare_link() != null) {
                    String part1 = context.getString(ResourceIds.appName);
                    // The share text is a formatted resource filled with podcast title, episode
                    // title, app name and link, in that order.
                    String data = context.getString(ResourceIds.shareEpisodeText, podcast.getTitle(), episode.getTitle(), part1, episode.getShare_link());
                    ShareHelper.shareText(context, data);
                } else {
                    ShareHelper.shareText(context, null);
                }
            }
            dismissDialog();
        }
    }

    private void onPlaylistClick(View v) {
        if (episode != null) {
            SelectPlaylistActivity.start(context, episode.getId());
        }
        dismissDialog();
    }

    /**
     * The flag flips between 0 and 1: 0 becomes 1 and any other value, such as 1 or 5, becomes 0.
     * The in-memory episode changes first so the repository and event listeners see the new value.
     */
    private void onLikeClick(View v) {
        if (episode != null) {
            int is_like = episode.getIs_like() == 0 ? 1 : 0;
            episode.setIs_like(is_like);
            new EpisodeRepository().toggleLike(episode, null);
            EventBus.getDefault().post(new EpisodeLikedEvent(episode));
        }
        dismissDialog();
    }

    /**
     * The episode is dereferenced without a check, so show must have run. A finished download is
     * dequeued and reported as deleted; one in progress or waiting is dequeued; a failed or
     * cancelled one, or one with state NULL, is enqueued again.
     */
    private void onDownloadClick(View v) {
        HttpHandler.State state = episode.getState();
        if (HttpHandler.State.NULL != state) {
            switch (state) {
                case SUCCESS:
                    EpisodeDownloadManager.INSTANCE.dequeueEpisode(episode.getId());
                    EventBus.getDefault().post(new EpisodeDeletedEvent(episode.getPodcast_id(), episode.getId()));
                    break;
                case LOADING:
                case STARTED:
                case WAITING:
                    EpisodeDownloadManager.INSTANCE.dequeueEpisode(episode.getId());
                    break;
                case FAILURE:
                case CANCELLED:
                    EpisodeDownloadManager.INSTANCE.enqueueEpisode(context, episode.getId());
                    break;
                default:
                    break;
            }
        } else {
            EpisodeDownloadManager.INSTANCE.enqueueEpisode(context, episode.getId());
        }
        dismissDialog();
    }

    /**
     * Flips the played flag, persists it through the DAO and removes the download entry. The
     * return value is null and is ignored by updatePlayedMenu.
     */
    private Object togglePlayedCompleted(Object data) {
        episode.setPlayedCompleted(!episode.isPlayedCompleted());
        PodcastDao.getInstance().updatePlayedCompleted(episode);
        likeHelper.removeDownload(episode.getId());
        return null;
    }

    /**
     * The completed event is posted whichever way the flag went, and the row label and icon are
     * set from the new flag before the sheet closes.
     */
    private void updatePlayedMenu(Object data) {
        PlayerCompletedEvent event = new PlayerCompletedEvent(episode);
        Logs.info("report completed event epi title = %s", new Object[]{episode.getTitle()});
        EventBus.getDefault().post(event);

        if (episode.isPlayedCompleted()) {
            binding.playedItem.setMenuName(ResourceIds.markUnplayed);
            binding.playedItem.setMenuIcon(StringIds.icMarkUnplayed);
        } else {
            binding.playedItem.setMenuName(ResourceIds.markPlayed);
            binding.playedItem.setMenuIcon(StringIds.icMarkPlayed);
        }
        dismissDialog();
    }

    private static void logError(Throwable e) {
        Logs.error("error: %s", e);
    }

    /**
     * No subscribeOn is set, so the map step runs on the thread that subscribes here, the click
     * thread; only delivery to updatePlayedMenu is moved to the main thread. An error in the map
     * goes to logError, and the menu is then neither updated nor dismissed.
     */
    private void onMarkPlayedClick(View v) {
        rx.Observable.just(null)
                .map(data -> togglePlayedCompleted(data))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        data -> updatePlayedMenu(data),
                        e -> logError(e)
                );
    }

    private void onCloseClick(View v) {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logs.error("error:%s", e);
        }
    }

    private static void expandSheet(View contentView, DialogInterface dialogInterface) {
        Logs.info("dialog show");
        View bottomSheet = (View) contentView.getParent();
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logs.error("error:%s", e);
        }
    }

    /**
     * Optional; without it show hides the download row and share falls back to a DAO lookup.
     */
    public void setPodcast(Podcast podcast) {
        this.podcast = podcast;
    }

    /**
     * The episode must be non-null, since its state, like flag and title are read right away.
     */
    public void show(Episode episode) {
        this.episode = episode;
        dialog = new BottomSheetDialog(context);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        binding = ItemMenuDetailBinding.inflate(LayoutInflater.from(context));
        View contentView = binding.getRoot();
        // The download row appears only when a podcast is set and allows downloads; a successful
        // download shows a delete option, any other state a download option.
        if (podcast != null && podcast.isEnableDownload()) {
            Logs.tagged(tag).info("refresh download btn dialog = %b", podcast.isEnableDownload());
            if (episode.getState() == HttpHandler.State.SUCCESS) {
                binding.downloadItem.setMenuIcon(StringIds.icDeleteDownload);
                binding.downloadItem.setMenuName(ResourceIds.deleteDownload);
            } else {
                binding.downloadItem.setMenuName(ResourceIds.download);
                binding.downloadItem.setMenuIcon(StringIds.icDownload);
            }
        } else {
            binding.downloadItem.setVisibility(View.GONE);
            binding.downloadDivider.setVisibility(View.GONE);
        }

        // An is_like of 0 means not liked; every other value shows the liked icon.
        if (episode.getIs_like() == 0) {
            binding.likeItem.setMenuIcon(StringIds.icLike);
        } else {
            binding.likeItem.setMenuIcon(StringIds.icLiked);
        }

        if (episode.isPlayedCompleted()) {
            binding.playedItem.setMenuName(ResourceIds.markUnplayed);
            binding.playedItem.setMenuIcon(StringIds.icMarkUnplayed);
        } else {
            binding.playedItem.setMenuName(ResourceIds.markPlayed);
            binding.playedItem.setMenuIcon(StringIds.icMarkPlayed);
        }

        // The playlist row is only made visible here; when playlists are not allowed the layout's
        // own visibility stands.
        if (AppUtils.canUsePlaylist()) {
            binding.playlistItem.setVisibility(View.VISIBLE);
            binding.playlistDivider.setVisibility(View.VISIBLE);
        }

        // The podcast may still be null here, and it is passed to couldShare as it is.
        if (Podcast.couldShare(podcast, this.episode)) {
            binding.shareItem.setVisibility(View.VISIBLE);
            binding.shareDivider.setVisibility(View.VISIBLE);
        } else {
            binding.shareItem.setVisibility(View.GONE);
            binding.shareDivider.setVisibility(View.GONE);
        }

        binding.closeButton.setRadius(AppUtils.dpToPx(context, 3));
        binding.titleText.setText(episode.getTitle());
        binding.contentView.loadContent(episode.getContent(), context.getString(ResourceIds.contentStyle));
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        dialog.setOnShowListener(dialogInterface -> expandSheet(contentView, dialogInterface));
        dialog.show();
        // Listeners are attached after the dialog is shown, once the binding is in place.
        bindListeners();
    }
}
