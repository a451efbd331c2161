/*
 * Shows the episodes of one playlist, chosen by the "playlist_id" intent extra, in a recycler list
 * and keeps each row in step with playback, download and deletion updates. loadPlaylist runs on an
 * I/O thread and stages the new lists in pendingSwap. onPlaylistLoaded then applies them on the
 * main thread, refreshes the views and starts uploadPlaylistIfChanged, which sends the playlist to
 * the store when it was renamed or its hash differs from the last upload tag. EventBus handlers
 * and LiveData observers patch single rows in place, while playlist change events only set
 * needsRefresh so that onResume reloads. The episodes and playlistEpisodes lists must stay aligned
 * by index, since deletion removes the same position from both.
 */
package com.elrinix.app.podcast.ui.playlist;

import app.ui.prompt.EpisodeMenuDialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.databinding.ProgressRecyclerBinding;
import app.lifecycle.DrawableIds;
import app.lifecycle.StringIds;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.elrinix.app.podcast.events.PlayerProgressEvent;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.PlayListObject;
import com.elrinix.app.podcast.model.PlayPosition;
import com.elrinix.app.podcast.model.PlaylistEpisode;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.widget.TitleBar;

import app.player.EpisodePlayHelper;
import app.player.PlayerManager;
import app.playlist.PlaylistService;
import app.playlist.PodcastRepository;
import app.util.AppUtils;
import app.util.MainThreadHandler;
import app.util.SystemUtils;
import dao.PodcastDao;
import logging.Logs;
import ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.elrinix.app.podcast.events.DownloadEvent;
import com.elrinix.app.podcast.events.EpisodeChangedEvent;
import com.elrinix.app.podcast.events.EpisodeDeletedEvent;
import com.elrinix.app.podcast.events.PlayerCompletedEvent;
import com.elrinix.app.podcast.events.PlayerPlayedEvent;
import com.elrinix.app.podcast.events.PlaylistChangedEvent;
import com.elrinix.app.podcast.events.PlaylistDeleteEvent;
import com.elrinix.app.podcast.events.PlaylistEvent;

import rx.Subscription;
import rx.Observable;

