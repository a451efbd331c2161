/*
 * Creates a new playlist or renames an existing one, editing its name, sort order, public flag and
 * included podcasts. onCreate reads the rename flag and id from the intent and loads the stored
 * playlist or builds a fresh one. It then sets up the title bar, spinner and switch, loads
 * podcasts when renaming, and asks the server whether the public option may be shown. The podcasts
 * list is shared by the picker result, the remove buttons and savePlaylist. savePlaylist writes
 * the playlist and its podcast ids, then hands the service's result code to handleExitAction,
 * which closes the screen or shows a message. Changing the sort spinner reorders the stored
 * episodes on a background thread.
 */
package com.elrinix.app.podcast.ui.playlist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrinix.app.podcast.model.CanChangeProtectedLevelResult;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.PlayListObject;
import com.elrinix.app.podcast.model.PlaylistEpisode;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.widget.SwitchButton;
import com.elrinix.app.podcast.widget.TitleBar;

import logging.Logs;

import app.lifecycle.DrawableIds;
import app.lifecycle.LayoutIds;
import app.lifecycle.ResourceIds;
import app.lifecycle.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import rx.functions.Func1;

import app.databinding.PlaylistActivityBinding;

import com.elrinix.app.podcast.events.PlaylistCreatedEvent;
import com.elrinix.app.podcast.events.PlaylistEvent;
import com.elrinix.app.podcast.events.PlaylistDeleteEvent;

import org.greenrobot.eventbus.EventBus;

import app.util.AppUtils;
import app.util.ImageLoader;

import app.playlist.PlaylistService;

import app.network.ResponseCallback;

import dao.PodcastDao;

import ui.base.BaseActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Observable;

public class CreatePlaylistActivity extends BaseActivity {

