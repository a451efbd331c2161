/*
 * Lists the podcast channels for one category id inside a drawer layout, with a title bar that
 * leads back or to episode search. On resume, once the refresh interval has passed, it loads the
 * locally stored channels first. It then asks the server, unless a cached update time for the
 * category already exists. Each non-empty result replaces the shown list and its per-channel
 * new-episode counts. The notification-settings dialog appears once per preference flag, or when
 * the server returns a channel not yet shown, and it is dismissed on pause. onCreate sets up an
 * idle task, the EventBus subscription and an optional language change.
 */
package com.elrinix.app.podcast.ui.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.elrinix.app.podcast.PbConf;
import com.elrinix.app.podcast.download.EpisodeDownloadManager;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.model.json.CommonBean;
import com.elrinix.app.podcast.ui.customized.ListItemMenu;
import com.elrinix.app.podcast.ui.favorite.FavoriteActivity;
import com.elrinix.app.podcast.ui.history.PlayHistoryActivity;
import com.elrinix.app.podcast.ui.personalcenter.NotificationSettingsActivity;
import com.elrinix.app.podcast.ui.personalcenter.SettingsActivity;
import com.elrinix.app.podcast.ui.search.EpisodeSearchActivity;
import com.elrinix.app.podcast.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

import app.auth.ChannelsClickHandler;
import app.auth.PodcastAdapter;

import app.lifecycle.ColorIds;
import app.lifecycle.DrawableIds;
import app.lifecycle.LayoutIds;
import app.lifecycle.StringIds;
import app.lifecycle.ViewIds;

import app.databinding.DrawerBaseBinding;

import app.ui.BluetoothPermissionHelper;

import app.network.ResponseCallback;

import app.util.AppUtils;
import app.util.CacheManager;
import app.util.LocaleHelper;
import app.util.PreferenceUtils;
import app.util.SystemUtils;

import app.playlist.AccountTasks;
import app.playlist.PodcastRepository;
import app.playlist.ServiceHolder;

import logging.Logs;

import ui.base.SimpleBaseActivity;

import com.elrinix.app.podcast.events.ScreenRotationEvent;

