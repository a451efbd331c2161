/*
 * Shows one podcast's detail screen: a header with logo, title, author, description, follow and
 * comment buttons, plus an episode list that can be filtered to all, downloaded or unplayed
 * episodes and ordered newest or oldest first. onCreate reads the podcast ids from the launching
 * intent, then loadData either reads the local cache or refreshes from the network when the
 * repository reports stale data and a network is present. Loading work runs on the io scheduler
 * and results are applied on the main thread. The loads fill shared lists and maps: allEpisodeIds
 * holds the ordered id records, allEpisodeMap holds the episode details loaded so far, and the
 * downloaded and unplayed lists and maps are derived from those two. EventBus handlers for likes,
 * downloads, deletions and playback change those maps in place and then ask the adapter to redraw,
 * so the adapter must exist before registration.
 */
package com.elrinix.app.podcast.ui.home;

import app.ui.prompt.EpisodeMenuDialog;
import app.ui.prompt.RefreshDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.EpisodeIdV2WithTag;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.model.json.CommonBean;
import com.elrinix.app.podcast.model.json.EpisodeList;
import com.elrinix.app.podcast.model.json.PodcastInfo;
import com.elrinix.app.podcast.ui.comments.PodcastCommentActivity;
import com.elrinix.app.podcast.widget.FlingBehavior;
import com.elrinix.app.podcast.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

import logging.Logs;

import app.lifecycle.ColorIds;
import app.lifecycle.DrawableIds;
import app.lifecycle.LayoutIds;
import app.lifecycle.ResourceIds;
import app.lifecycle.ViewIds;

import com.bumptech.glide.Glide;

import app.databinding.ActivityPodcastBinding;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.elrinix.app.podcast.events.DownloadEvent;
import com.elrinix.app.podcast.events.EpisodeMenuEvent;
import com.elrinix.app.podcast.events.EnterPlayerEvent;
import com.elrinix.app.podcast.events.EpisodeDeletedEvent;
import com.elrinix.app.podcast.events.EpisodeLikedEvent;
import com.elrinix.app.podcast.events.EpisodeListRefreshEvent;
import com.elrinix.app.podcast.events.FollowChangedEvent;
import com.elrinix.app.podcast.events.PlayerCompletedEvent;

import episodes.EpisodeAdapter;

import app.player.PlayerManager;

import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.PreferenceUtils;
import app.util.SchedulerProvider;
import app.util.SystemUtils;

import app.playlist.EpisodeRepository;
import app.playlist.PodcastRepository;

import dao.PodcastDao;

import ui.base.SimpleBaseActivity;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import jp.wasabeef.glide.transformations.BlurTransformation;

import rx.Observable;

