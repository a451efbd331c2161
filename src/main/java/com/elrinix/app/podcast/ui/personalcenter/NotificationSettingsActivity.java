/*
 * Manages per-podcast new-episode notification switches, each stored as a boolean under
 * "new_episode_notification_switch_" plus the podcast id. loadData reads the local podcasts
 * through SchedulerProvider.io and hands them to onSubscriptionsLoaded. That method either shows
 * an empty message, or reads every podcast's saved flag into switchStates and passes both map and
 * list to NotificationAdapter. A single switch writes one preference and updates the adapter
 * directly. The all-on and all-off buttons write every podcast's preference and then rebuild the
 * states from preferences.
 */
package com.elrinix.app.podcast.ui.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.widget.SwitchButton;
import com.elrinix.app.podcast.widget.TitleBar;

import adapters.NotificationAdapter;

import ui.base.BaseActivity;

import app.databinding.NotificationSettingsBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.Logs;

import app.playlist.PodcastRepository;

import app.lifecycle.DrawableIds;
import app.lifecycle.ResourceIds;

import rx.Observable;

import app.util.AppUtils;
import app.util.PreferenceUtils;
import app.util.SchedulerProvider;

public class NotificationSettingsActivity extends BaseActivity {
	private NotificationSettingsBinding binding;

	/**
	 * Starts empty, so pressing all on or all off before loading completes writes nothing.
	 */
	private List podcasts = new ArrayList();
	private NotificationAdapter adapter;
	/**
	 * Maps podcast id to its switch state. The same map object is cleared, refilled and handed to
	 * the adapter each time.
	 */
	private Map switchStates = new HashMap();
	/**
	 * Podcasts without a saved value show as off.
	 */
	boolean allowDefault = false;

	private SwitchButton.OnCheckedChangeListener switchListener =
		this::onPodcastSwitchChanged;

	public static void start(Context context) {
		Intent intent = new Intent(context, NotificationSettingsActivity.class);
		context.startActivity(intent);
	}

	private void initTitleBar() {
		TitleBar titleBar = getTitleBar();

		titleBar.setDisplay(5);
		titleBar.init(DrawableIds.titleBack, 0, ResourceIds.notificationSettingsTitle);

		titleBar.setListener(new TitleBar.TitleClickListener() {
			@Override
			public void onLeftBtnClick(View v) {
				finish();
				applyExitAnimation();
			}

			@Override
			public void onRightBtnClick(View v) {
			}
		});
	}

	private void setupRecycler() {
		adapter = new NotificationAdapter(this, switchListener);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		binding.recyclerView.setLayoutManager(layoutManager);
		binding.recyclerView.setHasFixedSize(true);
		binding.recyclerView.setAdapter(adapter);

		binding.allOnButton.setOnClickListener(this::onAllOnClick);
		binding.allOffButton.setOnClickListener(this::onAllOffClick);
	}

	private void onAllOnClick(View view) {
		Logs.info("all on");
		setAllSwitches(true);
	}

	private void onAllOffClick(View view) {
		Logs.info("all off");
		setAllSwitches(false);
	}

	private void onPodcastSwitchChanged(SwitchButton switchButton, boolean checked) {
		Logs.info("on switch button click: %b", checked);
		// The podcast id is read from the switch's tag, so every switch using this listener must
		// carry a String id tag or the cast fails.
		String pcdId = (String)switchButton.getTag();
		Logs.info("pdc id = %s, checked = %b", pcdId, checked);
		PreferenceUtils.setBoolean(NotificationSettingsActivity.this, "new_episode_notification_switch_" + pcdId, checked);

		adapter.updateSwitch(pcdId, checked);
	}

	private List loadSubscriptions(String userId) {
		List<Podcast> podcastList = PodcastRepository.getLocalPodcasts(null);

		return podcastList;
	}

	private void onSubscriptionsLoaded(List podcastList) {
		// A null or empty list shows the empty text, formatted with the current user name, and
		// hides the list.
		if (podcastList != null && podcastList.size() > 0) {
			binding.recyclerView.setVisibility(View.VISIBLE);
			binding.emptyText.setVisibility(View.GONE);

			podcasts = podcastList;
			loadSwitchStates(podcastList);
			adapter.setSwitchStates(switchStates);
			adapter.setItems(podcastList);
		} else {
			binding.recyclerView.setVisibility(View.GONE);
			binding.emptyText.setVisibility(View.VISIBLE);
			binding.emptyText.setText(String.format(getString(ResourceIds.noSubscriptionsFormat), PreferenceUtils.getUserName()));
		}
	}

	private void onLoadError(Throwable t) {
		AppUtils.showToastText(t.getMessage(), this);
	}

	/**
	 * Called both after loading and after all on/off. Because it rereads preferences, the switches
	 * show what was actually stored. The adapter is handed the map and notified once per podcast
	 * inside the loop; with an empty list it is not notified.
	 */
	private void loadSwitchStates(List podcasts) {
		if (podcasts == null) {
			return;
		}

		switchStates.clear();
		for (Podcast podcast : (List<Podcast>)podcasts) {
			boolean savedBoolean = PreferenceUtils.getBoolean(this, "new_episode_notification_switch_" + podcast.getId(), allowDefault);
			switchStates.put(podcast.getId(), savedBoolean);

			adapter.setSwitchStates(switchStates);
			adapter.notifyDataSetChanged();
		}
	}

	private void loadData() {
		// just emits a single item, so map runs loadSubscriptions once. An exception thrown there
		// reaches onLoadError, which toasts its message.
		Observable<List> podcastRx = Observable.just("")
		.map(this::loadSubscriptions);

		podcastRx.compose(SchedulerProvider.io())
		.subscribe(this::onSubscriptionsLoaded, this::onLoadError);
	}

	/**
	 * With three podcasts, this makes three preference writes, then rebuilds the map in which all
	 * three carry the new value.
	 */
	private void setAllSwitches(boolean checked) {
		for (int i = 0; i < podcasts.size(); i++) {
			PreferenceUtils.setBoolean(NotificationSettingsActivity.this, "new_episode_notification_switch_" + ((Podcast)podcasts.get(i)).getId(), checked);
		}

		loadSwitchStates(podcasts);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = NotificationSettingsBinding.inflate(getLayoutInflater());
		setContentLayout(binding.getRoot());
		initTitleBar();
		setupRecycler();
		// Must run after setupRecycler, because onSubscriptionsLoaded and loadSwitchStates use the
		// adapter.
		loadData();
	}
}
