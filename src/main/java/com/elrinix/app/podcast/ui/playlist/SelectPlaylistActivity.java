/*
 * Lets the user pick a playlist to receive either one episode (extra "episode_id") or several
 * (extra "episode_id_array"). On start, the playlists are read from PlaylistService inside an Rx
 * map step and shown through PlaylistAdapter. If none are stored, repository.syncPlaylists runs
 * once and the list is read again. Choosing a row, or receiving a PlaylistCreatedEvent, adds the
 * episodes. For a playlist whose protected level is "public", its contents are hashed and uploaded
 * when the hash differs from the last upload tag. The activity then shows an "added" toast and
 * finishes.
 */
package com.elrinix.app.podcast.ui.playlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.databinding.ActivitySelectPlaylistBinding;
import com.elrinix.app.podcast.events.PlaylistCreatedEvent;
import org.greenrobot.eventbus.EventBus;
import app.lifecycle.DrawableIds;
import app.lifecycle.ResourceIds;
import app.playlist.PlaylistService;
import app.util.AppUtils;
import app.util.MainThreadHandler;
import app.util.SchedulerProvider;
import app.util.SystemUtils;

import com.elrinix.app.podcast.model.PlayListObject;
import com.elrinix.app.podcast.widget.TitleBar;

import logging.Logs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

import ui.base.BaseActivity;

public class SelectPlaylistActivity extends BaseActivity {
    private PlaylistService repository = new PlaylistService();
    private List<PlayListObject> playlists = new ArrayList<>();
    /**
     * episodeList, playlistEpisodes and rawEpisodes are working lists for uploadPublicPlaylist,
     * kept between calls and replaced there.
     */
    private final List episodeList = new ArrayList<>();
    private final List playlistEpisodes = new ArrayList<>();
    private final List rawEpisodes = new ArrayList<>();

    private ActivitySelectPlaylistBinding binding;
    private PlaylistAdapter adapter;
    private String episodeId;
    private String[] episodeIds;
    private String playlistName;
    private PlayListObject selectedPlaylist;

    /**
     * Only the single-episode extra is set here; onCreate also reads an "episode_id_array" string
     * array.
     */
    public static void start(Context context, String episodeId) {
        Intent intent = new Intent(context, SelectPlaylistActivity.class);
        intent.putExtra("episode_id", episodeId);
        context.startActivity(intent);
    }

    /**
     * Also called directly for non-public playlists, where no upload happens. playlistName must
     * have been set by addToPlaylist first.
     */
    private void finishAfterUpload() {
        Logs.debug("upload public playlist finish activity");
        AppUtils.showToastWithGravity(getString(ResourceIds.addedToPlaylist, playlistName), this, Toast.LENGTH_LONG, Gravity.CENTER);
        finish();
        applyExitAnimation();
    }

    private void initRecyclerView() {
        // Orientation 1 is LinearLayoutManager.VERTICAL, and the list is not reversed.
        LinearLayoutManager llm = new LinearLayoutManager(this, 1, false);
        PlaylistAdapter.OnPlaylistClickListener listener = new PlaylistAdapter.OnPlaylistClickListener() {
            @Override
            public void onPlaylistClick(PlayListObject object) {
                onPlaylistSelected(object);
            }
        };
        // true makes every row show the public-label slot.
        this.adapter = new PlaylistAdapter(this, listener, true);
        this.binding.recyclerView.setLayoutManager(llm);
        this.binding.recyclerView.setAdapter(this.adapter);
    }

    private void initTitleBar() {
        getTitleBar().setDisplay(7);
        getTitleBar().init(DrawableIds.titleBack, DrawableIds.titleAdd, ResourceIds.selectPlaylistTitle);
        getTitleBar().setListener(new TitleBar.TitleClickListener() {
            @Override
            public void onLeftBtnClick(View v) {
                SelectPlaylistActivity.this.finish();
                SelectPlaylistActivity.this.applyExitAnimation();
            }

            @Override
            public void onRightBtnClick(View v) {
                // A playlist delivered later by PlaylistCreatedEvent is added to directly (see
                // onEventMainThread), with no second tap in this list.
                SelectPlaylistActivity.this.startActivity(new Intent(SelectPlaylistActivity.this, CreatePlaylistActivity.class));
                SelectPlaylistActivity.this.applyEnterAnimation();
            }
        });
    }

    private void onPlaylistSelected(final PlayListObject object) {
        Logs.debug("You have selected the playlist id=%d", Integer.valueOf(object.getId()));
        addToPlaylist(object);
    }

