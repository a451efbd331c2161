/*
 * Lists every stored playlist in a recycler view, adds each one's last episode logo and episode
 * count, and opens a PlaylistActivity for the tapped one. fetchPlaylists reads local data on an
 * I/O thread, and onPlaylistsLoaded shows the result. When the first local read finds nothing,
 * refreshPlaylists syncs through the store and reads again with fromCache set, so one such chain
 * attempts the sync at most once. Playlist events only set needsRefresh, and onResume then rereads
 * local data. A context-menu delete removes the row at once while the store deletion runs in the
 * background.
 */
package com.elrinix.app.podcast.ui.playlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.databinding.PlaylistListBinding;
import app.lifecycle.DrawableIds;
import app.lifecycle.ResourceIds;
import app.lifecycle.StringIds;

import com.elrinix.app.podcast.model.PlayListObject;
import com.elrinix.app.podcast.widget.TitleBar;

import app.playlist.PlaylistService;
import app.util.SchedulerProvider;
import logging.Logs;
import ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.elrinix.app.podcast.events.PlaylistChangedEvent;
import com.elrinix.app.podcast.events.PlaylistEvent;
import com.elrinix.app.podcast.events.PlaylistCreatedEvent;

import rx.Subscription;
import rx.Observable;

import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PlaylistListActivity extends BaseActivity {

    private PlaylistListBinding binding;
    private PlaylistService playlistStore = new PlaylistService();

    private PlaylistAdapter playlistAdapter;
    private LinearLayoutManager layoutManager;

    private List playlists = new ArrayList();
    /**
     * Written on the I/O thread by loadAllPlaylists and read on the main thread by
     * onPlaylistsLoaded; it is volatile so the main thread sees the new list.
     */
    private volatile List loadedPlaylists;

    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Set by playlist events and cleared only after a load that returned 0, so onResume keeps
     * rereading while the list stays empty.
     */
    private boolean needsRefresh = false;

    /**
     * The outcome is only logged, and the caller has already removed the row locally.
     */
    private void deletePlaylist(PlayListObject playlistObject) {
        addSubscription(Observable.just("")
                .map(param -> deletePlaylistRequest(playlistObject, param))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onDeleteSuccess(result), error -> onDeleteFailure(error)));
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Tapping a row hands its PlayListObject to openPlaylist.
        playlistAdapter = new PlaylistAdapter(this, list -> openPlaylist(list), true);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(playlistAdapter);
    }

    private void setupTitleBar() {
        getTitleBar().setDisplay(7);
        getTitleBar().init(DrawableIds.back_btn_default, DrawableIds.playlist_add_icon, StringIds.title_playlist);
        getTitleBar().setListener(new TitleBar.TitleClickListener() {
            @Override
            public void onLeftBtnClick(View v) {
                finish();
                applyExitAnimation();
            }

            @Override
            public void onRightBtnClick(View v) {
                Intent intent = new Intent(PlaylistListActivity.this, CreatePlaylistActivity.class);
                // New playlists are picked up through PlaylistCreatedEvent, which marks the list
                // for reload on resume.
                startActivityForResult(intent, 0);
                applyEnterAnimation();
            }
        });
        getTitleBar().setRightBtnContentDescription(getString(StringIds.create_playlist));
    }

    private Boolean deletePlaylistRequest(PlayListObject playlistObject, String param) {
        return playlistStore.deletePlaylist(playlistObject);
    }

    private static void onDeleteSuccess(Boolean result) {
        Logs.info("delete one playlist success!");
    }

    private static void onDeleteFailure(Throwable error) {
        Logs.error("delete one playlist failed:%s", error);
    }

    private void openPlaylist(PlayListObject list) {
        Logs.error("You have selected the playlist id=" + list.getId());
        Intent intent = new Intent(PlaylistListActivity.this, PlaylistActivity.class);
        // Passes the id and name that PlaylistActivity reads in onCreate, and the name appears in
        // its title before its own load finishes.
        intent.putExtra("playlist_id", list.getId());
        intent.putExtra("playlist_name", list.getName());
        startActivity(intent);
        applyEnterAnimation();
    }

    /**
     * Returns 0 when playlists loaded and 1 when the store returned null or empty; it stays 2 when
     * an exception is thrown. Each playlist needs two more store lookups, for its logo and its
     * count, so N playlists cost 2N extra calls.
     */
    private Integer loadAllPlaylists(String param) {
        int result = 2;
        try {
            List playlist = playlistStore.loadAllPlaylists();
            Logs.info("load all playlist = %s", playlist);
            if (playlist != null && playlist.size() > 0) {
                for (int i = 0; i < playlist.size(); i++) {
                    String logo = playlistStore.getLastEpisodeLogo(((PlayListObject) playlist.get(i)).getId());
                    int count = (int) playlistStore.countPlaylistEpisodes(((PlayListObject) playlist.get(i)).getId());
                    ((PlayListObject) playlist.get(i)).setLast_episode_logo(logo);
                    ((PlayListObject) playlist.get(i)).setEpisode_count(count);
                }
                // Copies into a new list that the worker does not touch afterwards, so the main
                // thread gets it whole.
                loadedPlaylists = new ArrayList(playlist);
                result = 0;
            } else {
                result = 1;
            }
        } catch (Exception e) {
            Logs.error("error: %s", e);
        }
        return result;
    }

    /**
     * Trace: onCreate calls fetchPlaylists(false), and an empty store gives result 1, shows the
     * empty view and starts refreshPlaylists. Its success calls fetchPlaylists(true), and if the
     * list is still empty the empty view stays and no further sync starts. Result 2 from an
     * exception follows the same path.
     */
    private void onPlaylistsLoaded(boolean fromCache, Integer result) {
        binding.progressBar.setVisibility(View.GONE);
        if (result == 0) {
            showContent();
            // The adapter receives the same list instance kept in playlists, which
            // onContextItemSelected later edits.
            playlists = loadedPlaylists;
            playlistAdapter.setPlaylists(playlists);
            playlistAdapter.notifyDataSetChanged();
            needsRefresh = false;
        } else {
            showEmpty();
            if (!fromCache) {
                refreshPlaylists();
            }
        }
    }

    /**
     * Runs on the I/O thread and returns null, since only completion matters.
     */
    private Boolean syncPlaylists(String param) {
        playlistStore.syncPlaylists();
        return null;
    }

    private void onRequestSuccess(Boolean result) {
        Logs.info("request playlist success!");
        dismissLoading();
        // Rereads with fromCache true so that an empty result after the sync does not start
        // another sync.
        fetchPlaylists(true);
    }

    private void onRequestFailure(Throwable error) {
        dismissLoading();
        // On failure the loading dialog closes, the empty view stays and nothing is reread.
        Logs.info("request playlist failed:%s", error);
    }

    private void fetchPlaylists(boolean fromCache) {
        binding.progressBar.setVisibility(View.VISIBLE);
        Subscription subscription = Observable.just("")
                .map(param -> loadAllPlaylists(param))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onPlaylistsLoaded(fromCache, result));
        subscriptions.add(subscription);
    }

    private void refreshPlaylists() {
        showLoadingResource(StringIds.loading);
        addSubscription(Observable.just("")
                .map(param -> syncPlaylists(param))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onRequestSuccess(result), error -> onRequestFailure(error)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlaylistChangedEvent event) {
        this.needsRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlaylistCreatedEvent event) {
        this.needsRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlaylistEvent event) {
        this.needsRefresh = true;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int position = item.getItemId();
        System.out.println("onContextItemSelected==" + position);
        // The item id is the adapter position set in onCreateContextMenu, and the playlist object
        // is captured for the background delete before it leaves the list.
        if (position < playlists.size()) {
            deletePlaylist((PlayListObject) playlists.get(position));
            playlists.remove(position);
            playlistAdapter.setPlaylists(playlists);
            playlistAdapter.notifyItemRemoved(position);
        }
        if (playlists == null || playlists.size() <= 0) {
            showEmpty();
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PlaylistListBinding.inflate(getLayoutInflater());
        setContentLayout(binding.getRoot());
        setupTitleBar();
        setEmptyContent(ResourceIds.playlist_empty_bg, StringIds.no_playlists);
        setupRecyclerView();
        // Passes false on the first load so that an empty local result triggers a sync.
        fetchPlaylists(false);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(0, ((PlaylistAdapter.PlaylistViewHolder) v.getTag()).getAdapterPosition(), 0, StringIds.delete);
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        SchedulerProvider.unsubscribe(subscriptions);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needsRefresh) {
            // Rereads local data only and never starts a sync.
            fetchPlaylists(true);
        }
    }
}
