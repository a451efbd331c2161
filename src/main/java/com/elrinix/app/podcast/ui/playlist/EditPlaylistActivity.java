/*
 * Screen for editing one playlist: it lists the playlist's episodes with checkboxes, and lets the
 * user select them, delete their episodes, remove them from the playlist, or drag them into a new
 * order. Loading runs on an io thread into the pending lists, and the results are copied into the
 * displayed lists on the main thread. Each change is written through PlaylistService and announced
 * on EventBus, and removal reloads the list. While the screen is resumed it also listens for
 * download events and patches the progress of the matching row.
 */
package com.elrinix.app.podcast.ui.playlist;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.lidroid.xutils.http.HttpHandler;
import com.elrinix.app.podcast.R;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.PlayListObject;
import com.elrinix.app.podcast.model.PlaylistEpisode;
import com.elrinix.app.podcast.widget.TitleBar;

import rx.android.schedulers.AndroidSchedulers;
import ui.base.BaseActivity;
import app.databinding.BaseRecyclerBinding;
import episode.EpisodeDeleteHelper;
import com.elrinix.app.podcast.events.DownloadEvent;
import com.elrinix.app.podcast.events.PlaylistChangedEvent;
import com.elrinix.app.podcast.events.PlaylistDeleteEvent;
import logging.Logs;
import app.playlist.PlaylistService;
import rx.schedulers.Schedulers;
import app.util.AppUtils;
import app.util.SystemUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscription;

