/*
 * The main settings screen. onCreate picks the keep-count format based on premium status,
 * loadSettings reads preferences into fields, refreshUi pushes those fields into the views, and
 * only then are listeners attached. Switches and the keep-count buttons persist immediately. Other
 * rows open sub-screens for cellular data, notifications, license, language and the seek step. A
 * SettingsChangedEvent from a sub-screen only sets episodeUpdated, and onResume reloads and
 * redraws while that flag is set. ScreenRotationEvent reapplies the orientation setting.
 */
package com.elrinix.app.podcast.ui.personalcenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.elrinix.app.podcast.ui.license.LicenseActivity;
import com.elrinix.app.podcast.widget.SwitchButton;
import com.elrinix.app.podcast.widget.TitleBar;

import ui.base.BaseActivity;

import app.databinding.ActivitySettingsNewBinding;

import org.greenrobot.eventbus.EventBus;

import com.elrinix.app.podcast.events.ScreenRotationEvent;
import com.elrinix.app.podcast.events.SettingsChangedEvent;

import logging.Logs;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.lifecycle.ArrayIds;
import app.lifecycle.DrawableIds;
import app.lifecycle.ResourceIds;

import app.util.AppUtils;
import app.util.LocaleHelper;
import app.util.PreferenceUtils;
import app.util.SystemUtils;

public class SettingsActivity extends BaseActivity {
	private ActivitySettingsNewBinding binding;

	private boolean autoDownload;
	private boolean screenRotationAllowed;
	private boolean deletePlayed;
	private int autoPlayNext;
	private int seekbyIndex;
	private int seekbyStep;
	private int keepUnplayedCount;
	private int[] seekbyValues;
	private String keepCountFormat;
	/**
	 * Compared with the request code in onActivityResult; a result arriving with request code 500
	 * triggers a redraw.
	 */
	private final int refreshDelay = 500;
	/**
	 * Holds the user name that refreshUi shows for accounts that are not guests.
	 */
	String unavailableText;
	/**
	 * Set by SettingsChangedEvent and not cleared anywhere, so once set, every later onResume
	 * reloads and redraws.
	 */
	private boolean episodeUpdated = false;

	/**
	 * logoutButton is wired to onAboutClick, which calls SystemUtils.logoutAndReset.
	 */
	private void initLicenseItem() {
		binding.logoutButton.setText(ResourceIds.logout);
		binding.logoutButton.setOnClickListener(this::onAboutClick);
	}