    private PlaylistActivityBinding binding;
    private PlaylistService playlistManager;
    private PlayListObject playlist;
    private String playlistName;
    public final int requestCode = 10001;
    /**
     * True when the screen is started with the rename extra. It chooses rename over save, the
     * rename title and prefilled name, and the loading of stored podcasts and public state.
     */
    private boolean isRename = false;
    /**
     * Stays 0 for a new playlist until savePlaylist copies in the id that saving assigns.
     */
    private int playlistId = 0;
    /**
     * Holds the podcasts currently shown; their ids are what savePlaylist stores for the playlist.
     */
    List<Podcast> podcasts = new ArrayList<Podcast>();
    private boolean isPublic = false;
    /**
     * Holds the public state loaded when renaming. It is compared with isPublic on exit to flag a
     * protected-level change.
     */
    private boolean wasPublic = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logs.info("on activity result 0");
        // Only RESULT_OK changes the list. A non-empty id array replaces the list only if some
        // podcasts load, while an empty or missing array clears it. The request code is not
        // checked.
        if (resultCode == RESULT_OK) {
            String[] ids = data.getStringArrayExtra("podcast_ids");
            if (ids != null && ids.length > 0) {
                Logs.info("on activity result 1");
                List<Podcast> temp = playlistManager.loadPodcastsByIds(ids);
                if (temp != null && temp.size() > 0) {
                    podcasts.clear();
                    podcasts.addAll(temp);
                }
            } else {
                Logs.info("on activity result 2");
                podcasts.clear();
            }
            showPodcasts(podcasts);
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    private void loadPodcasts() {
        // An empty or null load leaves the current list unchanged; it is still redrawn.
        List<Podcast> temp = playlistManager.loadPlaylistPodcasts(playlistId);
        if (temp != null && temp.size() > 0) {
            podcasts.clear();
            podcasts.addAll(temp);
        }
        showPodcasts(podcasts);
    }

    @Override
    public void onBackPressed() {
        // An empty name closes the screen without saving (action 3). Otherwise savePlaylist
        // decides, and it may keep the screen open with a failure message.
        if (TextUtils.isEmpty(binding.nameEdit.getText().toString())) {
            handleExitAction(3);
        } else {
            savePlaylist();
        }
    }

    private void initTitleBar() {
        getTitleBar().setDisplay(7);
        int title = ResourceIds.createPlaylistTitle;
        // In rename mode the title changes and the old name is prefilled, with the cursor placed
        // at its end.
        if (isRename) {
            title = ResourceIds.renamePlaylistTitle;
            if (playlistName != null) {
                binding.nameEdit.setText(playlistName);
                binding.nameEdit.setSelection(playlistName.length());
            }
        }
        getTitleBar().init(DrawableIds.backIcon, DrawableIds.saveIcon, title);
        getTitleBar().setListener(new TitleBar.TitleClickListener() {

            @Override
            public void onLeftBtnClick(View view) {
                CreatePlaylistActivity.this.onBackPressed();
            }

            @Override
            public void onRightBtnClick(View view) {
                savePlaylist();
            }
        });
        getTitleBar().setRightBtnContentDescription(getString(ResourceIds.saveDescription));
    }

    // 1 and 2 only show a message; 0 and 3 close the screen
    private void handleExitAction(int action) {
        String message;
        switch (action) {
            case 1:
                message = getString(ResourceIds.playlistExistsMessage, binding.nameEdit.getText().toString());
                break;
            case 2:
                message = getString(ResourceIds.saveFailedMessage);
                break;
            case 0:
                // Code 0 means success. A rename posts a PlaylistEvent whose changed flag is true
                // when the public state differs from the loaded one; private at start and public
                // now gives true. A new playlist posts a creation event carrying the saved object.
                if (isRename) {
                    PlaylistEvent event = new PlaylistEvent();
                    event.setRenamed(true);
                    Logs.info("create playlist activity old state = %b, new state = %b", wasPublic, isPublic);
                    event.setProtectedLevelChanged(isPublic != wasPublic);
                    EventBus.getDefault().post(event);
                } else
                    EventBus.getDefault().post(new PlaylistCreatedEvent(playlist));
                finish();
                applyExitAnimation();
                return;
            case 3:
                // Result code 1 is returned to the caller before the screen closes.
                setResult(1);
                finish();
                applyExitAnimation();
                return;
            // Unknown codes do nothing, leaving the screen open with no message.
            default:
                return;
        }
        AppUtils.showToastWithGravity(message, this, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    private void initViews() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, LayoutIds.spinnerItem, ViewIds.spinnerText,
                new String[]{getResources().getString(ResourceIds.sortOldestFirst),
                        getResources().getString(ResourceIds.sortNewestFirst)});
        binding.sortSpinner.setAdapter(adapter);
        // The spinner index mirrors the stored sort type: 0 selects oldest first, and any other
        // value selects newest first.
        binding.sortSpinner.setSelection(playlist.getSort_type()==0?0:1);
        binding.sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView parent, View view, int position, long id) {
                Logs.info("position = %d", position);
                if (position == 0) {
                    // Reordering runs only when the choice differs from the current sort type.
                    // Because of this, the initial selection event caused by the setSelection
                    // above does not trigger a sort.
                    if (playlist.getSort_type() != 0) {
                        CreatePlaylistActivity.this.sortEpisodesByType(0);
                    }
                    playlist.setSort_type(0);
                } else {
                    if (playlist.getSort_type() != 1) {
                        CreatePlaylistActivity.this.sortEpisodesByType(1);
                    }
                    playlist.setSort_type(1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView parent) {
                Logs.info("nothing is selected");
            }
        });

        // The switch only records the choice; savePlaylist applies it to the playlist.
        binding.publicSwitch.setOnCheckedChangeListener((switchButton,checked)->  CreatePlaylistActivity.this.onPublicChanged(switchButton, checked));
        if (isRename && playlist != null) {
            // wasPublic and isPublic start equal, so a rename with no toggle reports no level
            // change.
            wasPublic = "public".equals(playlist.getProtectedLevel());
            binding.publicSwitch.setChecked(wasPublic);
            isPublic = wasPublic;

        }
    }

    private void onPublicChanged(SwitchButton switchButton, boolean isPublic) {
        Logs.info("set playlist public = %b", isPublic);
        this.isPublic = isPublic;
    }


