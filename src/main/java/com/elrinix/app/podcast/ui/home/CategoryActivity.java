/*
 * Shows a grid of podcast categories inside a drawer layout and, when started from a notification,
 * opens the matching episode player or comment screen. onCreate wires things up in a fixed order:
 * binding, event bus registration, optional FCM token sync, notification handling, then the title
 * bar, grid and category request, since each later step uses the binding and the adapter. Category
 * data comes from two requests: loadCategoriesAsync runs first, and fetchCompanyCategories runs
 * next when the cache key company_category_update_time is absent. fetchEpisode removes that cache
 * key whenever it has to download an unknown podcast, so the next staleness check fetches company
 * categories again.
 */
package com.elrinix.app.podcast.ui.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrinix.app.podcast.model.Category;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.json.EpisodeObject;
import com.elrinix.app.podcast.model.json.PodcastInfo;
import com.elrinix.app.podcast.ui.comments.CommentsActivity;
import com.elrinix.app.podcast.ui.favorite.FavoriteActivity;
import com.elrinix.app.podcast.ui.history.PlayHistoryActivity;
import com.elrinix.app.podcast.ui.personalcenter.SettingsActivity;
import com.elrinix.app.podcast.ui.player.AudioPlayerActivity;
import com.elrinix.app.podcast.ui.player.VPlayerActivityV2;
import com.elrinix.app.podcast.ui.search.EpisodeSearchActivity;
import com.elrinix.app.podcast.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

import logging.Logs;

import app.lifecycle.ColorIds;
import app.lifecycle.DrawableIds;
import app.lifecycle.ViewIds;
import app.lifecycle.LayoutIds;
import app.lifecycle.StringIds;

import app.databinding.MainDrawerBinding;

import dao.PodcastDao;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.elrinix.app.podcast.events.ScreenRotationEvent;

import app.network.ResponseCallback;

import app.player.EpisodePlayHelper;

import app.util.CacheManager;
import app.util.AppUtils;
import app.util.SystemUtils;
import app.util.SchedulerProvider;
import app.util.FcmTokenHelper;
import app.util.ImageLoader;
import app.util.PreferenceUtils;

import app.playlist.PodcastRepository;
import app.playlist.HomePageRepository;
import app.playlist.EpisodeRepository;

import ui.base.SimpleBaseActivity;
import rx.Observable;

public class CategoryActivity extends SimpleBaseActivity {

    /**
     * View binding set first in onCreate; every other method reads views through it, so none may
     * run before onCreate inflates it.
     */
    private MainDrawerBinding binding;

    /**
     * Created in setupRecyclerView and filled by both category callbacks; requestCategories runs
     * after setupRecyclerView, so the callbacks see a non-null adapter.
     */
    private BaseQuickAdapter adapter;
    /**
     * Pixel width of one grid cell, computed once in setupRecyclerView and applied to each bound
     * item's layout params.
     */
    private int itemWidth;
    /**
     * The four image views of the logo grid, indexed 0 to 3 in the same order as a category's logo
     * array.
     */
    private int[] logoImageIds = new int[]{ViewIds.category_logo_1,ViewIds.category_logo_2,ViewIds.category_logo_3,ViewIds.category_logo_4};