import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PlaylistActivity extends BaseActivity {

    private ProgressRecyclerBinding binding;
    private int playlistId;
    private String playlistName;

    /**
     * Maps episode id to PlayPosition, built by the repository from the loaded episodes and handed
     * to the adapter as its state map. It stays null until the first load is applied, and
     * onPlayerProgress ignores progress until then.
     */
    private Map playPositions = null;
    /**
     * Assigned on the I/O thread by loadPlaylist, then run and cleared on the main thread by
     * onPlaylistLoaded. It is volatile so the main thread sees the worker's assignment.
     */
    private volatile Runnable pendingSwap;

    private PlaylistService playlistStore = new PlaylistService();

    private EpisodeAdapter adapter;

    private PlayListObject playlist = null;
    /**
     * Playlist membership rows, index-aligned with episodes. A context-menu delete removes the
     * same index from both lists.
     */
    private List playlistEpisodes = new ArrayList();
    private List episodes = new ArrayList();
    /**
     * Podcasts linked to the playlist, hashed and uploaded together with it. The list is replaced
     * only when the store returns a non-empty result, so an empty result keeps the previous
     * contents.
     */
    private List linkedEpisodes = new ArrayList();

    /**
     * Set by playlist change, rename and delete events and cleared by refreshViews. While it is
     * true, each onResume reloads the playlist, and a load with a non-zero result leaves it set.
     */
    private boolean needsRefresh = false;
    /**
     * Copied from the last PlaylistEvent; when it is true, uploadPlaylist skips the hash
     * comparison and uploads unconditionally.
     */
    private boolean playlistRenamed = false;

    private CompositeSubscription subscriptions = new CompositeSubscription();

    private EpisodeMenuDialog episodeMenuDialog;

    /**
     * Only logs when the playlist or its membership list is null. Otherwise it runs uploadPlaylist
     * off the main thread and dismisses the loading dialog on either outcome.
     */
    private void uploadPlaylistIfChanged() {
        if (playlist != null && playlistEpisodes != null) {
            addSubscription(Observable.just("")
                    .map(param -> uploadPlaylist(param))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> onUploadSuccess(result), error -> onUploadFailure(error)));
        } else {
            Logs.info("data is empty!");
        }
    }

    /**
     * Runs from onStop so the episode menu does not outlive the visible activity. Clearing the
     * field makes showEpisodeDialog build a fresh dialog next time.
     */
    private void dismissActionDialog() {
        if (episodeMenuDialog != null) {
            episodeMenuDialog.dismissDialog();
            episodeMenuDialog = null;
        }
    }

    private void markPlayingEpisode(String mediaId) {
        adapter.setSelectedEpisodeId(mediaId);
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new EpisodeAdapter(this, new EpisodeAdapter.OnEpisodeActionListener() {
            @Override
            public void onItemClick(final int position) {
                // The click position indexes episodes directly, so adapter rows must follow the
                // order of that list.
                final Episode episode = (Episode) episodes.get(position);
                if (episode != null) {
                    Logs.info("You have selected the playlist id=" + episode.getId());
                    // Passes the ids of all loaded episodes in display order along with the tapped
                    // episode's id and tag.
                    PlayerManager.INSTANCE.playInternal(PlaylistActivity.this, episode.getId(), episode.getId_tag(), EpisodePlayHelper.getEpisodeIds(episodes), false);
                } else {
                    Logs.info("You have selected the playlist id= null");
                }
            }

            @Override
            public void onMoreClick(final int position) {
                Episode episode = (Episode) episodes.get(position);
                showEpisodeDialog(episode);
            }
        });
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
    }

    private void setupTitleBar() {
        getTitleBar().setDisplay(7);
        getTitleBar().init(DrawableIds.back_btn_default, DrawableIds.edit_playlist_btn, StringIds.title_playlist);
        getTitleBar().setListener(new TitleBar.TitleClickListener() {
            @Override
            public void onLeftBtnClick(View v) {
                finish();
                applyExitAnimation();
            }

            @Override
            public void onRightBtnClick(View v) {
                // Editing is offered only when the playlist has at least one episode; with an
                // empty list the button does nothing.
                if (playlistEpisodes.size() > 0) {
                    Intent intent = new Intent(PlaylistActivity.this, EditPlaylistActivity.class);
                    intent.putExtra("playlist_id", playlistId);
                    startActivity(intent);
                    applyEnterAnimation();
                }
            }
        });
        getTitleBar().setRightSecondBtn(DrawableIds.playlist_rename, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Renaming needs the name of the loaded playlist, so taps before the first load
                // completes are ignored.
                if (playlist == null) {
                    return;
                }
                Intent intent = new Intent(PlaylistActivity.this, CreatePlaylistActivity.class);
                intent.putExtra("rename", true);
                intent.putExtra("playlist_name", playlist.getName());
                intent.putExtra("playlist_id", playlistId);
                startActivity(intent);
                applyEnterAnimation();
            }
        });
        // Shows the intent's name right away; refreshViews later replaces it with the stored
        // playlist's name.
        if (playlistName != null) {
            getTitleBar().setTitle(playlistName);
        }
    }

    private void observeLiveData() {
        final PlayerManager playerManager = PlayerManager.INSTANCE;
        // Uses this activity as lifecycle owner, so updates arrive only while it is active. The
        // adapter must already exist, which is why onCreate calls setupRecyclerView first.
        playerManager.getMediaId().observe(this, mediaId -> {
            onPlayingIdChanged(mediaId);
        });
        playerManager.getProgress().observe(this, progress -> {
            onPlayerProgress(progress);
        });
    }

    private void showSavingDialog() {
        showLoadingResource(StringIds.loading);
    }

    private void showSyncingDialog() {
        showLoadingResource(StringIds.loading);
    }

    /**
     * Runs on the I/O thread, so the dialogs are posted to the main thread. A rename forces an
     * upload; otherwise the current hash is compared with the stored tag, and a null hash means
     * nothing is sent. It returns null, which onUploadSuccess receives as its result.
     */
    private Boolean uploadPlaylist(String param) {
        Logs.info("upload playlist check = %b", playlistRenamed);
        if (playlistRenamed) {
            MainThreadHandler.post(() -> showSavingDialog());
            playlistStore.uploadPlaylist(playlist, episodes, linkedEpisodes);
        } else {
            String lastMd5 = playlistStore.getLastUploadTag(playlistId);
            String md5 = playlistStore.hashPlaylistUpload(playlist, episodes, linkedEpisodes);
            Logs.info("last md5 = %s, now md5 = %s", lastMd5, md5);
            if (md5 == null) {
                Logs.info("nothing to send");
            } else {
                // Example: a null stored tag with a non-null hash uploads, and an equal tag skips
                // both the dialog and the upload.
                if (lastMd5 == null || !lastMd5.equals(md5)) {
                    MainThreadHandler.post(() -> showSyncingDialog());
                    playlistStore.uploadPlaylist(playlist, episodes, linkedEpisodes);
                }
            }
        }
        return null;
    }

    private void onUploadSuccess(Boolean result) {
        dismissLoading();
    }

    private void onUploadFailure(Throwable error) {
        dismissLoading();
        Logs.error("upload playlist failed = %s", error);
    }

    private void onPlayingIdChanged(String mediaId) {
        Logs.info("playing id is changed: %s", mediaId);
        markPlayingEpisode(mediaId);
    }

    private void onPlayerProgress(PlayerProgressEvent progress) {
        Logs.info("progress event: progress = %s", progress);
        // The position divided by 1000 is saved only when it is a multiple of ten. For example,
        // 20500 gives 20, and 20 % 10 is 0, so it is stored, while 21000 gives 21 and is skipped.
        // Updates that arrive while playPositions is null are dropped.
        if (progress != null && playPositions != null && ((progress.getPosition() / 1000) % 10) == 0) {
            PlayPosition playPosition = (PlayPosition) playPositions.get(progress.getEpisodeId());
            // Creates an entry the first time an episode id is seen; after that the existing
            // PlayPosition object is updated in place.
            if (playPosition == null) {
                playPosition = new PlayPosition(progress.getEpisodeId(), progress.getPosition() / 1000);
                playPositions.put(progress.getEpisodeId(), playPosition);
            } else {
                playPosition.setPlay_position(progress.getPosition() / 1000);
            }
            // Only the first episode whose id matches, ignoring case, is redrawn.
            for (int i = 0; i < episodes.size(); i++) {
                if (((Episode) episodes.get(i)).getId().equalsIgnoreCase(progress.getEpisodeId())) {
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Returns a status code: 0 when episodes loaded, 1 when membership rows exist but yield no
     * episodes, 2 when there are no membership rows, and 3 on any exception. The second parameter
     * is unused, and the id comes from source.
     */
    private Integer loadPlaylist(int source, Integer zero) {
        int result = 3;
        try {
            playlist = playlistStore.findPlaylistById(source);
            Logs.info("playlist object = %s", playlist);
            List playlistepisodes = playlistStore.loadPlaylistEpisodes(source);
            if (playlistepisodes != null && playlistepisodes.size() > 0) {
                // Resolves membership rows into episodes and derives their play positions before
                // any field that the main thread reads is touched.
                List results = playlistStore.loadEpisodesOf(playlistepisodes);
                Map positions = PodcastRepository.getPlayPositionMap(results);
                boolean loaded = !SystemUtils.isEmptyList(results);
                // Applied on the main thread by onPlaylistLoaded, before the views refresh.
                pendingSwap = () -> {
                    playlistEpisodes.clear();
                    playlistEpisodes.addAll(playlistepisodes);
                    playPositions = positions;
                    if (loaded) {
                        episodes.clear();
                        episodes.addAll(results);
                    }
                };
                result = loaded ? 0 : 1;
            } else {
                result = 2;
            }
            // Linked podcasts are written straight into the field on this I/O thread rather than
            // through pendingSwap. Because this happens after pendingSwap is set, an exception
            // here still leaves the staged swap to run while the result becomes 3.
            List linkedPodcasts = playlistStore.loadPlaylistPodcasts(source);
            if (linkedPodcasts != null && linkedPodcasts.size() > 0) {
                linkedEpisodes.clear();
                linkedEpisodes.addAll(linkedPodcasts);
            }
        } catch (Exception e) {
            Logs.error("error: %s", e);
            result = 3;
        }
        return result;
    }

    /**
     * Applies the staged lists first so that refreshViews and the upload see the new data. Any
     * non-zero code, errors included, shows the no-episodes message and skips the upload.
     */
    private void onPlaylistLoaded(Integer result) {
        if (pendingSwap != null) {
            pendingSwap.run();
            pendingSwap = null;
        }
        binding.progressBar.setVisibility(View.GONE);
        if (result == 0) {
            refreshViews();
            uploadPlaylistIfChanged();
        } else {
            showEmptyMessage(getString(StringIds.playlist_no_episodes));
        }
    }

    private void requestPlaylist(int playlistId) {
        // The intent default of -1 lands here when no id was passed, showing a toast and leaving
        // the progress bar hidden.
        if (playlistId < 0) {
            AppUtils.showToastResWithGravity(StringIds.invalid_playlist, PlaylistActivity.this, 0);
            return;
        }
        binding.progressBar.setVisibility(View.VISIBLE);
        // The subscription is kept in subscriptions so that onDestroy can cancel a pending load
        // before its callback touches the views.
        Subscription subscription = Observable.just(playlistId)
                .map(param -> loadPlaylist(playlistId, param))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onPlaylistLoaded(result));
        subscriptions.add(subscription);
    }

    /**
     * Reads the playlist's name, so it is reached only after a load that returned 0.
     */
    private void refreshViews() {
        showContent();
        getTitleBar().setTitle(playlist.getName());
        adapter.setStateMap(playPositions);
        adapter.setEpisodes(episodes, playlistEpisodes);
        adapter.notifyDataSetChanged();
        // Clearing the flag here means events handled before this point do not trigger another
        // reload on the next resume.
        needsRefresh = false;
    }

    /**
     * @param episode the episode model bound to dialog
     */
    private void showEpisodeDialog(Episode episode) {
        // The dialog is reused across calls and created only when none exists.
        if (episodeMenuDialog == null) {
            episodeMenuDialog = new EpisodeMenuDialog(this);
        }
        Podcast podcast = null;
        // A database error is logged, and the dialog is then shown with a null podcast.
        try {
            podcast = PodcastDao.getInstance().getPodcastById(episode.getPodcast_id());
        } catch (DbException e) {
            Logs.error("error: %s", e);
        }
        episodeMenuDialog.setPodcast(podcast);
        episodeMenuDialog.show(episode);
    }

    /**
     * Finds the first episode with a matching non-null id and copies the progress, total length
     * and state onto it, converting the state from its int code through HttpHandler.State.valueOf.
     * It then redraws that row, and unknown ids change nothing.
     */
    public void updateDownloadState(String episodeId, long progress, long file_total_length, int state) {
        if (episodes == null || adapter == null) {
            return;
        }
        for (int i = 0; episodes != null && i < episodes.size(); i++) {
            if (episodes.get(i) != null && ((Episode) episodes.get(i)).getId() != null && ((Episode) episodes.get(i)).getId().equals(episodeId)) {
                Episode episode = (Episode) episodes.get(i);
                episode.setProgress(progress);
                episode.setState(HttpHandler.State.valueOf(state));
                episode.setFileLength(file_total_length);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadEvent event) {
        String episodeId = event.getEpisodeId();
        int state = event.getState();
        updateDownloadState(episodeId, event.getProgress(), event.getFileLength(), state);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerPlayedEvent(PlayerPlayedEvent playerPlayedEvent) {
        Logs.info("==PlayerPlayedEvent = %s", playerPlayedEvent);
        // always ends in a NullPointerException
        throw null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EpisodeChangedEvent episodeChangedEvent) {
        Logs.info("EpisodeChangedEvent = %s", episodeChangedEvent);
        // always ends in a NullPointerException
        throw null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EpisodeDeletedEvent event) {
        Logs.info("kmw EpisodeDeletedEvent event = %s", event);
        // Clears the download progress and state of the deleted episode and redraws its row
        // through the adapter's refreshItem.
        if (episodes != null && adapter != null) {
            for (int i = 0; i < episodes.size(); i++) {
                if (((Episode) episodes.get(i)).getId().equals(event.getEpisodeId())) {
                    if (i < episodes.size()) {
                        Episode episode = (Episode) episodes.get(i);
                        episode.setProgress(0);
                        episode.setState(HttpHandler.State.NULL);
                    }
                    adapter.refreshItem(i);
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlaylistChangedEvent event) {
        // Only marks the data stale, and the reload happens in onResume. This activity's own
        // deletions post this event as well, so the next resume after a delete reloads.
        this.needsRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlaylistEvent event) {
        Logs.info("event playlist rename = %s", event);
        playlistRenamed = event.isRenamed();
        this.needsRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlaylistDeleteEvent event) {
        this.needsRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayerCompletedEvent event) {
        Logs.info("==PlayerCompletedEvent==");
        // Copies the completed flag from the event's episode onto the matching loaded one and
        // redraws the whole list.
        if (event.getEpisode() != null && episodes.size() > 0) {
            for (Object item : episodes) {
                Episode e = (Episode) item;
                if (event.getEpisode().getId().equals(e.getId())) {
                    e.setPlayedCompleted(event.getEpisode().isPlayedCompleted());
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu item id is the adapter position that onCreateContextMenu stored.
        int position = item.getItemId();
        if (position < playlistEpisodes.size()) {
            int id = ((PlaylistEpisode) playlistEpisodes.get(position)).getId();
            List deletes = new ArrayList();
            deletes.add(id);
            // The store deletion is keyed by the PlaylistEpisode id, while both local lists drop
            // the same index, which relies on their alignment.
            playlistStore.deletePlaylistEpisodes(deletes, playlistId);
            playlistEpisodes.remove(position);
            episodes.remove(position);
            adapter.setEpisodes(episodes, playlistEpisodes);
            adapter.notifyItemRemoved(position);
            // PlaylistListActivity also marks itself for reload on this event.
            EventBus.getDefault().post(new PlaylistChangedEvent());
        }
        if (episodes == null || episodes.size() <= 0) {
            showEmpty();
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // A missing extra gives -1, which requestPlaylist rejects with a toast.
            this.playlistId = getIntent().getIntExtra("playlist_id", -1);
            this.playlistName = getIntent().getStringExtra("playlist_name");
            Logs.info("playlistId = %s", playlistId);
            Logs.info("playlistName = %s", playlistName);
        }
        binding = ProgressRecyclerBinding.inflate(getLayoutInflater());
        setContentLayout(binding.getRoot());
        setupTitleBar();
        // setupRecyclerView creates the adapter that the LiveData observers and the load callback
        // use, so it must run before observeLiveData and requestPlaylist.
        setupRecyclerView();
        observeLiveData();
        requestPlaylist(playlistId);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Uses the pressed row's adapter position as the item id, which onContextItemSelected
        // reads back.
        menu.add(0, ((EpisodeAdapter.EpisodeViewHolder) v.getTag()).getAdapterPosition(), 0, StringIds.delete);
        super.onCreateContextMenu(menu, v, menuInfo);
    }


    @Override
    protected void onDestroy() {
        // Cancels pending loads kept in this composite before unregistering from the EventBus.
        subscriptions.unsubscribe();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when an event has marked the data stale.
        if (needsRefresh) {
            requestPlaylist(playlistId);
        }
    }

    @Override
    protected void onStop() {
        dismissActionDialog();
        super.onStop();
    }
}