    private void onRemovePodcast(final List<Podcast> podcasts, final View view) {
        String id = (String) view.getTag();
        if (id != null) {
            // The stored link is removed by the tag id before the list is searched, using
            // playlistId, which is still 0 for a playlist not yet saved.
            playlistManager.removePodcastFromPlaylist(id, playlistId);
            for (Podcast podcast : podcasts) {
                if (podcast.getId().equals(id)) {
                    Logs.info("remove one included podcast:%s", id);
                    podcasts.remove(podcast);
                    showPodcasts(podcasts);
                    // Stopping after the first match means the for-each never continues over a
                    // list it just modified, which would throw ConcurrentModificationException.
                    break;
                }
            }
        }
    }

    private void showPodcasts(final List<Podcast> podcasts) {
        // Rebuilds all rows from scratch on every call. Each remove button carries its podcast id
        // as a tag, which onRemovePodcast reads back.
        binding.podcastsLayout.removeAllViews();
        if (podcasts != null && podcasts.size() > 0) {
            ImageView imageView;
            TextView textView;
            LayoutInflater inflater = LayoutInflater.from(this);
            for (Podcast podcast : podcasts) {
                View subscription = inflater.inflate(LayoutIds.playlistPodcastItem, null);
                imageView = (ImageView) subscription.findViewById(ViewIds.podcastLogo);
                ImageLoader.load(CreatePlaylistActivity.this, podcast.getLogo(), imageView);
                textView = (TextView) subscription.findViewById(ViewIds.podcastTitle);
                textView.setText(podcast.getTitle());
                imageView = (ImageView) subscription.findViewById(ViewIds.removeButton);
                imageView.setTag(podcast.getId());
                // The listener captures this same list object, so removals edit the list that was
                // passed in.
                imageView.setOnClickListener(view -> CreatePlaylistActivity.this.onRemovePodcast(podcasts, view));
                binding.podcastsLayout.addView(subscription);
            }
        }
    }