    private void addToPlaylist(PlayListObject object) {
        int code;
        Logs.debug("add to playlist: playlist object = %s, episode id = %s", object, this.episodeId);
        // A single episode id takes precedence; the id array is used only when no single id was
        // passed.
        if (this.episodeId != null) {
            code = this.repository.addEpisodeToPlaylist(object.getId(), this.episodeId);
            Logs.debug("add episode id to playlist result = %d", Integer.valueOf(code));
        } else {
            code = this.repository.addEpisodesToPlaylist(object.getId(), this.episodeIds);
            Logs.debug("add episode id array to playlist result = %d", Integer.valueOf(code));
        }
        // Codes 0 and 1 both count as added. Code 2 shows an error toast and keeps the activity
        // open. Any other code does nothing. A public playlist finishes later, through the upload
        // callbacks.
        if (code == 0 || code == 1) {
            this.playlistName = object.getName();
            if ("public".equals(object.getProtectedLevel())) {
                uploadPlaylist(object.getId());
            } else {
                finishAfterUpload();
            }
        } else if (code == 2) {
            AppUtils.showToastWithGravity(getString(ResourceIds.addToPlaylistError), this, Toast.LENGTH_LONG, Gravity.CENTER);
        }
    }

    // Result: 0 loaded, 1 nothing stored, 2 error.
    private Integer loadPlaylists(String s) {
        try {
            List<PlayListObject> allPlaylists = this.repository.loadAllPlaylists();
            // When nothing is stored, this.playlists keeps its previous entries, and
            // onPlaylistsLoaded shows the empty message anyway.
            if (allPlaylists == null || allPlaylists.size() <= 0) {
                return Integer.valueOf(1);
            }
            this.playlists.clear();
            this.playlists.addAll(allPlaylists);
            // Each playlist costs two more repository queries, for its last logo and its episode
            // count, so 5 playlists make 10 calls.
            for (int i = 0; i < this.playlists.size(); i++) {
                String lastEpisodeLogo = this.repository.getLastEpisodeLogo(this.playlists.get(i).getId());
                int countPlaylistEpisodes = (int) this.repository.countPlaylistEpisodes(this.playlists.get(i).getId());
                this.playlists.get(i).setLast_episode_logo(lastEpisodeLogo);
                this.playlists.get(i).setEpisode_count(countPlaylistEpisodes);
            }
            return Integer.valueOf(0);
        } catch (Exception e) {
            Logs.error("error: %s", e);
            return Integer.valueOf(2);
        }
    }

    private void onPlaylistsLoaded(boolean fromRefresh, Integer code) {
        // Codes 1 and 2 both show the empty message. Only a first load (fromRefresh false) calls
        // requestPlaylists, whose success calls loadData(true). An empty result after that sync
        // therefore stops there instead of looping.
        if (code.intValue() == 0) {
            showContent();
            this.adapter.setPlaylists(this.playlists);
            this.adapter.notifyDataSetChanged();
        } else {
            showEmptyMessage(getString(ResourceIds.noPlaylists));
            if (!fromRefresh) {
                requestPlaylists();
            }
        }
    }

    private void onLoadError(Throwable e) {
        // loadPlaylists turns its own exceptions into code 2, so this only logs failures elsewhere
        // in the chain. The screen is left as it is.
        Logs.tagged(this.className).error("select play list activity refresh data error = %s", e);
    }

    private Boolean clearCache(String s) {
        // The null return reaches onRequestSuccess, which ignores the value. If syncPlaylists
        // throws, onRequestFailed runs instead and no reload follows.
        this.repository.syncPlaylists();
        return null;
    }

    private void onRequestSuccess(Boolean res) {
        Logs.debug("request playlist success!");
        dismissLoading();
        loadData(true);
    }

    private void onRequestFailed(Throwable error) {
        dismissLoading();
        Logs.debug("request playlist failed:%s", error);
    }

    private void onUploadError(Throwable e) {
        // The episodes were already added locally by addToPlaylist, but this path shows the
        // upload-failed toast instead of the "added" one.
        dismissLoading();
        AppUtils.showToast(ResourceIds.uploadPlaylistFailed, this);
        finish();
        Logs.error("upload public playlist error = %s", e);
    }

    private void showProgress() {
        showLoadingResource(ResourceIds.loading);
    }