    /**
     * Builds the podcast page intent and replaces the working intent with an audio or video player
     * intent, chosen by AppUtils.isAudioFormat. A from value of newEpisode starts both intents as
     * a stack, so leaving the player lands on the podcast page. showEpisode starts only the
     * player, and any other value starts nothing. from must be non-null.
     */
    private void launchPlayer(Episode episode, String from){
        Intent podcastIntent = new Intent(this, PodcastActivity.class);
        podcastIntent.putExtra("podcast_id", episode.getPodcast_id());
        podcastIntent.putExtra("podcast_id_tag", episode.getPodcast_id_tag());
        podcastIntent.putExtra("from","");
        Intent intent = podcastIntent;
        // Audio players get the episode id with empty playlist extras; video players get the id
        // through a Bundle.
        if (AppUtils.isAudioFormat(episode)) {
            Logs.info("enterPlayer:Audio");

            intent = new Intent(this, AudioPlayerActivity.class);
            intent.putExtra("episode_id", episode.getId());
            intent.putExtra("playlistType", "");
            intent.putExtra("playlist_id", "");
        } else {
            Logs.info("enterPlayer:Video");

            intent = new Intent(this , VPlayerActivityV2.class);
            Bundle bundle = new Bundle();

            bundle.putSerializable("episode_id", episode.getId());
            intent.putExtras(bundle);
        }
        if(from.equalsIgnoreCase("newEpisode")) {
            startActivities(new Intent[]{podcastIntent,intent});
        }
        else  if(from.equalsIgnoreCase("showEpisode")){
            startActivity(intent);

        }

    }

    /**
     * Only episodes that are not downloaded need the network checks; a downloaded episode goes
     * straight to launchPlayer. With no network it shows a toast and stops. When streaming is not
     * allowed on the current connection it asks first, and the player opens only from the dialog's
     * confirm callback.
     */
    private void playEpisode(Episode episode,String from) {
        if( EpisodePlayHelper.isNotDownloaded(episode , this ) ){

            if( !AppUtils.isNetworkAvailable(this) ){
                AppUtils.showToastText( getString(StringIds.no_network_while_streaming) , this );
                return;
            }

            if( !AppUtils.isNetAllowStreaming(this) ){

                AppUtils.showAllowCellularDialog(this , this.getString(StringIds.no_wifi_alert_msg ), true , (dialog, which) -> playAfterConfirm(episode, from,dialog, which) );
                return;
            }

        }
        launchPlayer(episode, from);


    }

    /**
     * The dialog and button arguments are unused; this only adapts launchPlayer to the dialog
     * listener's signature.
     */
    private void playAfterConfirm(Episode episode, String from,DialogInterface dialog, int which) {
        launchPlayer(episode, from);
    }

    /**
     * Reads the action extra from the launch intent. newEpisode loads the episode asynchronously
     * and then plays it. new_comment_received opens the comments screen with the keyboard. A
     * missing action returns early, and unknown actions do nothing.
     */
    private void handleNotification(Intent intent) {
        Logs.info("handleNotification");
        String from = intent.getStringExtra("action");
        if(from == null) {
            Logs.info(" action is null!");
            return;
        }
        else {
            Logs.info("action is not newEpisode:%s",from);
        }
        if(from.equalsIgnoreCase("newEpisode")){
            String episodeId = intent.getStringExtra("episode_id");
            String episodeIdTag = intent.getStringExtra("episode_id_tag");
            String podcastId = intent.getStringExtra("podcast_id");
            String podcastIdTag = intent.getStringExtra("podcast_id_tag");

            Logs.info("in channels activity:%s,%s,%s,%s",episodeId,episodeIdTag,podcastId,podcastIdTag);

            ////create task to get episode details
            binding.loadingBar.show();
            // Observable.just("") only seeds the chain so fetchEpisode runs inside the Rx pipeline
            // on the schedulers from SchedulerProvider. Its result or error is delivered to
            // onEpisodeFetched or onEpisodeFetchFailed, and the subscription is tracked through
            // addSubscription.
            addSubscription(Observable.just("")
                    .map((seed) -> fetchEpisode(episodeId,podcastId,podcastIdTag,episodeIdTag,seed))
                    .compose(SchedulerProvider.applySchedulers())
                    .subscribe((episode) -> { onEpisodeFetched(from,episode); }, (throwable) -> {onEpisodeFetchFailed(throwable);}));

        }
        else if(from.equalsIgnoreCase("new_comment_received")){
            // Comment notifications need only the episode id and tag; podcast extras are not read
            // here.
            String episodeId = intent.getStringExtra("episode_id");
            String episodeIdTag = intent.getStringExtra("episode_id_tag");
            Logs.info("episode id:%s, episode id tag:%s", episodeId, episodeIdTag);
            CommentsActivity.launchWithKeyboard(this, episodeId, episodeIdTag, false);
        }
    }