    private void sortEpisodesByType(final int type) {

        // Loads, sorts and renumbers the stored episodes on an io thread, then dismisses the
        // loading view on the main thread. Success also posts a PlaylistDeleteEvent; an error only
        // dismisses the loading view.
        showLoadingResource(ResourceIds.sortingProgress);
        Observable.just("")
                .map(new Func1<String, Boolean>() {

                    private int compareEpisodes(final Map map, final int type, final PlaylistEpisode episode1, final PlaylistEpisode episode2) {
                        Episode first = (Episode) map.get(episode1.getEpisode_id());
                        Episode second = (Episode) map.get(episode2.getEpisode_id());
                        long timeA = AppUtils.parsePublishTime(first);
                        long timeB = AppUtils.parsePublishTime(second);
                        // Type 1 sorts newest first: publish times 100, 300, 200 become 300, 200,
                        // 100.
                        if (type == 1) {
                            return Long.compare(timeB, timeA);
                        }
                        // For other types the result depends on the playlist's sort type, read at
                        // compare time. A value of 0 sorts oldest first; anything else returns 0,
                        // which keeps the existing order because Collections.sort is stable.
                        if (CreatePlaylistActivity.this.playlist.getSort_type() == 0) {
                            return Long.compare(timeA, timeB);
                        }
                        // Keep order
                        return 0;
                    }

                    @Override
                    public Boolean call(String s) {
                        List<PlaylistEpisode> playlistEpisodes = CreatePlaylistActivity.this.playlistManager.loadPlaylistEpisodes(CreatePlaylistActivity.this.playlistId);
                        if (playlistEpisodes != null && playlistEpisodes.size() > 0) {
                            List<Episode> episodes = CreatePlaylistActivity.this.playlistManager.loadEpisodesOf(playlistEpisodes);
                            if (episodes != null && episodes.size() > 0) {
                                // Episodes are keyed by id so each comparison can look up both
                                // publish times directly.
                                Map map = new HashMap<String, Episode>(episodes.size());
                                for (Episode episode : episodes) {
                                    map.put(episode.getId(), episode);
                                }
                                Logs.info("sort type = %d", CreatePlaylistActivity.this.playlist.getSort_type());
                                Collections.sort(playlistEpisodes, (o1, o2) -> compareEpisodes(map, type, o1, o2));
                                // Order indexes are rewritten as 0, 1, 2 and so on to match the
                                // sorted positions before saving. In the example above, the
                                // episode published at 300 is stored with index 0.
                                for (int i = 0; i < playlistEpisodes.size(); i++) {
                                    PlaylistEpisode episode = playlistEpisodes.get(i);
                                    episode.setOrder_index(i);
                                }
                                CreatePlaylistActivity.this.playlistManager.savePlaylistOrder(playlistEpisodes);
                            }
                        }
                        // Nothing is saved when either load is empty, but the chain still emits
                        // true and takes the success path.
                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> onSaveSuccess(aBoolean),
                        throwable -> onSaveError(throwable));
    }


    private void onSaveSuccess(Boolean aBoolean) {
        dismissLoading();
        EventBus.getDefault().post(new PlaylistDeleteEvent());
    }

    private void onSaveError(Throwable throwable) {
        dismissLoading();
    }

    private void checkProtectedLevel() {
        addSubscription(playlistManager.checkAdminAsync(new ResponseCallback<CanChangeProtectedLevelResult>(CreatePlaylistActivity.this) {
            @Override
            public void onFailure(String error) {
                // Failure is ignored
            }

            @Override
            public void onResult(CanChangeProtectedLevelResult o) {
                CanChangeProtectedLevelResult result = o;
                // The public option is shown or hidden only for a result without an error. On
                // failure or error its visibility stays unchanged.
                if (result != null && result.getError() == null) {
                    binding.publicLayout.setVisibility(result.getCanChangeProtectedLevel() ? View.VISIBLE : View.GONE);
                }
            }
        }));
    }

    private void savePlaylist() {
        String name = this.binding.nameEdit.getText().toString();
        // An empty name returns silently, leaving the screen open with nothing saved.
        if (TextUtils.isEmpty(name)) {
            return;
        }

        // The sort type is taken again from the spinner position at save time, not only from the
        // listener.
        if (this.binding.sortSpinner.getSelectedItemPosition() == 0) {
            playlist.setSort_type(0);
        } else {
            playlist.setSort_type(1);
        }
        playlist.setName(name);
        playlist.setProtectedLevel(isPublic ? "public" : "private");
        int result;
        // Both paths return the code that handleExitAction uses: 0 closes the screen, 1 reports an
        // existing name and 2 a failed save.
        if (isRename) {
            result = playlistManager.renamePlaylist(playlist);
        } else {
            result = playlistManager.savePlaylist(playlist);
            // Saving gives a new playlist its id. If no id above 0 is set, podcasts are not saved,
            // but the exit action still runs.
            playlistId = playlist.getId();
        }
        if (playlistId > 0) {
            // A set drops duplicate ids before the podcast links are saved.
            Set<String> podcastIds = new HashSet<>();
            for (Podcast p : podcasts) {
                podcastIds.add(p.getId());
            }
            playlistManager.savePlaylistPodcasts(podcastIds, playlistId);
        } else {
            Logs.error("playlist is invalid:%d", playlistId);
        }
        handleExitAction(result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化
        Intent intent = getIntent();
        // Only a rename reads the id and name, and the stored playlist is looked up by that id.
        if (intent != null) {
            isRename = intent.getBooleanExtra("rename", false);
            if (isRename) {
                playlistId = intent.getIntExtra("playlist_id", 0);
                playlistName = intent.getStringExtra("playlist_name");
                playlist = PodcastDao.getInstance().getPlaylistObjectById(playlistId);
            }
        }
        // A new playlist, or a rename whose id finds nothing, gets a fresh object with
        // oldest-first sort, a new server id and the current time.
        if (playlist == null) {
            playlist = new PlayListObject();
            playlist.setSort_type(0);
            playlist.setServerId(PlaylistService.newServerId());
            playlist.setCreate_time(System.currentTimeMillis());
        }

        // The binding must exist before initTitleBar and initViews use its views. playlist must
        // also be set before initViews reads its sort type.
        binding =  PlaylistActivityBinding.inflate(getLayoutInflater());

        setContentLayout(binding.getRoot());

        playlistManager = new PlaylistService();

        initTitleBar();

        initViews();

        if (isRename) {
            loadPodcasts();
        }
        Logs.info("playlist server id = %s", UUID.randomUUID().toString());

        // Runs last, so its answer only toggles the visibility of a layout that is already built.
        checkProtectedLevel();
    }
}