	private void initTitleBar() {
		TitleBar titleBar = getTitleBar();

		titleBar.setDisplay(5);
		titleBar.init(DrawableIds.titleBack, 0, ResourceIds.settingsTitle);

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

	private void setupSwitches() {
		binding.deletePlayedSwitch.setOnCheckedChangeListener(this::onDeletePlayedChanged);
		binding.autoPlayNextSwitch.setOnCheckedChangeListener(this::onAutoPlayNextChanged);
		binding.screenRotationSwitch.setOnCheckedChangeListener(this::onScreenRotationChanged);

		// The website row is shown only in debug builds.
		if (AppUtils.isDebugBuild()) {
			binding.websiteButton.setVisibility(View.VISIBLE);
			binding.websiteLabel.setVisibility(View.VISIBLE);
		}
	}

	private void setupClicks() {
		binding.cellularButton.setOnClickListener(this::onCellularClick);
		binding.licenseButton.setOnClickListener(this::onLicenseClick);
		binding.notificationButton.setOnClickListener(this::onNotificationClick);
		binding.websiteButton.setOnClickListener(this::onOpenWebsite);
		binding.languageButton.setOnClickListener(this::onLanguageClick);

		binding.seekbyStepButton.setOnClickListener(this::onSeekStepClick);
		binding.increaseKeepButton.setOnClickListener(this::onIncreaseKeepCount);
		binding.decreaseKeepButton.setOnClickListener(this::onDecreaseKeepCount);
	}

	private void onAboutClick(View view) {
		SystemUtils.logoutAndReset(this);
	}

	private void onScreenRotationChanged(SwitchButton buttonView, boolean isChecked) {
		Logs.info("allow screen rotation: %b", isChecked);
		screenRotationAllowed = isChecked;
		PreferenceUtils.setBoolean(this, "allow_screen_rotation", isChecked);
		// This activity is registered on the bus itself, so the event also reaches its own
		// ScreenRotationEvent handler, which applies the orientation change right away.
		EventBus.getDefault().post(new ScreenRotationEvent(isChecked));
	}

	private void onDeletePlayedChanged(SwitchButton buttonView, boolean isChecked) {
		Logs.info("delete played episode: %b", isChecked);
		deletePlayed = isChecked;
		PreferenceUtils.setBoolean(this, "if_del_played_episode", isChecked);
	}

	private void onAutoPlayNextChanged(SwitchButton button, boolean isChecked) {
		Logs.info("auto play next: %b", isChecked);
		// Stored as an int under the v2 key; refreshUi treats the value 1 as on.
		autoPlayNext = SystemUtils.booleanToInt(isChecked);
		PreferenceUtils.setInt(this, "autoplay_next_settings_key_v2", autoPlayNext);
	}

	private void onCellularClick(View view) {
		CellularControlSettingsActivity.start(this);
	}

	private void onLicenseClick(View view) {
		LicenseActivity.Companion.start(this);
	}

	private void onNotificationClick(View view) {
		NotificationSettingsActivity.start(this);
	}

	private void onOpenWebsite(View view) {
		String podcastUrl = getString(ResourceIds.websiteUrl);
		if (!TextUtils.isEmpty(podcastUrl)) {
			Uri uri = Uri.parse(podcastUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}

	private void onLanguageClick(View view) {
		SwitchLanguageActivity.Companion.start(this);
	}

	private void onSeekStepClick(View view) {
		// Type 0 makes the chooser store the step value for the picked row and post the change
		// events, and seekbyIndex preselects the current row.
		ChooseSettingsItemActivity.start(this, ArrayIds.seekbyStepNames, seekbyIndex, getString(ResourceIds.seekbyStepTitle), 0);
	}

	private void onIncreaseKeepCount(View view) {
		changeKeepUnplayedCount(true);
	}

	private void onDecreaseKeepCount(View view) {
		changeKeepUnplayedCount(false);
	}

	private void loadSettings() {
		unavailableText = PreferenceUtils.getUserName();

		// Falls back to the older boolean setting when the v2 value is missing
		boolean oldAutoPlay = PreferenceUtils.getBoolean(this, "autoplay_next_settings_key", true);
		// The old boolean key serves only as the default, so once the v2 key has been written the
		// old value no longer affects the result.
		autoPlayNext = PreferenceUtils.getInt(this, "autoplay_next_settings_key_v2", SystemUtils.booleanToInt(oldAutoPlay));
		Logs.info("settings activity old auto = %b, new auto = %d", oldAutoPlay, autoPlayNext);

		seekbyStep = PreferenceUtils.getSeekbyStep(this);
		autoDownload = PreferenceUtils.getBoolean(this, "auto_download_new_episodes", true);
		screenRotationAllowed = PreferenceUtils.getBoolean(this, "allow_screen_rotation", false);
		deletePlayed = PreferenceUtils.getBoolean(this, "if_del_played_episode", true);
		keepUnplayedCount = PreferenceUtils.getInt(this, "keep_unplayed_count_key", 3);

		Logs.info("curAutoplay = %d", autoPlayNext);
		Logs.info("curSeekby = %d", seekbyStep);
		Logs.info("allowAutoDownload = %b", autoDownload);
		Logs.info("allowRotation = %b", screenRotationAllowed);
	}

	/**
	 * Redraws every view from the fields. The seek step is reread here and matched against the
	 * values array, so the name shown follows the stored step.
	 */
	private void refreshUi() {
		if (AppUtils.isGuestUser()) {
			binding.accountText.setText(getString(ResourceIds.guestName));
		} else {
			binding.accountText.setText(unavailableText);
		}

		binding.screenRotationSwitch.setChecked(screenRotationAllowed);
		binding.autoPlayNextSwitch.setChecked(autoPlayNext == 1);

		String[] items = getResources().getStringArray(ArrayIds.seekbyStepNames);
		seekbyValues = getResources().getIntArray(ArrayIds.seekbyStepValues);
		seekbyStep = PreferenceUtils.getSeekbyStep(this);
		// Finds the position of the stored step. If the step equals the third value, the index is
		// 2 and the third name is shown. With no match, seekbyIndex keeps its previous value,
		// which is 0 on first display.
		for (int i = 0; i < seekbyValues.length; i++) {
			if (seekbyStep == seekbyValues[i]) {
				seekbyIndex = i;
				break;
			}
		}
		items = getResources().getStringArray(ArrayIds.seekbyStepNames);
		binding.seekbyStepButton.setMenuInfo(items[seekbyIndex]);

		StringBuilder sb = new StringBuilder();
		sb.append("v ").append("1.0.6").append(" (build ").append(106).append("")
		.append(")");

		binding.deletePlayedSwitch.setChecked(deletePlayed);
		// keepCountFormat must already be set, which is why onCreate assigns it before calling
		// refreshUi.
		binding.keepCountText.setText(String.format(keepCountFormat, keepUnplayedCount));
		binding.versionText.setText(sb.toString());
	}

	private void changeKeepUnplayedCount(boolean increasing) {
		if (increasing) {
			if (keepUnplayedCount + 1 <= Integer.MAX_VALUE) {
				keepUnplayedCount += 1;
			} else {
				return;
			}
		} else {
			// The count stops at 0. At 0 a decrease returns early, with no write and no redraw.
			if (keepUnplayedCount - 1 >= 0) {
				keepUnplayedCount -= 1;
			} else {
				return;
			}
		}

		PreferenceUtils.setInt(this, "keep_unplayed_count_key", keepUnplayedCount);
		binding.keepCountText.setText(String.format(keepCountFormat, keepUnplayedCount));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Redraws only when the request code matches refreshDelay and the result is RESULT_OK.
		if (refreshDelay == requestCode && resultCode == RESULT_OK) {
			refreshUi();
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = ActivitySettingsNewBinding.inflate(getLayoutInflater());
		setContentLayout(binding.getRoot());

		// The format is chosen once per creation, based on premium status.
		keepCountFormat = getString(AppUtils.isPremiumUser() ? ResourceIds.keepUnplayedFormatPremium : ResourceIds.keepUnplayedFormat);

		initTitleBar();
		loadSettings();
		refreshUi();
		setupSwitches();
		setupClicks();
		initLicenseItem();

		// Paired with unregister in onDestroy, so the bus stops delivering events to this activity
		// once it is destroyed.
		EventBus.getDefault().register(this);

		// The battery row is hidden from API 25 (N_MR1) onwards.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
			binding.batteryItem.setVisibility(View.GONE);
			binding.batteryLabel.setVisibility(View.GONE);
		}

		// The language row is shown only when LocaleHelper reports a dynamic locale.
		if (LocaleHelper.INSTANCE.isDynamicLocale()) {
			binding.languageButton.setVisibility(View.VISIBLE);
			binding.languageLabel.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloads only after a SettingsChangedEvent has been received.
		if (episodeUpdated) {
			loadSettings();
			refreshUi();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ScreenRotationEvent event) {
		Logs.info("ScreenRotationEvent");
		SystemUtils.setOrientationSetting(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(SettingsChangedEvent event) {
		Logs.info("onEventMainThread\u00a3\u00bain settings");
		episodeUpdated = true;
	}
}