import badge.BadgeUpdater;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public class ChannelsActivity extends SimpleBaseActivity {

    /**
     * The single notification dialog currently held; showNotificationDialog replaces it and
     * dismissDialog dismisses it and sets it back to null.
     */
    AlertDialog dialog;

    /**
     * Passes the category under the "category_id" extra, which onCreate reads into categoryId.
     */
    public static void startWithCategory(String categoryId, Context context) {
        Intent intent = new Intent(context, ChannelsActivity.class);
        intent.putExtra("category_id", categoryId);
        context.startActivity(intent);
    }

    /**
     * Last non-empty list handed to the adapter. It stays null until one arrives, and an empty
     * result does not clear it, so showNewChannelsDialog compares new results against it.
     */
    private List channels;
    /**
     * Time of the last non-empty refresh in milliseconds; its initial 0 makes the first onResume
     * always refresh.
     */
    private long lastRefreshTime;
    private PodcastAdapter channelAdapter;
    private ChannelsClickHandler channelPresenter;
    private DrawerBaseBinding binding;
    String categoryId = null;

    private final BluetoothPermissionHelper screenWatcher = new BluetoothPermissionHelper();

    private TitleBar titleBar;
    private ListItemMenu menu;
    private View placeholderView;
    private DrawerLayout drawerLayout;

    private void initTitleBar() {
        titleBar.setDisplay(5);
        titleBar.init(DrawableIds.backIcon, DrawableIds.searchIcon, StringIds.channelsTitle);
        titleBar.setTitleColor(ContextCompat.getColor(this, ColorIds.titleText));
        titleBar.setListener(new TitleBar.TitleClickListener() {
            @Override
            public void onLeftBtnClick(View v) {
                finish();
            }

            @Override
            public void onRightBtnClick(View v) {
                startActivity(new Intent(ChannelsActivity.this, EpisodeSearchActivity.class));
            }
        });
    }

    private void initViews() {
        menu = binding.cacheMenu;
        placeholderView = binding.emptyView;
        menu.setVisibility(View.GONE);
        placeholderView.setVisibility(View.GONE);
    }

    /**
     * Stops playback and resumes stopped episode downloads; returning false tells the MessageQueue
     * to remove this idle handler after the call.
     */
    private boolean clearCaches() {
        ServiceHolder.INSTANCE.stopPlayback();
        EpisodeDownloadManager.INSTANCE.resumeStoppedEpisodes(getApplicationContext());
        return false;
    }

    private void onNotifyYes(DialogInterface dialog, int which) {
        Logs.info("yes is clicked");
        NotificationSettingsActivity.start(ChannelsActivity.this);
    }

    private static void onNotifyCancel(DialogInterface dialog, int which) {
        Logs.info("cancel is clicked");
    }

    // Runs once, the first time the main thread goes idle.
    private final MessageQueue.IdleHandler idleTask = this::clearCaches;

    public ChannelsActivity() {
        dialog = null;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only leaves the screen when the drawer is already
        // closed.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before the title bar, views and list are taken from it below.
        binding = DataBindingUtil.setContentView(this, LayoutIds.activityChannels);
        categoryId = getIntent().getStringExtra("category_id");
        Logs.info("category id = %s", categoryId);

        drawerLayout = binding.drawerLayout;
        titleBar = binding.titleBar;
        initTitleBar();
        initViews();

        channelAdapter = new PodcastAdapter(this);
        binding.podcastList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.podcastList.setAdapter(channelAdapter);

        channelPresenter = new ChannelsClickHandler(this);
        binding.setViewModel(channelPresenter);

        // Paired with unregister in onDestroy; without registration onEventMainThread receives
        // nothing.
        EventBus.getDefault().register(this);

        changeLanguageIfNeeded();

        screenWatcher.requestBluetoothPermission(this);
        // The handler runs when the main queue first has nothing left to do; onDestroy removes it
        // in case it never ran.
        Looper.myQueue().addIdleHandler(idleTask);
    }

    @Override
    protected void onDestroy() {
        Looper.myQueue().removeIdleHandler(idleTask);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Handles the drawer entries by view id. Unknown ids only log, and the drawer closes in every
     * case.
     */
    public void onNavigationItemSelected(View view) {
        int itemId = view.getId();
        Intent intent;
        if (itemId == ViewIds.navFavorite) {
            intent = new Intent(this, FavoriteActivity.class);
            startActivity(intent);
        } else if (itemId == ViewIds.navHistory) {
            intent = new Intent(this, PlayHistoryActivity.class);
            startActivity(intent);
        } else if (itemId == ViewIds.navSettings) {
            intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        } else {
            Logs.info("===on navigation item selected==");
        }
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls see it. categoryId and the language
        // flag are read only from onCreate, so they are not re-read here.
        setIntent(intent);
        Logs.info("onNewIntent");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses and forgets any notification dialog whenever the screen leaves the foreground.
        dismissDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The interval is multiplied by 1000 to compare in milliseconds; with an interval of 300,
        // more than 300000 ms must pass since lastRefreshTime.
        if (System.currentTimeMillis() - lastRefreshTime > PbConf.channelsRefreshInterval * 1000L) {
            refreshChannels();
        }
        // Counts are re-read from preferences on every resume even without a refresh, so counts
        // changed elsewhere show up.
        if (channels != null) {
            updateNewEpisodeCounts(channels);
        }
        BadgeUpdater.update(this);
    }

    private void refreshChannels() {
        // The bar stays visible until loadChannelsFromServer hides it, which happens on each of
        // its outcomes.
        binding.loadingBar.setVisibility(View.VISIBLE);
        Subscription subscription = PodcastRepository.loadLocalPodcastsAsync(categoryId, new ResponseCallback<List>(this) {
            @Override
            public void onResult(final List list) {
                if (list != null && list.size() > 0) {
                    refreshUi(list);
                }
                // The server step runs whether or not local data was found; an empty local list
                // leaves the screen as it was until then.
                loadChannelsFromServer(false);
            }

            @Override
            public void onFailure(String error) {
                AppUtils.showToastText(error, ChannelsActivity.this);
                loadChannelsFromServer(false);
            }
        });
        subscriptions.add(subscription);
    }

    /**
     * Builds a map from channel id to the int stored under "count_new_episode_of_<id>", so id "7"
     * reads "count_new_episode_of_7". Every element must be a Podcast or the cast fails.
     */
    private void updateNewEpisodeCounts(List channels) {
        Map<String, Integer> downloadCounts = new HashMap<>();
        for (int i = 0; i < channels.size(); i++) {
            int count = PreferenceUtils.getInt(ChannelsActivity.this, String.format("count_new_episode_of_%s", ((Podcast) channels.get(i)).getId()));
            downloadCounts.put(((Podcast) channels.get(i)).getId(), count);
            Logs.info("count = %d", count);
        }
        channelAdapter.setDownloadCounts(downloadCounts);
    }

    /**
     * A non-empty list replaces the shown channels and stamps lastRefreshTime. A null or empty
     * list hides the list and shows the no-channels text, and it keeps the previous channels
     * field.
     */
    private void refreshUi(List list) {
        if (list != null && list.size() > 0) {
            // Runs before channels is replaced; showNotificationHintOnce makes its own once-only
            // check.
            if (AppUtils.shouldPromptNotifications()) {
                showNotificationHintOnce();
            }
            Logs.info("refresh ui: list.size > 0");
            binding.podcastList.setVisibility(View.VISIBLE);
            binding.versionText.setVisibility(View.GONE);
            channels = list;
            channelAdapter.setPodcasts(list);
            updateNewEpisodeCounts(list);
            if (channels != null && channels.size() > 0) {
                lastRefreshTime = System.currentTimeMillis();
            }
        } else {
            Logs.info("refresh ui: list.size <= 0");
            binding.podcastList.setVisibility(View.GONE);

            binding.versionText.setVisibility(View.VISIBLE);
            // Fills the noChannelsFormat string with the stored support contact.
            binding.versionText.setText(String.format(getString(StringIds.noChannelsFormat), PreferenceUtils.getSupportContact()));
        }
    }

    private void changeLanguageIfNeeded() {
        // The flag comes from startWithLanguageChange. When it is absent it defaults to false and
        // nothing is sent.
        boolean isNeedChangeLan = getIntent().getBooleanExtra("isNeedChangeLan", false);
        if (isNeedChangeLan) {
            Locale locale = LocaleHelper.INSTANCE.getCurrentLocale(this);
            addSubscription(
                    AccountTasks.changeLanguage(locale, new ResponseCallback<CommonBean>(this) {
                                @Override
                                public void onResult(CommonBean desc) {
                                    // The locale is applied locally only after the server accepts
                                    // it; a failure leaves the current locale as it is.
                                    LocaleHelper.INSTANCE.setLocale(ChannelsActivity.this, locale);
                                }

                                @Override
                                public void onFailure(String error) {
                                }

                            }
                    )
            );

        }
    }

    public static void startWithLanguageChange(Context context, Boolean bool) {
        Intent intent = new Intent(context, ChannelsActivity.class);
        intent.putExtra("isNeedChangeLan", bool);
        context.startActivity(intent);
    }

    /**
     * Delivered on the main thread, so the activity's orientation setting is changed from the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScreenRotationEvent ev) {
        Logs.error("ScreenRotationEvent");
        SystemUtils.setOrientationSetting(this);
    }

    private void showNotificationDialog() {
        // Closing any previous dialog first keeps at most one in the dialog field. A second call,
        // such as the hint after the new-channel dialog, replaces the first.
        dismissDialog();
        dialog = new AlertDialog.Builder(ChannelsActivity.this)
                .setTitle(StringIds.notificationHintTitle)
                .setMessage(StringIds.notificationHintMessage)
                .setPositiveButton(StringIds.yes, (dialog, which) -> onNotifyYes(dialog, which))
                .setNegativeButton(StringIds.cancel, (dialog, which) -> onNotifyCancel(dialog, which))
                .create();
        dialog.show();
    }

    // The hint is shown only once; the preference remembers that it was shown.
    private void showNotificationHintOnce() {
        // Any non-zero flag means the hint was already shown. The flag is written right after
        // showing, whatever button is pressed.
        if (PreferenceUtils.getIntOrDefault(this, "new_episode_notification_settings_hint", 0) != 0) {
            return;
        }
        showNotificationDialog();
        PreferenceUtils.putInt(this, "new_episode_notification_settings_hint", 1);
    }


    // Offers the notification settings when the loaded list holds a channel not shown before.
    private void showNewChannelsDialog(List newList) {
        if (AppUtils.shouldPromptNotifications()) {
            boolean hasNewChannel = false;
            for (int i = 0; i < newList.size(); i++) {
                // Compares each element by equality against the channels shown so far. While
                // channels is null the first element already counts as new, so a non-empty first
                // load always qualifies and an empty list never does.
                if (channels == null || !channels.contains(newList.get(i))) {
                    hasNewChannel = true;
                    break;
                }
            }
            if (hasNewChannel) {
                showNotificationDialog();
            } else {
                Logs.info("no new channels");
            }
        }
    }

    // Requests the server list unless a cached update time exists and no refresh is forced.
    private void loadChannelsFromServer(boolean forceRefresh) {
        // One key per category: category "42" gives "company_channels_update_time42", and a null
        // category uses the bare key.
        String channelCacheKey = "company_channels_update_time";
        if (null != categoryId) {
            channelCacheKey += categoryId;
        }
        Logs.info("channelCacheKey = %s", channelCacheKey);
        if (forceRefresh || CacheManager.get(this).getAsString(channelCacheKey) == null) {
            addSubscription(PodcastRepository.fetchCompanyPodcastsAsync(categoryId, new ResponseCallback<List>(this) {

                @Override
                public void onResult(final List list) {
                    binding.loadingBar.setVisibility(View.GONE);
                    // Must run before refreshUi, which overwrites channels with this list and
                    // would leave nothing new to find.
                    showNewChannelsDialog(list);
                    refreshUi(list);
                }

                @Override
                public void onFailure(String error) {
                    binding.loadingBar.setVisibility(View.GONE);
                    AppUtils.showToastText(error, ChannelsActivity.this);
                }
            }));
        } else {
            // With a cached update time the local data stands, and only the loading bar is hidden.
            binding.loadingBar.setVisibility(View.GONE);
        }
    }

    private void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

}