public class EditPlaylistActivity extends BaseActivity {
    /**
     * Read from the "playlist_id" intent extra; the default of -1 makes loadData stop with an
     * error toast instead of querying.
     */
    private int playlistId;
    private PlayListObject playlist;
    /**
     * Episode objects shown by the adapter; the delete and download code look entries up by the
     * same index as playlistEpisodes.
     */
    private List episodes = new ArrayList();
    private PlaylistService playlistManager = new PlaylistService();
    private BaseRecyclerBinding binding;
    private BatchOpPlaylistAdapter adapter;
    /**
     * Set when a drag starts and read when it ends, so that moveEpisode receives both ends of one
     * drag.
     */
    private int dragStartPosition;
    private int dragEndPosition;
    /**
     * When true, updateDownloadProgress drops every incoming download update.
     */
    private boolean ignoreDownloadUpdates = false;
    private List playlistEpisodes = new ArrayList();
    /**
     * Filled by loadPlaylistData on the io thread and copied into the displayed lists only in
     * onLoadResult on the main thread, so the adapter's lists are not changed from a background
     * thread.
     */
    private List pendingEpisodes = new ArrayList();
    private List pendingPlaylistEpisodes = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BaseRecyclerBinding.inflate(getLayoutInflater());
        setContentLayout(binding.getRoot());
        if (getIntent() != null) {
            this.playlistId = getIntent().getIntExtra("playlist_id", -1);
        }
        setupTitleBar();
        // The adapter must exist before loadData, because onLoadResult hands it the loaded lists.
        setupRecyclerView();
        bindClickListeners();
        loadData();
    }

    private void setAllChecked(boolean isAllChecked) {
        if (playlistEpisodes.size() > 0) {
            for (Iterator it = playlistEpisodes.iterator(); it.hasNext(); ) {
                ((PlaylistEpisode) it.next()).setChecked(isAllChecked);
            }
            // The adapter gets the full lists again so every checkbox is redrawn, not just one
            // row.
            adapter.setData(this.episodes, this.playlistEpisodes);
            updateSelectionUi();
        }
    }

    private int countChecked() {
        int count = 0;
        for (Iterator it = playlistEpisodes.iterator(); it.hasNext(); ) {
            if (((PlaylistEpisode) it.next()).isChecked()) {
                count++;
            }
        }
        return count;
    }

    private void bindClickListeners() {
        // All three buttons act only on the entries whose PlaylistEpisode is checked.
        binding.selectAllButton.setOnClickListener(v -> onSelectAllClick(v));
        binding.deleteButton.setOnClickListener(v -> onDeleteEpisodesClick(v));
        binding.removeButton.setOnClickListener(v -> onRemoveFromPlaylistClick(v));
    }

    private void setupRecyclerView() {
        LinearLayoutManager llmShow = new LinearLayoutManager(this);
        llmShow.setOrientation(RecyclerView.VERTICAL);
        llmShow.setReverseLayout(false);
        adapter = new BatchOpPlaylistAdapter(R.layout.rv_item_edit_playlist);
        binding.recyclerView.setLayoutManager(llmShow);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> onItemChildClick(baseQuickAdapter, view, position));
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(binding.recyclerView);
        // Only the view with id drag_img starts a drag, so taps on the rest of the row still reach
        // the checkbox handler.
        adapter.enableDragItem(itemTouchHelper, R.id.drag_img, true);
        adapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int position) {
                Logs.info("on drag start: %d", Integer.valueOf(position));
                ((BaseViewHolder) viewHolder).setBackgroundRes(R.id.rl_root, R.drawable.ic_hover);
                dragStartPosition = position;
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder viewHolder, int position, RecyclerView.ViewHolder viewHolder1, int position1) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int position) {
                Logs.info("on drag end: %d", Integer.valueOf(position));
                dragEndPosition = position;
                ((BaseViewHolder) viewHolder).setBackgroundRes(R.id.rl_root, R.drawable.tranparent);
                // The reorder is saved once per drag, using the first and last positions, rather
                // than at every intermediate move.
                moveEpisode(dragStartPosition, dragEndPosition);
            }
        });
    }

    private void setupTitleBar() {
        getTitleBar().setDisplay(5);
        getTitleBar().init(R.drawable.ic_action_back, 0, R.string.LABEL_TITLEBAR_FROG_Eight);
        getTitleBar().setListener(TitleBar.simpleListener(this, true));
    }

    private void onSelectAllClick(View v) {
        // If any entry is unchecked, everything gets checked; otherwise everything is cleared.
        // With 3 of 5 checked, 3 < 5 checks all 5; with 5 of 5, it clears all. With an empty list,
        // 0 < 0 is false and setAllChecked does nothing.
        setAllChecked(countChecked() < playlistEpisodes.size());
    }

    private void onDeleteEpisodesClick(View v) {
        if (playlistEpisodes.size() > 0) {
            // The array is sized for the worst case where every entry is checked, then trimmed.
            // Example: 4 entries with positions 1 and 3 checked gives count 2 and a two-element
            // array holding the ids of episodes 1 and 3.
            String[] episodeIds = new String[playlistEpisodes.size()];
            int count = 0;
            for (int i = 0; i < playlistEpisodes.size(); i++) {
                if (((PlaylistEpisode) playlistEpisodes.get(i)).isChecked()) {
                    // Pairs the i-th playlist entry with the i-th Episode to get the episode id.
                    episodeIds[count] = ((Episode) episodes.get(i)).getId();
                    count++;
                }
            }
            if (count > 0) {
                episodeIds = Arrays.copyOf(episodeIds, count);
                EpisodeDeleteHelper.delete(getApplicationContext(), episodeIds);
            }
        }
    }

    private void onRemoveFromPlaylistClick(View v) {
        List selectedIs = new ArrayList();
        for (Iterator it = playlistEpisodes.iterator(); it.hasNext(); ) {
            PlaylistEpisode playlistEpisode = (PlaylistEpisode) it.next();
            if (playlistEpisode.isChecked()) {
                // Collects the playlist-entry ids, not episode ids, because the removal works on
                // playlist rows.
                selectedIs.add(Integer.valueOf(playlistEpisode.getId()));
            }
        }
        if (selectedIs.size() > 0) {
            if (playlist == null) {
                playlist = playlistManager.loadPlaylistById(playlistId);
            }
            playlistManager.deletePlaylistEpisodes(selectedIs, playlistId);
            EventBus.getDefault().post(new PlaylistChangedEvent());
            // Reloading rebuilds both lists from storage, so the removed rows disappear and their
            // checked flags are gone.
            loadData();
        }
        // When every entry was selected, the list is now empty, so the "Selected (n)" title is
        // reset. This also holds when the list was already empty, since 0 equals 0.
        if (selectedIs.size() == playlistEpisodes.size()) {
            getTitleBar().setTitle(R.string.LABEL_TITLEBAR_FROG_Eight);
        }
    }

    private void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (view.getId() == R.id.check_box) {
            Logs.info("on edit playlist adapter: position = %d, checked=%b", Integer.valueOf(position), Boolean.valueOf(((PlaylistEpisode) playlistEpisodes.get(position)).isChecked()));
            // Flips the checked flag of the tapped row and redraws only that row, then updates the
            // counter title and the select-all label.
            if (((PlaylistEpisode) playlistEpisodes.get(position)).isChecked()) {
                ((PlaylistEpisode) playlistEpisodes.get(position)).setChecked(false);
            } else {
                ((PlaylistEpisode) playlistEpisodes.get(position)).setChecked(true);
            }
            adapter.notifyItemChanged(position);
            updateSelectionUi();
        }
    }

    // Returns 0 when loaded, 1 when no episodes were found, 2 when the playlist is empty, 3 on error
    private Integer loadPlaylistData(String s) {
        int status = 0;
        // New pending lists are created on each run, so a load never adds to the results of a
        // previous one.
        pendingPlaylistEpisodes = new ArrayList();
        pendingEpisodes = new ArrayList();
        try {
            playlist = playlistManager.loadPlaylistById(playlistId);
            Logs.info("playlistObject = %s", playlist);
            List episodeIds = playlistManager.loadPlaylistEpisodes(playlistId);
            // A playlist with no entries gives status 2. Entries whose episodes cannot be loaded
            // give status 1, and then pendingEpisodes stays empty.
            if (episodeIds != null && episodeIds.size() > 0) {
                pendingPlaylistEpisodes.addAll(episodeIds);
                List retEpisodes = playlistManager.loadEpisodesOf(pendingPlaylistEpisodes);
                if (!SystemUtils.isEmptyList(retEpisodes)) {
                    pendingEpisodes.addAll(retEpisodes);
                } else {
                    status = 1;
                }
            } else {
                status = 2;
            }
        } catch (Exception err) {
            Logs.error("error: %s", err);
            status = 3;
        }
        return status;
    }

    private void onLoadResult(Integer status) {
        binding.loadingView.setVisibility(View.GONE);
        // Both displayed lists are cleared first, so any non-zero status leaves the adapter empty
        // rather than showing stale rows.
        playlistEpisodes.clear();
        episodes.clear();
        if (status == 0) {
            playlistEpisodes.addAll(pendingPlaylistEpisodes);
            episodes.addAll(pendingEpisodes);
            Logs.info("episodeList.size = %d", Integer.valueOf(episodes.size()));
            Logs.info("playList.size = %d", Integer.valueOf(playlistEpisodes.size()));
            adapter.setData(this.episodes, this.playlistEpisodes);
            showContent();
            return;
        }
        // Every non-zero status shows the same empty message.
        adapter.setData(this.episodes, this.playlistEpisodes);
        showEmptyMessage(getString(R.string.LABEL_MY_EPISODES));
    }

    private void onLoadError(Throwable throwable) {
        binding.loadingView.setVisibility(View.GONE);
        Logs.info("on error:throwable=" + throwable.toString());
    }

    private void loadData() {
        if (playlistId < 0) {
            AppUtils.showToast(R.string.ERROR_FETCH_DATA, this);
            return;
        }
        binding.loadingView.setVisibility(View.VISIBLE);
        // Observable.just("") only starts the chain: map runs loadPlaylistData on Schedulers.io(),
        // and the status is delivered to onLoadResult on the Android main thread. The subscription
        // is added to the activity's subscriptions list.
        Subscription subscription = Observable.just("").map(s -> loadPlaylistData(s)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(status -> onLoadResult(status), throwable -> onLoadError(throwable));
        subscriptions.add(subscription);
    }

    private void updateSelectionUi() {
        int count = countChecked();
        int n;
        TextView textView = binding.selectAllButton;
        // The button offers "check all" while anything is unchecked and "clear all" once
        // everything is checked.
        if (count < playlistEpisodes.size()) {
            n = R.string.LABEL_CHECK_ALL;
        } else {
            n = R.string.LABEL_CLEAR_ALL;
        }
        textView.setText(n);
        if (count > 0) {
            // The title shows the live selection count, for example "Selected (2)", and falls back
            // to the playlist title at zero.
            getTitleBar().setTitle("Selected (" + count + ")");
        } else {
            getTitleBar().setTitle(R.string.LABEL_TITLEBAR_FROG_Eight);
        }
    }

    private void moveEpisode(int dragStartPosition, int dragEndPosition) {
        // Remove-then-insert places the item at its final position. Example: moving from 1 to 4
        // takes out index 1, shifts indexes 2 to 4 up by one, and puts the item at index 4.
        PlaylistEpisode tmp = (PlaylistEpisode) playlistEpisodes.remove(dragStartPosition);
        playlistEpisodes.add(dragEndPosition, tmp);
        saveOrderIndexes();
        EventBus.getDefault().post(new PlaylistDeleteEvent());
        // Only the rows between the two positions change. For 1 to 4 that is the range starting at
        // 1 with length |4-1|+1 = 4.
        adapter.notifyItemRangeChanged(Math.min(dragStartPosition, dragEndPosition), Math.abs(dragEndPosition - dragStartPosition) + 1);
    }

    private void saveOrderIndexes() {
        // Each order_index is rewritten from 0 to n-1 to match the list order, then the whole list
        // is saved in one call.
        for (int i = 0; i < playlistEpisodes.size(); i++) {
            ((PlaylistEpisode) playlistEpisodes.get(i)).setOrder_index(i);
        }
        playlistManager.savePlaylistOrder(playlistEpisodes);
    }

    public void updateDownloadProgress(String episodeId, long progress, long size, int state) {
        // Rows are matched by episode id. Only the first match is updated and redrawn, and an id
        // with no match changes nothing.
        if (episodes != null && adapter != null && !ignoreDownloadUpdates) {
            int i = 0;
            while (true) {
                if (episodes == null || i >= episodes.size()) {
                    break;
                }
                if (episodes.get(i) != null && ((Episode) episodes.get(i)).getId() != null && ((Episode) episodes.get(i)).getId().equals(episodeId)) {
                    Episode episodeTmp = (Episode) episodes.get(i);
                    episodeTmp.setProgress(progress);
                    // The int state from the event is turned back into an HttpHandler.State before
                    // it is stored on the episode.
                    episodeTmp.setState(HttpHandler.State.valueOf(state));
                    episodeTmp.setFileLength(size);
                    adapter.notifyItemChanged(i);
                    return;
                }
                i++;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadEvent downloadEvent) {
        String episodeId = downloadEvent.getEpisodeId();
        int state = downloadEvent.getState();
        // Events in the LOADING state are skipped, so only the other download states reach the
        // list.
        if (state != HttpHandler.State.LOADING.value()) {
            long progress = downloadEvent.getProgress();
            long size = downloadEvent.getFileLength();
            Logs.info("----Receive one download status broadcast. =" + progress + "," + size + "," + episodeId + "," + HttpHandler.State.valueOf(state));
            updateDownloadProgress(episodeId, progress, size, state);
        }
    }

    @Override
    protected void onResume() {
        // Events are received only between onResume and onPause, so a paused screen gets no
        // download updates and no stale rows are refreshed.
        EventBus.getDefault().register(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }
}