    /**
     * Delivered on the main thread; reapplies the stored orientation setting when another
     * component posts a rotation event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScreenRotationEvent event) {
        Logs.error("ScreenRotationEvent");
        SystemUtils.setOrientationSetting(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede handleNotification and the setup calls, which all read views from the
        // binding.
        binding = MainDrawerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        EventBus.getDefault().register(this);

        // The token is synced only when Play services exist and the stored flag says an update is
        // needed.
        if(SystemUtils.isGooglePlayServiceAvailable(this) && PreferenceUtils.needUpdateToken() ){
            Logs.info("need update gcm token");
            FcmTokenHelper.Companion.syncFcmToken(this);
        }
        Logs.info("oncreate");

        // Runs before the grid is set up; the episode fetch is asynchronous and only touches the
        // loading bar and player launch, not the adapter.
        handleNotification(getIntent());

        setupTitleBar();

        setupRecyclerView();

        requestCategories();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate so the bus no longer holds this activity after
        // destruction.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Uses the tapped category's id as the key for the channel list screen.
     */
    private void onCategoryClick(BaseQuickAdapter baseQuickAdapter, View view, int position){
        ////start new channels activity
        String key = ((Category) adapter.getItem(position)).getId();
        ////enter single channel
        ChannelsActivity.startWithCategory(key   ,this );
    }
    private void setupTitleBar() {
        binding.titleBar.setDisplay(5);
        binding.titleBar.init(DrawableIds.ic_menu, DrawableIds.ic_search, StringIds.categories_title);

        binding.titleBar.setTitleColor(ContextCompat.getColor(this, ColorIds.title_color));

        // The left button opens the drawer and the right button opens episode search.
        binding.titleBar.setListener(new TitleBar.TitleClickListener() {
            @Override
            public void onLeftBtnClick(View view) {
                binding.drawerLayout.openDrawer(Gravity.LEFT);
            }

            @Override
            public void onRightBtnClick(View view) {
                startActivity( new Intent(CategoryActivity.this , EpisodeSearchActivity.class) );
            }
        });
    }
    /**
     * Hides the secondary menu and divider, sizes cells from the screen width, then builds the
     * adapter and attaches it to the grid.
     */
    private void setupRecyclerView(){
        binding.menuSecond.setVisibility(View.GONE);
        binding.divider.setVisibility(View.GONE);
        ////layout recycle view
        int columnCount = getResources().getInteger(LayoutIds.category_column_count);
        // Each cell is an equal share of the screen width, truncated to an int, e.g. 1080 px over
        // 3 columns gives 360.
        itemWidth = (int)(AppUtils.getScreenWidth(this) * 1.0 / columnCount);
        Logs.info("column count = %d, itemHeight");
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, columnCount));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(adapter);
        (adapter = new BaseQuickAdapter(LayoutIds.item_category) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, Object o) {
                bindCategory(baseViewHolder, (Category) o);
            }
            private void bindCategory(BaseViewHolder baseViewHolder, Category category){
                // The cast assumes category_item_root is the item's root inside the grid. Its
                // params are changed in place, and only when the width differs, so recycled views
                // with the right size are left alone.
                GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) baseViewHolder.getView( ViewIds.category_item_root ).getLayoutParams();
                if(lp.width != itemWidth){
                    lp.width = itemWidth;
                    // Height is the cell width plus 40 dp for the name row, e.g. 360 px plus 120
                    // px at density 3 gives 480.
                    lp.height = itemWidth + AppUtils.dpToPx(CategoryActivity.this.getApplicationContext() , 40);
                }
                // Zero or one logo uses the single image view: one URL is loaded, and an empty
                // array shows the default logo.
                if(category.getLogo().length <= 1) {
                    baseViewHolder.setGone(ViewIds.category_logo,  true);
                    baseViewHolder.setGone(ViewIds.category_logo_grid  , false);
                    if(category.getLogo().length > 0) {
                        Logs.info("logo = %s", category.getLogo()[0]);
                        ImageLoader.loadImage(CategoryActivity.this, category.getLogo()[0],(ImageView) baseViewHolder.getView(
                            ViewIds.category_logo));
                    }
                    else
                        baseViewHolder.setImageResource(ViewIds.category_logo, DrawableIds.default_logo );
                }
                else  if(category.getLogo().length <= 4) {
                    // Two to four logos use the four-slot grid. With three logos, slots 0 to 2
                    // load images and slot 3 gets the default. Arrays longer than four fall
                    // through both branches, so only the name is bound.
                    baseViewHolder.setGone(ViewIds.category_logo,  false);
                    baseViewHolder.setGone(ViewIds.category_logo_grid , true);
                    for (int index = 0; index < 4; ++index) {
                        if (index < category.getLogo().length)
                            ImageLoader.loadImage(CategoryActivity.this, category.getLogo()[index], (ImageView) baseViewHolder.getView(logoImageIds[index]));
                        else
                            baseViewHolder.setImageResource(logoImageIds[index], DrawableIds.default_logo );
                    }
                }
                baseViewHolder.setText( ViewIds.category_name, category.getName());
            }
        }).setOnItemClickListener((baseQuickAdapter,view,position)->{onCategoryClick(baseQuickAdapter,view,position);});
        // Attaches the adapter once it has been built, with its item click listener set.
        binding.recyclerView.setAdapter(adapter);

    }

    /**
     * Shows the loading bar and asks HomePageRepository for categories. Whether this succeeds or
     * fails, loadCategoriesIfStale runs afterwards and may replace the list.
     */
    private void requestCategories() {

            binding.loadingBar.show();
            addSubscription(new HomePageRepository().loadCategoriesAsync(new ResponseCallback(this) {
                @Override
                public void onResult(Object o) {
                    handleCategories((java.util.List<com.elrinix.app.podcast.model.Category>) o);
                }

                @Override
                public void onFailure(String error) {
                    binding.loadingBar.hide();
                    // A failure still gives the company category request a chance to fill the
                    // grid.
                    loadCategoriesIfStale();

                }

                // A null or empty result only hides the loading bar; the empty message is left to
                // loadCategoriesIfStale.
                public void handleCategories(List<Category> list){


                    binding.loadingBar.hide();

                    if (list != null && list.size() > 0) {
                        adapter.setNewData(list);
                        binding.recyclerView.setVisibility(View.VISIBLE);
                        binding.emptyText.setVisibility(View.GONE);

                    }

                    loadCategoriesIfStale();
                }
            }));
        }
    /**
     * Resolves an episode in up to three steps: the local database, then a freshly downloaded
     * podcast when that podcast is not stored locally, then the episode endpoint. The seed
     * argument from the Rx chain is ignored. Any exception is logged and whatever was found so far
     * is returned, possibly null.
     */
    private Episode fetchEpisode(String episodeId, String podcastId, String podcastIdTag,String episodeIdTag,String ignored) {
        Episode episode = null;

        try {

            episode = PodcastDao.getInstance().getEpisodeById(episodeId);

            // An unknown podcast is fetched and saved, and the category cache key is removed so
            // the next staleness check reloads company categories.
            if (PodcastDao.getInstance().getPodcastById(podcastId) == null) {

                PodcastInfo subscribedPodcastInfo = PodcastRepository.fetchPodcastInfoAndSave(podcastId, podcastIdTag);

                CacheManager.getInstance(getApplication()).remove("company_category_update_time");
                Logs.info("handleNotification1");
                if (subscribedPodcastInfo != null ) {
                    List<Episode> episodes = subscribedPodcastInfo.getPodcast().getEpisodes();
                    if (episodes != null) {
                        Logs.info("handleNotification2");
                        // The loop does not stop at a match, so the last episode with this id wins
                        // and replaces any locally found episode.
                        for (int index = 0; index < episodes.size(); index++) {
                            if (episodes.get(index).getId().equals(episodeId)) {
                                episode = episodes.get(index);
                            }
                        }

                    }
                }
            }
            // The episode endpoint is used only when neither local data nor the podcast download
            // yielded the episode.
            if(episode == null) {
                EpisodeObject episodeObject = new EpisodeRepository().fetchEpisode(episodeId, episodeIdTag);
                Logs.info("handleNotification3");
                if(episodeObject!= null && episodeObject.getEpisode() != null){
                    episode = episodeObject.getEpisode();
                }
            }

        }
        catch (Exception exception)
        {
            Logs.error("error:%s", exception.toString());

        }

        return episode;
    }
    /**
     * Always hides the loading bar; a null episode, which fetchEpisode returns when every lookup
     * fails, is ignored without any message.
     */
    private void onEpisodeFetched(String action,Episode episode){
        Logs.info("call = %s",episode);

        binding.loadingBar.hide();
        if( episode != null ){
            playEpisode(episode,action);
        }
    }
    private void onEpisodeFetchFailed(Throwable throwable) {
        binding.loadingBar.hide();
        Logs.error(" throwable = %s ", throwable);
    }
    /**
     * Opens favorites, history or settings for the matching drawer item id. Other ids are only
     * logged, and the drawer is closed in every case.
     */
    public void onNavigationItemSelected( View view ) {

        Intent intent;

        int id = view.getId();

        if (id == ViewIds.nav_favorite) {
            intent = new Intent(this, FavoriteActivity.class);
            startActivity(intent);
        } else if (id == ViewIds.nav_history) {
            intent = new Intent(this, PlayHistoryActivity.class);
            startActivity(intent);
        } else if (id == ViewIds.nav_settings) {
            intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        }
        else {
            Logs.info("===on navigation item selected==");
        }
        binding.drawerLayout.closeDrawer(Gravity.START);
    }

    /**
     * Fetches company categories only when the cache key company_category_update_time is missing.
     * A stored value of any kind skips the request and leaves the current grid as it is.
     */
    private void loadCategoriesIfStale(){

        String timeoutFlag = CacheManager.getInstance(this).getString( "company_category_update_time" );
        Logs.info( "timeout flag = %s" , timeoutFlag );

        if(timeoutFlag== null){

            binding.loadingBar.show();
            addSubscription(new HomePageRepository().fetchCompanyCategories(
                new ResponseCallback(this) {
                @Override
                public void onResult(Object o) {
                    handleCategories((List<Category>) o);
                }

                @Override
                public void onFailure(String error) {
                    binding.loadingBar.hide();
                    Logs.info("on failed:%s" ,error);
                    // The error text from the callback is shown to the user as a toast.
                    AppUtils.showToastText( error , getApplicationContext() );
                }

                // Replaces the grid with a non-empty result. A null or empty result hides the grid
                // and shows a message formatted with the stored region.
                public void handleCategories(List<Category> result) {

                    binding.loadingBar.hide();
                    List<Category> list = result;
                    Logs.info("on success:%s",list);
                    if (list != null && list.size() > 0) {
                        adapter.setNewData(list);
                        binding.recyclerView.setVisibility(View.VISIBLE);
                        binding.emptyText.setVisibility(View.GONE);
                    } else {
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.emptyText.setVisibility(View.VISIBLE);
                        binding.emptyText.setText(String.format(getString(StringIds.no_categories_found ), PreferenceUtils.getRegion()));
                    }
                }
            }));
        }
    }

}