    // Result: 0 done (or playlist missing), 1 no episodes resolved, 2 playlist empty, 3 error.
    private Integer uploadPublicPlaylist(int playlistId, Integer dummy) {
        int result = 0;
        Logs.debug("upload public playlist id = %d", Integer.valueOf(playlistId));
        // The toast is raised from inside this method, which runs in the map step and not in a
        // subscriber callback.
        if (playlistId < 0) {
            AppUtils.showToastResWithGravity(ResourceIds.genericError, this, 0);
            return Integer.valueOf(0);
        }
        try {
            this.selectedPlaylist = this.repository.findPlaylistById(playlistId);
            if (this.selectedPlaylist != null) {
                Logs.debug("upload public playlist object name = %s", this.selectedPlaylist.getName());
                List items = this.repository.loadPlaylistEpisodes(playlistId);
                // Stays 2 unless the playlist has episodes. A playlist that is not found leaves
                // result at 0.
                result = 2;
                if (items != null && items.size() > 0) {
                    this.rawEpisodes.clear();
                    this.rawEpisodes.addAll(items);
                    List podcasts = this.repository.loadPlaylistPodcasts(playlistId);
                    // A null or empty result keeps the previously stored podcast records.
                    if (podcasts != null && podcasts.size() > 0) {
                        this.playlistEpisodes.clear();
                        this.playlistEpisodes.addAll(podcasts);
                    }
                    List loadEpisodesOf = this.repository.loadEpisodesOf(this.rawEpisodes);
                    if (!SystemUtils.isEmptyList(loadEpisodesOf)) {
                        this.episodeList.clear();
                        this.episodeList.addAll(loadEpisodesOf);
                        String lastUploadTag = this.repository.getLastUploadTag(playlistId);
                        // playlistEpisodes holds the playlist's podcasts, loaded above for this
                        // call.
                        String hashPodcastUpload = this.repository.hashPlaylistUpload(this.selectedPlaylist, this.episodeList, this.playlistEpisodes);
                        Logs.debug("upload public playlist last md5 = %s, now md5 = %s", lastUploadTag, hashPodcastUpload);
                        // A null hash returns null, which onUploadSuccess receives like any other
                        // result.
                        if (hashPodcastUpload == null) {
                            Logs.debug("upload public playlist nothing to send");
                            return null;
                        }
                        // Uploading happens only when there is no stored tag or it differs. Adding
                        // an episode already present leaves the hash equal to the tag, so
                        // uploadPlaylist is skipped.
                        if (lastUploadTag == null || !lastUploadTag.equals(hashPodcastUpload)) {
                            // The progress dialog is posted through MainThreadHandler, not called
                            // directly, because this code runs in the map step, whose thread
                            // applySchedulers chooses.
                            MainThreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showProgress();
                                }
                            });
                            this.repository.uploadPlaylist(this.selectedPlaylist, this.episodeList, this.playlistEpisodes);
                        }
                        result = 0;
                    } else {
                        result = 1;
                    }
                }
            }
        } catch (Exception e) {
            Logs.error("error: %s", e);
            result = 3;
        }
        Logs.debug("upload public playlist result = %d", Integer.valueOf(result));
        return Integer.valueOf(result);
    }

    private void onUploadSuccess(Integer result) {
        // The result code is not examined: 0 to 3 and null all lead to the same "added" toast and
        // finish.
        dismissLoading();
        finishAfterUpload();
    }

    private void loadData(boolean fromRefresh) {
        // The empty string is only a seed for the map step; applySchedulers sets which threads
        // loadPlaylists and the callbacks run on.
        addSubscription(Observable.just("").map(new Func1<String, Integer>() {
            public Integer call(String data) {
                return loadPlaylists(data);
            }
        }).compose(SchedulerProvider.applySchedulers()).subscribe(new Action1<Integer>() {
            public void call(Integer code) {
                onPlaylistsLoaded(fromRefresh, code);
            }
        }, new Action1<Throwable>() {
            public void call(Throwable throwable) {
                onLoadError(throwable);
            }
        }));
    }

    private void requestPlaylists() {
        // The loading dialog shown here is dismissed by both onRequestSuccess and onRequestFailed.
        showLoadingResource(ResourceIds.loading);
        addSubscription(Observable.just("").map(new Func1<String, Boolean>() {
            public Boolean call(String data) {
                return clearCache(data);
            }
        }).compose(SchedulerProvider.applySchedulers()).subscribe(new Action1<Boolean>() {
            public void call(Boolean result) {
                onRequestSuccess(result);
            }
        }, new Action1<Throwable>() {
            public void call(Throwable throwable) {
                onRequestFailed(throwable);
            }
        }));
    }

    private void uploadPlaylist(final int playlistId) {
        // playlistId is captured by the closure and also emitted as the value; the two are the
        // same number.
        Subscription subscription = Observable.just(Integer.valueOf(playlistId)).map(new Func1<Integer, Integer>() {
            public Integer call(Integer value) {
                return uploadPublicPlaylist(playlistId, value);
            }
        }).compose(SchedulerProvider.applySchedulers()).subscribe(new Action1<Integer>() {
            public void call(Integer result) {
                onUploadSuccess(result);
            }
        }, new Action1<Throwable>() {
            public void call(Throwable throwable) {
                onUploadError(throwable);
            }
        });
        subscriptions.add(subscription);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlaylistCreatedEvent event) {
        // Events arrive only between register in onCreate and unregister in onDestroy. An event
        // without a playlist is ignored.
        if (event.getPlaylist() != null) {
            addToPlaylist(event.getPlaylist());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            this.episodeId = intent.getStringExtra("episode_id");
            this.episodeIds = intent.getStringArrayExtra("episode_id_array");
        }
        // finish() does not return early, so the layout, the first load and the EventBus
        // registration below still run, and onDestroy later unregisters.
        if (this.episodeId == null && this.episodeIds == null) {
            AppUtils.showToastWithGravity(getString(ResourceIds.genericError), this, Toast.LENGTH_SHORT, Gravity.CENTER);
            finish();
        }
        this.binding = ActivitySelectPlaylistBinding.inflate(getLayoutInflater());
        setContentLayout(this.binding.getRoot());
        initTitleBar();
        initRecyclerView();
        loadData(false);
        // Registration comes after the adapter exists, so an event handled on the main thread can
        // reach addToPlaylist safely.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no PlaylistCreatedEvent reaches a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