import rx.subscriptions.CompositeSubscription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PodcastActivity extends SimpleBaseActivity {
    private PodcastRepository cache = new PodcastRepository(); // repository for operate db cache
    private RefreshDialog sharePopup; //popup for share podcast
    private EpisodeMenuDialog playlistDialog; // popup for add to playlist
    private ActivityPodcastBinding binding;
    /**
     * Current list filter: 0 shows all episodes, 1 downloaded, 2 unplayed. It is restored per
     * podcast and tag from the repository and saved again on each change.
     */
    private int filterType = 0;
    /**
     * Current order: 0 newest, 1 oldest, 2 the extra option whose button is hidden in the dialog.
     * It is passed to queryEpisodeIds, so it decides the order of allEpisodeIds.
     */
    private int orderType = 0;
    private Podcast podcast;
    /**
     * These four come from the launch intent. tagId is replaced by an empty string when absent, so
     * the repository keys for filter and order always get a non-null tag.
     */
    String podcastId;
    String podcastIdTag;
    String tagId;
    String tagName;


    /**
     * Subset of allEpisodeIds whose episodes the cache reports as unplayed, kept in the same order
     * as allEpisodeIds; unplayedMap holds the matching Episode objects by id.
     */
    private List unplayedIds = new ArrayList();
    /**
     * Subset of allEpisodeIds whose episodes the cache reports as downloaded, in allEpisodeIds
     * order; downloadedMap holds the matching Episode objects.
     */
    private List downloadedIds = new ArrayList();
    /**
     * Every episode id record for this podcast and tag, in the current order. Details may be
     * loaded only for part of it; paging uses allEpisodeMap.size() as the count of loaded entries,
     * so the loaded episodes are expected to be the first entries of this list.
     */
    private List allEpisodeIds = new ArrayList();
    private EpisodeAdapter episodeAdapter;
    /**
     * Episode id to Episode for every episode whose details are in the cache. Its size can be
     * smaller than allEpisodeIds while pages are still missing.
     */
    private Map allEpisodeMap = new HashMap();
    private Map downloadedMap = new HashMap();
    private Map unplayedMap = new HashMap();

    /**
     * Must run before loadData and before EventBus registration, because their callbacks call
     * episodeAdapter without a null check.
     */
    private void initAdapter() {
        this.episodeAdapter = new EpisodeAdapter(this, binding);
        episodeAdapter.reset();
    }

    public static void start(Context context, String podcastId, String id_tag) {
        startWithFrom(context, podcastId, id_tag, "");
    }

    /**
     * Uses empty strings for the tag id and tag name, so onCreate sees a present but empty tag.
     */
    public static void startWithFrom(Context context, String podcastId, String id_tag, String from) {
        startWithExtras(context, podcastId, id_tag, from, "", "");
    }

    /**
     * The extra keys here must match the ones onCreate and onNewIntent read. "from" is written,
     * but this class does not read it.
     */
    public static void startWithExtras(Context context, String podcastId, String id_tag, String from, String tagId, String tagName) {
        Intent intent = new Intent(context, PodcastActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("podcast_id", podcastId);
        intent.putExtra("podcast_id_tag", id_tag);
        intent.putExtra("tag_id", tagId);
        intent.putExtra("tag_name", tagName);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logs.error("onActivityResult:requestcode = " + requestCode + ", resultCode = " + resultCode);
        // Request 100 with result 1000 marks the podcast as patronized, and request 101 with
        // result 1001 sets the premium flag; in both cases the changed podcast is written back to
        // the database on the main thread and a DbException is only logged.
        if (requestCode == 100) {
            if (resultCode == 1000) {
                podcast.setPatron_desc("Patronage");
                try {
                    PodcastDao.getInstance().saveOnePodcast(podcast);
                } catch (DbException e) {
                    Logs.error("error: %s", e);
                }
            }
        } else if (requestCode == 101) {
            if (resultCode == 1001) {
                Logs.debug("premium purchase success");
                podcast.setPremiumSubscriber(true);
                try {
                    PodcastDao.getInstance().saveOnePodcast(podcast);
                } catch (DbException e) {
                    Logs.error("error: %s", e);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, LayoutIds.activityPodcast);
        podcastId = getIntent().getStringExtra("podcast_id");
        podcastIdTag = getIntent().getStringExtra("podcast_id_tag");
        tagId = getIntent().getStringExtra("tag_id");
        tagName = getIntent().getStringExtra("tag_name");

        // Normalizing to "" keeps the keys used by getSavedOrder, getSavedFilter and
        // queryEpisodeIds the same whether or not a tag was passed.
        if (tagId == null) {
            tagId = "";
        }

        Logs.debug("in podcast info, podcast id = %s, id_tag = %s, tagId = %s, tagName = %s",
                podcastId, podcastIdTag, tagId, tagName);

        // Both ids are required. Without them the activity finishes at once and registers nothing,
        // so no view setup or loading happens.
        if (!TextUtils.isEmpty(podcastId) && !TextUtils.isEmpty(podcastIdTag)) {
            setupTitleBar();
            observePlayer();
            setupScrollBehavior();
            restoreFilterState();
            initAdapter();
            loadData();
            // Opening the screen clears this podcast's new-episode counter.
            EpisodeRepository.resetNewEpisodeCount(this, podcastId);
            // Registered after initAdapter and loadData, so every event handler finds an adapter
            // to update.
            EventBus.getDefault().register(this);
            setupClickListeners();
        } else {
            finish();
        }
    }

    private void setupTitleBar() {
        binding.titleBar.setBackgroundResource(DrawableIds.titleBarBackground);
        binding.titleBar.setDisplay(3);
        binding.titleBar.init(DrawableIds.titleBarBack, DrawableIds.icShare, ResourceIds.podcastTitle);
        binding.titleBar.setTitleColor(ContextCompat.getColor(this, ColorIds.primaryText));

        binding.titleBar.setListener(new TitleBar.TitleClickListener() {
            @Override
            public void onLeftBtnClick(View v) {
                finish();
            }

            @Override
            public void onRightBtnClick(View v) {
                //show share popup
                showSharePopup();
            }
        });
    }

    private void observePlayer() {
        // Observes the player's current media id with this activity as the lifecycle owner; each
        // new id highlights the matching row.
        PlayerManager.INSTANCE.getMediaId().observe(this, s -> highlightPlayingItem(s));
    }

    private void setupScrollBehavior() {
        FlingBehavior behavior = new FlingBehavior();
        // The cast assumes appBar sits directly inside a CoordinatorLayout. Its default scroll
        // behavior is replaced with FlingBehavior.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) binding.appBar.getLayoutParams();
        params.setBehavior(behavior);
    }

    private void restoreFilterState() {
        orderType = PodcastRepository.getSavedOrder(podcastId, tagId);
        filterType = PodcastRepository.getSavedFilter(podcastId, tagId);
        Logs.error("order type = %d, mFilter = %d", filterType, orderType);
    }

    private void setupClickListeners() {
        binding.filterHintView.setOnClickListener(v -> onHintCloseClick(v));
        binding.filterBar.setOnClickListener(v -> onFilterBarClick(v));
        binding.filterButton.setOnClickListener(v -> showFilterDialog(v));
    }


    /**
     * A network refresh happens only when the data is stale and a network is present; stale data
     * with no network still loads from the cache. Filter and order changes call this again, so the
     * choice is re-checked each time.
     */
    private void loadData() {
        if (!needsUpdate()) {
            Logs.debug("load data from cache!");
            loadFromCache();
        } else {
            Logs.debug("refresh podcast data!");
            fetchPodcastInfo();
        }
    }

    private boolean needsUpdate() {
        boolean needsUpdate = PodcastRepository.isUpdateNeeded(podcastId);
        boolean isNetworkAvailable = AppUtils.isNetworkAvailable(PodcastActivity.this);
        Logs.debug("need update:%b", needsUpdate && isNetworkAvailable);
        return needsUpdate && isNetworkAvailable;
    }

    /**
     * Observable.just("") emits one item to run loadLocalData off the main thread. The result
     * itself is not used: loadLocalData writes into the fields and onLocalDataLoaded reads them.
     */
    private void loadFromCache() {
        binding.loadingView.setVisibility(View.VISIBLE);
        addSubscription(Observable.just("")
                .map(s -> loadLocalData(s))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onLocalDataLoaded(o), e -> onLocalDataError(e)));
    }

    /**
     * Order matters: the id list is loaded first, the detail map is built from those ids, and the
     * downloaded and unplayed sets are filtered against allEpisodeIds. A DbException stops the
     * remaining steps, is only logged, and onLocalDataLoaded still runs with whatever state the
     * fields hold.
     */
    private Object loadLocalData(String s) {
        try {
            loadPodcastAndEpisodeIds();
            buildEpisodeMaps();
            buildDownloadedMap();
            buildUnplayedMap();
            Logs.debug("unplayed episodes: map size = %d, id size = %d", unplayedMap.size(), unplayedIds.size());
        } catch (DbException e) {
            Logs.error("error: %s", e);
        }
        return null;
    }

    private void loadPodcastAndEpisodeIds() throws DbException {
        podcast = PodcastDao.getInstance().getPodcastById(podcastId);
        // Ids are reloaded only when a podcast row exists and its object type is "PodcastObject".
        // Otherwise allEpisodeIds keeps its previous contents instead of being cleared.
        if (podcast != null && podcast.getObject().equals("PodcastObject")) {
            List episodeIdV2s = cache.queryEpisodeIds(podcastId, tagId, orderType);
            allEpisodeIds.clear();
            if (episodeIdV2s != null && episodeIdV2s.size() > 0) {
                Logs.debug("all episode ids size = %d", episodeIdV2s.size());
                allEpisodeIds.addAll(episodeIdV2s);
            } else {
                Logs.error("there no episode id list in cache!");
            }
        }
    }

    /**
     * Walks allEpisodeIds rather than the unplayed result, so unplayed rows follow the chosen
     * order and unplayed episodes outside the id list are dropped. Each id is a linear search over
     * the unplayed list.
     */
    private void buildUnplayedMap() {
        List unplayed = cache.getUnplayedEpisodes(podcastId);
        unplayedIds.clear();
        unplayedMap.clear();
        if (unplayed != null && unplayed.size() > 0) {
            for (EpisodeIdV2WithTag idv2 : (List<EpisodeIdV2WithTag>) allEpisodeIds) {
                Episode e = findEpisodeById(unplayed, idv2.getEpisodeId());
                if (e != null) {
                    unplayedIds.add(idv2);
                    unplayedMap.put(e.getId(), e);
                }
            }
        }
    }

    /**
     * Uses the same pattern as the unplayed set: it keeps allEpisodeIds order and adds only ids
     * that have a downloaded Episode. Both collections are cleared first, so an empty or null
     * query leaves them empty.
     */
    private void buildDownloadedMap() {
        List<Episode> list = cache.getDownloadedEpisodes(podcastId, allEpisodeIds);
        downloadedIds.clear();
        downloadedMap.clear();
        if (list != null && list.size() > 0) {
            for (EpisodeIdV2WithTag id : (List<EpisodeIdV2WithTag>) allEpisodeIds) {
                Episode episode = findEpisodeById(list, id.getEpisodeId());
                if (episode != null) {
                    downloadedIds.add(id);
                    downloadedMap.put(episode.getId(), episode);
                }
            }
        }
        Logs.debug("downloaded episodes: map size = %d, id size = %d", downloadedMap.size(), downloadedIds.size());
    }

    /**
     * Only episodes the cache can return go into the map. With 45 ids and details stored for the
     * first 20, the map ends at size 20 while the id list stays at 45.
     */
    private void buildEpisodeMaps() {
        List<String> idList = new ArrayList<String>();
        for (Object id : allEpisodeIds) {
            idList.add(((EpisodeIdV2WithTag) id).getEpisodeId());
        }
        List episodeList = cache.getEpisodesByIds(idList);
        allEpisodeMap.clear();
        if (!SystemUtils.isEmptyList(episodeList)) {
            for (Object o : episodeList) {
                Episode episode = (Episode) o;
                allEpisodeMap.put(episode.getId(), episode);
            }
        }
        Logs.debug("all episodes: map size = %d, id size = %d", allEpisodeMap.size(), allEpisodeIds.size());
    }

    /**
     * Linear scan that returns the first Episode with an equal id, or null when none matches.
     */
    private Episode findEpisodeById(List list, String episodeId) {
        for (Object o : list) {
            Episode episode = (Episode) o;
            if (episode.getId().equals(episodeId)) {
                return episode;
            }
        }
        return null;
    }

    /**
     * When the all filter has no details loaded, either the first page of 20 is fetched (for
     * example 45 ids and an empty map request ids 0 to 20) or, with no podcast or no ids, the
     * whole podcast is refreshed. The downloaded and unplayed filters always render straight away,
     * even when empty.
     */
    private void onLocalDataLoaded(Object data) {
        binding.loadingView.setVisibility(View.GONE);
        bindPodcastInfo();
        if (allEpisodeMap.size() == 0 && filterType == 0) {
            if (podcast != null && allEpisodeIds.size() > 0) {
                loadEpisodePage(0);
            } else {
                fetchPodcastInfo();
            }
        } else {
            refreshEpisodeList();
        }
    }

    /**
     * Still binds the header and list from whatever the fields hold before showing the failure
     * toast.
     */
    private void onLocalDataError(Throwable e) {
        binding.loadingView.setVisibility(View.GONE);
        bindPodcastInfo();
        refreshEpisodeList();
        Logs.error("read data from cache error = %s", e);
        AppUtils.showToast(ResourceIds.loadFailed, this);
    }

    /**
     * With no podcast loaded, this only logs and leaves the header unchanged.
     */
    private void bindPodcastInfo() {
        if (podcast == null) {
            Logs.error("the mPodcast data is null, initBackground");
        } else {
            updateCommentEntry();
            ImageLoader.load(this, podcast.getLogo(), binding.header.ivLogo);
            binding.header.tvTitle.setText(podcast.getTitle());
            if (!TextUtils.isEmpty(podcast.getAuthor())) {
                binding.header.tvAuthor.setVisibility(View.VISIBLE);
                binding.header.tvAuthor.setText(podcast.getAuthor());
            } else {
                binding.header.tvAuthor.setVisibility(View.GONE);
            }
            // The description is first allowed three lines and measured after layout through post,
            // because getLineCount is only meaningful once the text has been laid out.
            binding.header.tvDesc.setMaxLines(3);
            binding.header.tvDesc.setText(podcast.getDesc());
            binding.header.tvDesc.post(() -> checkDescriptionLines());

            // The blurred logo background is drawn only on the phone layout and only when a logo
            // URL exists; the 0.2 thumbnail loads a smaller version first.
            if (!AppUtils.isTabletLayout() && !TextUtils.isEmpty(podcast.getLogo())) {
                Glide.with(this)
                        .load(podcast.getLogo())
                        .thumbnail(0.2f)
                        .transform(new BlurTransformation(this, 25, 2))
                        .into(binding.ivBackground);
            }

            // The follow button is shown only when the feature is enabled, but its state and click
            // handler are set either way.
            if (AppUtils.isFollowEnabled()) {
                binding.header.followButton.setRootPadding(AppUtils.dpToPx(this, 10), 0,
                        AppUtils.dpToPx(this, 12), 0);
                binding.header.followButton.setVisibility(View.VISIBLE);
            }
            updateFollowButton();
            binding.header.followButton.setOnCommonClickListener(()-> onFollowClick());

        }
    }

    /**
     * The comment entry is shown only on the tablet layout. A positive count is formatted into the
     * label and the icon is hidden; zero comments show the plain label with the icon.
     */
    private void updateCommentEntry() {
        if (AppUtils.isTabletLayout()) {
            binding.header.commentButton.setVisibility(View.VISIBLE);
            binding.header.commentButton.setRootPadding(AppUtils.dpToPx(this, 10), 0,
                    AppUtils.dpToPx(this, 10), 0);
            binding.header.commentButton.setOnCommonClickListener(()-> openComments());

            String commentCount = getString(ResourceIds.comments);
            String initString = getString(ResourceIds.commentsFormat);
            if (podcast.getComments_count() > 0) {
                commentCount = String.format(initString, podcast.getComments_count());
                binding.header.commentButton.setIvVisibility(View.GONE);
            } else {
                binding.header.commentButton.setIvVisibility(View.VISIBLE);
            }
            binding.header.commentButton.setText(commentCount);
        }
    }

    private void openComments() {
        PodcastCommentActivity.start(this, podcast, podcast.getId_tag());
    }

    private void updateFollowButton() {
        // Only is_follow == 1 counts as followed; any other value shows the follow style.
        Logs.tagged(className).debug("abc podcast is follow = %d,follow state = %b", podcast.getIs_follow(), podcast.getIs_follow() == 0);
        if (podcast.getIs_follow() == 1) {
            binding.header.followButton.setImageSrc(DrawableIds.icFollowed);
            binding.header.followButton.setRootViewBg(DrawableIds.followedBackground);
            binding.header.followButton.setTextColor(ColorIds.primaryText);
            binding.header.followButton.setText(ResourceIds.following);
        } else {
            binding.header.followButton.setImageSrc(DrawableIds.icFollow);
            binding.header.followButton.setRootViewBg(DrawableIds.followBackground);
            binding.header.followButton.setTextColor(ColorIds.accent);
            binding.header.followButton.setText(ResourceIds.follow);
        }
    }

    private void checkDescriptionLines() {
        Logs.debug("tv podcast desc line count = %d", binding.header.tvDesc.getLineCount());
        // More than two lines collapses the text to two and shows the More button; text that fits
        // in two lines keeps its height and hides the button.
        if (binding.header.tvDesc.getLineCount() > 2) {
            binding.header.tvDesc.setMaxLines(2);
            binding.header.btnMore.setVisibility(View.VISIBLE);
            binding.header.btnMore.setOnClickListener(descClickListener);
        } else {
            binding.header.btnMore.setVisibility(View.GONE);
        }
    }

    private final View.OnClickListener descClickListener = v -> expandDescription(v);

    private void expandDescription(View v) {
        // Expands at most once to 50 lines and hides More, so the collapsed state does not come
        // back until the header is bound again.
        if (binding.header.tvDesc.getMaxLines() <= 2) {
            binding.header.tvDesc.setMaxLines(50);
            binding.header.btnMore.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until a podcast is loaded.
     */
    private void refreshEpisodeList() {
        if (podcast != null) {
            Logs.debug("filter = %d, orderType = %d", filterType, orderType);
            if (filterType == 0) {
                // For the all filter the adapter gets only the loaded prefix of the ids, and the
                // third argument says whether more pages remain. With 20 of 45 loaded, ids 0 to 20
                // are shown and it is true. subList returns a view backed by allEpisodeIds.
                episodeAdapter.setData(allEpisodeIds.subList(0, allEpisodeMap.size()), allEpisodeMap, allEpisodeMap.size() < allEpisodeIds.size(), filterType);
                binding.tvFilter.setText(ResourceIds.allEpisodes);
            } else if (filterType == 1) {
                // The downloaded and unplayed lists are complete sets built from the cache, so
                // they are passed with no further page.
                episodeAdapter.setData(downloadedIds, downloadedMap, false, filterType);
                binding.tvFilter.setText(ResourceIds.downloaded);
            } else if (filterType == 2) {
                episodeAdapter.setData(unplayedIds, unplayedMap, false, filterType);
                binding.tvFilter.setText(ResourceIds.unplayed);
            }
            // The filter hint appears once ever: the preference key is shared by all podcasts and
            // is set as soon as the hint is shown.
            if (!PreferenceUtils.getBoolean(this, "podcast_info_episodes_filter_hint_view", false)) {
                Logs.debug("show filter hint view");
                binding.filterHintView.setVisibility(View.VISIBLE);
                PreferenceUtils.putBoolean(this, "podcast_info_episodes_filter_hint_view", true);
            } else {
                Logs.debug("hide filter hint view");
                binding.filterHintView.setVisibility(View.GONE);
            }
        }
    }

    private void onFollowClick() {
        toggleFollow();
    }

    /**
     * The request runs on the schedulers that SchedulerProvider supplies. FollowChangedEvent is
     * posted right after subscribing, so listeners get it before the request finishes and whether
     * or not it succeeds.
     */
    private void toggleFollow() {
        showLoadingResource(ResourceIds.loading);
        addSubscription(Observable.just("")
                .map(s -> loadCommonBean(s))
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(data -> {
                    onFollowResult(data);
                }, error -> {
                    onFollowError(error);
                }));
        EventBus.getDefault().post(new FollowChangedEvent(podcast));
    }

    private CommonBean loadCommonBean(String s) {
        return cache.followPodcast(podcast);
    }

    /**
     * The button is redrawn only for a result without an error, and it shows the is_follow value
     * the podcast object holds at that point. The loading indicator is dismissed in every case.
     */
    private void onFollowResult(CommonBean data) {
        Logs.tagged(className).debug("follow request over");
        if (data != null && data.getError() == null) {
            updateFollowButton();
        }
        dismissLoading();
    }

    private void onFollowError(Throwable e) {
        Logs.tagged(className).error("follow request throwable = %s ", e);
        dismissLoading();
    }


    /**
     * Does nothing before the podcast loads. Each radio button starts checked from the current
     * filterType or orderType and shares one click listener; the extra order option and the
     * divider are hidden.
     */
    private void showFilterDialog(View anchor) {
        if (podcast != null) {
            final View dialogContentView = View.inflate(this, LayoutIds.dialogEpisodeFilter, null);

            RadioButton radioButton = dialogContentView.findViewById(ViewIds.rbFilterAll);
            radioButton.setChecked(filterType == 0);
            radioButton.setOnClickListener(filterClickListener);

            radioButton = dialogContentView.findViewById(ViewIds.rbFilterDownloaded);
            radioButton.setChecked(filterType == 1);
            radioButton.setOnClickListener(filterClickListener);

            radioButton = dialogContentView.findViewById(ViewIds.rbFilterUnplayed);
            radioButton.setChecked(filterType == 2);
            radioButton.setOnClickListener(filterClickListener);

            radioButton = dialogContentView.findViewById(ViewIds.rbOrderNewest);
            radioButton.setChecked(orderType == 0);
            radioButton.setOnClickListener(filterClickListener);

            radioButton = dialogContentView.findViewById(ViewIds.rbOrderOldest);
            radioButton.setChecked(orderType == 1);
            radioButton.setOnClickListener(filterClickListener);

            radioButton = dialogContentView.findViewById(ViewIds.rbOrderExtra);
            radioButton.setVisibility(View.GONE);

            //hide the divider line
            View view = dialogContentView.findViewById(ViewIds.filterDivider);
            view.setVisibility(View.GONE);

            dialogContentView.findViewById(ViewIds.filterCancel).setOnClickListener(filterClickListener);

            // Kept in a field so dismissBottomSheet can close it after a choice is made.
            bottomSheetDialog = new BottomSheetDialog(this);
            bottomSheetDialog.setContentView(dialogContentView);
            bottomSheetDialog.setCanceledOnTouchOutside(true);
            bottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            bottomSheetDialog.setOnShowListener(dialogInterface -> expandSheet(dialogContentView, dialogInterface));
            bottomSheetDialog.show();
        }
    }
    private BottomSheetDialog bottomSheetDialog;
    /**
     * The content view's parent is the sheet container, so its behavior can be forced open to show
     * the whole dialog without dragging.
     */
    private static void expandSheet(final View dialogContentView, DialogInterface dialogInterface) {
        BottomSheetBehavior<View> bottomSheetBehavior = BottomSheetBehavior.from(((View) dialogContentView.getParent()));

        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Every choice is saved for this podcast and tag before loadData runs, so the next visit
     * restores it. Only the all filter resets the adapter and label here; the other filters get
     * their label from refreshEpisodeList. An order change re-queries the ids in the new order.
     * Cancel matches no branch and only closes the sheet.
     */
    private View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Logs.debug("view id = %d", v.getId());
            if (v.getId() == ViewIds.rbFilterAll) {
                filterType = 0;
                binding.tvFilter.setText(ResourceIds.allEpisodes);
                episodeAdapter.reset();
                PodcastRepository.saveFilter(podcastId, tagId, filterType);
                loadData();
            } else if (v.getId() == ViewIds.rbFilterDownloaded) {
                filterType = 1;
                PodcastRepository.saveFilter(podcastId, tagId, filterType);
                loadData();
            } else if (v.getId() == ViewIds.rbFilterUnplayed) {
                filterType = 2;
                PodcastRepository.saveFilter(podcastId, tagId, filterType);
                loadData();
            } else if (v.getId() == ViewIds.rbOrderNewest) {
                orderType = 0;
                PodcastRepository.saveOrder(podcastId, tagId, orderType);
                loadData();
            } else if (v.getId() == ViewIds.rbOrderOldest) {
                orderType = 1;
                PodcastRepository.saveOrder(podcastId, tagId, orderType);
                loadData();
            } else if (v.getId() == ViewIds.rbOrderExtra) {
                orderType = 2;
                PodcastRepository.saveOrder(podcastId, tagId, orderType);
                loadData();
            }
            dismissBottomSheet();
        }
    };

    /**
     * Tapping the filter bar returns a downloaded or unplayed view to all episodes; when the
     * filter is already all, nothing happens.
     */
    private void onFilterBarClick(View v) {
        if (filterType != 0) {
            filterType = 0;
            binding.tvFilter.setText(ResourceIds.allEpisodes);
            episodeAdapter.reset();
            PodcastRepository.saveFilter(podcastId, tagId, filterType);
            loadData();
        }
    }

    private void onHintCloseClick(View v) {
        binding.filterHintView.setVisibility(View.GONE);
    }

    /**
     * Requests details for up to 20 ids starting at startIndex. For example, with 45 ids a start
     * of 40 requests 5 ids, and a start of 45 requests none and returns. Without a network it only
     * shows a toast.
     */
    private void loadEpisodePage(int startIndex) {
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showToast(ResourceIds.noNetwork, this);
            return;
        }
        if (allEpisodeIds.size() <= 0) {
            Logs.error("episode id list is empty!!");
            return;
        }
        int endIndex = Math.min(startIndex + 20, allEpisodeIds.size());
        int requestSize = endIndex - startIndex;
        if (requestSize <= 0) {
            return;
        }
        Logs.debug("request episode list:: from %d to %d", startIndex, endIndex);
        List episodeIds = new ArrayList();
        for (int i = startIndex; i < endIndex; i++) {
            episodeIds.add((EpisodeIdV2WithTag) allEpisodeIds.get(i));
        }
        binding.loadingView.setVisibility(View.VISIBLE);
        addSubscription(Observable.just(episodeIds)
                .map(ids -> loadEpisodeList(ids))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onEpisodeListLoaded(data),
                        error -> onEpisodeListError(error)));
    }

    private EpisodeList loadEpisodeList(List ids) {
        return cache.fetchEpisodeList(podcastId, ids);
    }

    /**
     * The returned EpisodeList is not used; the screen is rebuilt through loadFromCache, so only
     * what the fetch stored in the cache becomes visible.
     */
    private void onEpisodeListLoaded(EpisodeList data) {
        binding.loadingView.setVisibility(View.GONE);
        loadFromCache();
    }

    private void onEpisodeListError(Throwable throwable) {
        binding.loadingView.setVisibility(View.GONE);
        AppUtils.showToastText(throwable.getMessage(), this);
    }

    /**
     * Unsubscribed in onDestroy unless it has already been unsubscribed.
     */
    CompositeSubscription subscription = new CompositeSubscription();

    /**
     * The worker refreshes the podcast info, the ids and the stored podcast row. On the main
     * thread a server error string is shown as a toast; otherwise the header is rebound and the
     * first page of episodes is requested.
     */
    public void fetchPodcastInfo() {
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showToast(ResourceIds.noNetwork, this);
            return;
        }
        binding.loadingView.setVisibility(View.VISIBLE);
        addSubscription(Observable.just("")
                .map(id -> loadPodcastInfo(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    onPodcastInfoLoaded(data);
                }, error -> onPodcastInfoError(error)));
    }

    private void onPodcastInfoLoaded(PodcastInfo data) {
        binding.loadingView.setVisibility(View.GONE);
        Logs.debug("podcast info = %s", data);
        if (data != null) {
            if (data.getError() == null) {
                podcast = data.getPodcast();
                bindPodcastInfo();
                loadEpisodePage(0);
            } else {
                AppUtils.showToastText(data.getError(), this);
            }
        } else {
            AppUtils.showToast(ResourceIds.loadFailed, this);
        }
    }

    private void onPodcastInfoError(Throwable error) {
        binding.loadingView.setVisibility(View.GONE);
        AppUtils.showToastText(error.getMessage(), this);
    }

    /**
     * Runs on the io thread. allEpisodeIds is replaced only when the ordered query returns a list.
     * The podcast attached to the result is read back from the database, so a failed read leaves
     * it null and the header then stays unbound.
     */
    private PodcastInfo loadPodcastInfo(String id) {
        PodcastInfo data = cache.refreshPodcastInfo(podcastId, podcastIdTag);
        if (data != null) {
            cache.fetchEpisodeIds(podcastId, podcastIdTag, tagId);
            List relatedIds = cache.queryEpisodeIds(podcastId, tagId, orderType);
            if (relatedIds != null) {
                allEpisodeIds.clear();
                allEpisodeIds.addAll(relatedIds);
            }
            Logs.debug("podcast info = %s, all episodes id size = %d", data, allEpisodeIds.size());
            Podcast p = null;
            try {
                p = PodcastDao.getInstance().getPodcastById(podcastId);
            } catch (DbException e) {
                Logs.error("error: %s", e);
            }
            data.setPodcast(p);
        }
        return data;
    }


    /**
     * Always closes the share popup first. A refresh is triggered only by the retry button, and
     * only when a podcast with a title is already loaded.
     */
    public View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            releasePopup();
            if (podcast == null || podcast.getTitle() == null) {
                return;
            }
            if (ViewIds.btnRetry == v.getId()) {
                fetchPodcastInfo();
            }
        }
    };

    private void retryLoad() {
        fetchPodcastInfo();
    }

    /**
     * Creates a new RefreshDialog for each tap, with a callback that runs a full network refresh.
     */
    public void showSharePopup() {
        if (podcast != null) {
            sharePopup = new RefreshDialog(this, () -> retryLoad());
            sharePopup.show(podcast);
        }
    }

    /**
     * Any exception from dismissing the sheet is logged and swallowed.
     */
    public void dismissBottomSheet() {
        try {
            if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                bottomSheetDialog.dismiss();
            }
        } catch (Exception e) {
            Logs.error("close dialog error in podcast info activity");
        }
    }

    @Override
    protected void onDestroy() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Unlike hidePopup, this also drops the reference, so the next showSharePopup builds a fresh
     * dialog.
     */
    public void releasePopup() {
        try {
            if (sharePopup != null) {
                sharePopup.dismissDialog();
                sharePopup = null;
            }
        } catch (Exception e) {
            Logs.error("error: %s", e);
        }
    }

    /**
     * only for share dialog
     */
    public void hidePopup() {
        // Used from onStop. It keeps the dialog instance, which releasePopup or a new share tap
        // can replace later.
        if (sharePopup != null) {
            sharePopup.dismissDialog();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the podcast ids are read from the new intent; tagId and tagName keep their earlier
        // values.
        podcastId = intent.getStringExtra("podcast_id");
        podcastIdTag = intent.getStringExtra("podcast_id_tag");
        Logs.error("onNewIntent:in podcast info, podcast id = " + podcastId);
        if (TextUtils.isEmpty(podcastId)) {
            return;
        }
        setIntent(intent);
        restoreFilterState();
        // The old podcast's ids, details and adapter rows are cleared before loading, so rows from
        // the previous podcast are not shown for the new one.
        allEpisodeIds.clear();
        allEpisodeMap.clear();
        episodeAdapter.reset();
        loadData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        hidePopup();
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterPlayerEvent(EnterPlayerEvent e) {
        // Builds the play queue in the order shown for the current filter. For the all filter the
        // array has one slot per id, and slots without loaded details stay null: with 45 ids and
        // 20 loaded, 25 entries are null. If the active map is empty, the queue is null.
        String[] sample = null;

        if (filterType == 0) {
            if (allEpisodeMap.size() > 0) {
                sample = new String[allEpisodeIds.size()];
                for (int i = 0; i < allEpisodeIds.size(); i++) {
                    Episode episode = (Episode) allEpisodeMap.get(((EpisodeIdV2WithTag) allEpisodeIds.get(i)).getEpisodeId());
                    if (episode != null) {
                        sample[i] = episode.getId();
                    }
                }
            }
        } else if (filterType == 1) {
            if (downloadedMap.size() > 0) {
                sample = new String[downloadedMap.size()];
                for (int i = 0; i < downloadedIds.size(); i++) {
                    Episode episode = (Episode) downloadedMap.get(((EpisodeIdV2WithTag) downloadedIds.get(i)).getEpisodeId());
                    if (episode != null) {
                        sample[i] = episode.getId();
                    }
                }
            }
        } else if (filterType == 2) {
            if (unplayedMap.size() > 0) {
                sample = new String[unplayedMap.size()];
                for (int i = 0; i < unplayedIds.size(); i++) {
                    Episode episode = (Episode) unplayedMap.get(((EpisodeIdV2WithTag) unplayedIds.get(i)).getEpisodeId());
                    if (episode != null) {
                        sample[i] = episode.getId();
                    }
                }
            }
        }
        // The tapped episode's id is passed together with the queue of ids.
        PlayerManager.INSTANCE.playInternal(this, e.getEpisode().getId(), null, sample, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEpisodeLiked(EpisodeLikedEvent e) {
        Logs.debug("episode liked: %s", e.getEpisode());
        // Updates the liked count on the first id record that matches, then is_like in each map
        // that holds the episode, because the three maps are filled from separate cache queries.
        for (Object o : allEpisodeIds) {
            EpisodeIdV2WithTag idV2 = (EpisodeIdV2WithTag) o;
            if (idV2.getEpisodeId().equals(e.getEpisode().getId())) {
                Logs.tagged(className).debug("abc like count = %d", e.getEpisode().getLiked_count());
                idV2.setLikedCount(e.getEpisode().getLiked_count());
                break;
            }
        }
        if (e.getEpisode() != null && e.getEpisode().getId() != null
                && allEpisodeMap.get(e.getEpisode().getId()) != null) {
            ((Episode) allEpisodeMap.get(e.getEpisode().getId())).setIs_like((e.getEpisode().getIs_like()));
        }
        if (e.getEpisode() != null && e.getEpisode().getId() != null
                && downloadedMap.get(e.getEpisode().getId()) != null) {
            ((Episode) downloadedMap.get(e.getEpisode().getId())).setIs_like((e.getEpisode().getIs_like()));
        }
        if (e.getEpisode() != null && e.getEpisode().getId() != null
                && unplayedMap.get(e.getEpisode().getId()) != null) {
            ((Episode) unplayedMap.get(e.getEpisode().getId())).setIs_like((e.getEpisode().getIs_like()));
        }

        episodeAdapter.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadEvent event) {
        String podcast_id = event.getPodcastId();
        // Events for other podcasts are ignored.
        if (!podcastId.equals(podcast_id)) {
            return;
        }

        int state = event.getState();
        // Progress and file length are narrowed to int before storing, and the integer state code
        // is mapped through HttpHandler.State.valueOf.
        int downloadRate = (int) event.getProgress();
        int fileSize = (int) event.getFileLength();

        Episode en = (Episode) allEpisodeMap.get(event.getEpisodeId());
        if (en != null) {
            en.setProgress(downloadRate);
            en.setState(HttpHandler.State.valueOf(state));
            en.setFileLength(fileSize);
        }

        // downloadedMap is not updated here; only the all and unplayed maps get the progress.
        Episode en2 = (Episode) unplayedMap.get(event.getEpisodeId());
        if (en2 != null) {
            en2.setProgress(downloadRate);
            en2.setState(HttpHandler.State.valueOf(state));
            en2.setFileLength(fileSize);
        }

        episodeAdapter.refresh();
    }


    private void highlightPlayingItem(String episodeId) {
        Logs.error("==highlightPlayingItem==episodeId=" + episodeId);
        // observePlayer runs before initAdapter in onCreate, so this null check covers a callback
        // that arrives before the adapter exists.
        if (episodeAdapter != null) {
            episodeAdapter.highlight(episodeId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EpisodeDeletedEvent e) {
        Logs.debug("on downloaded is delete:episode id = %s", e.getEpisodeId());
        // Ignores deletions when this screen has no podcast id or the event belongs to another
        // podcast.
        if (SystemUtils.isEmptyString(this.podcastId) || !this.podcastId.equals(e.getPodcastId())) {
            return;
        }
        int pos;
        // Each search leaves pos equal to the list size when the episode is not found; only a
        // found entry is removed or reset.
        for (pos = 0; pos < downloadedIds.size(); pos++) {
            if (((EpisodeIdV2WithTag) downloadedIds.get(pos)).getEpisodeId().equals(e.getEpisodeId()))
                break;
        }
        if (pos < downloadedIds.size()) {
            downloadedIds.remove(pos);
            downloadedMap.remove(e.getEpisodeId());
        }

        for (pos = 0; pos < allEpisodeIds.size(); pos++) {
            if (((EpisodeIdV2WithTag) allEpisodeIds.get(pos)).getEpisodeId().equals(e.getEpisodeId()))
                break;
        }

        // The deleted episode stays in the all list, but its progress and download state are reset
        // so its row shows as not downloaded.
        if (pos < allEpisodeIds.size() && allEpisodeMap.get(e.getEpisodeId()) != null) {
            Episode ep = (Episode) allEpisodeMap.get(((EpisodeIdV2WithTag) allEpisodeIds.get(pos)).getEpisodeId());
            ep.setProgress(0L);
            ep.setState(HttpHandler.State.NULL);
        }

        for (pos = 0; pos < unplayedIds.size(); pos++) {
            if (((EpisodeIdV2WithTag) unplayedIds.get(pos)).getEpisodeId().equals(e.getEpisodeId()))
                break;
        }

        if (pos < unplayedMap.size()) {
            Episode ep = (Episode) unplayedMap.get(((EpisodeIdV2WithTag) unplayedIds.get(pos)).getEpisodeId());
            ep.setProgress(0L);
            ep.setState(HttpHandler.State.NULL);
        }

        // Hands the adapter the updated list for the active filter, passing true as the more-pages
        // flag.
        if (filterType == 0) {
            episodeAdapter.setData(allEpisodeIds, allEpisodeMap, true, filterType);
        } else if (filterType == 1) {
            episodeAdapter.setData(downloadedIds, downloadedMap, true, filterType);
        } else if (filterType == 2) {
            episodeAdapter.setData(unplayedIds, unplayedMap, true, filterType);
        } else {
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EpisodeListRefreshEvent event) {
        // Loads the next page starting at the count of loaded details; with 20 loaded, ids 20 to
        // 40 are requested.
        loadEpisodePage(allEpisodeMap.size());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EpisodeMenuEvent e) {
        // A new menu dialog is built for each event, using the current podcast and the event's
        // episode.
        playlistDialog = new EpisodeMenuDialog(this);
        playlistDialog.setPodcast(podcast);
        playlistDialog.show(e.getEpisode());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayerCompletedEvent e) {
        Logs.debug("==PlayerCompletedEvent==");
        // Playback completion is forwarded only for episodes of the podcast shown here.
        if (e.getEpisode() != null && !TextUtils.isEmpty(podcastId) && podcastId.equals(e.getEpisode().getPodcast_id())) {
            episodeAdapter.onPlayCompleted(e.getEpisode());
        }
    }

}
