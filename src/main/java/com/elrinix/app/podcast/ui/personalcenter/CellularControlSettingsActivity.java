/*
 * Lets the user toggle two cellular-data preferences, "allow_cellular" and
 * "allow_cellular_stream". onCreate first reads both values into fields, then sets the two
 * switches from those fields, and only afterwards attaches the listeners. Each listener writes its
 * switch's new state straight back to preferences, so there is no separate save step.
 */
package com.elrinix.app.podcast.ui.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elrinix.app.podcast.PbConf;
import com.elrinix.app.podcast.widget.SwitchButton;
import com.elrinix.app.podcast.widget.TitleBar;

import ui.base.BaseActivity;

import app.databinding.SettingsScrollBinding;

import logging.Logs;

import app.lifecycle.DrawableIds;
import app.lifecycle.ResourceIds;

import app.util.PreferenceUtils;

public class CellularControlSettingsActivity extends BaseActivity {
	private SettingsScrollBinding binding;

	private boolean allowCellular;
	private boolean allowCellularStream;

	public static void start(Context context) {
		Intent intent = new Intent(context, CellularControlSettingsActivity.class);
		context.startActivity(intent);
	}

	/**
	 * allow_cellular defaults to false, while the stream setting defaults to
	 * PbConf.defaultAllowCellularStream. These fields are only read by refreshSwitches and are not
	 * updated when a switch is toggled.
	 */
	private void loadSettings() {
		allowCellular = PreferenceUtils.getBoolean(this, "allow_cellular", false);
		allowCellularStream = PreferenceUtils.getBoolean(this, "allow_cellular_stream", PbConf.defaultAllowCellularStream);

		Logs.error("allowCellular = " + allowCellular);
		Logs.error("allowCellularStream = " + allowCellularStream);
	}

	private void initTitleBar() {
		TitleBar titleBar = getTitleBar();
		titleBar.setDisplay(5);

		titleBar.init(DrawableIds.titleBack, 0, ResourceIds.cellularSettingsTitle);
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

	private void setupListeners() {
		binding.firstSwitch.setOnCheckedChangeListener(this::onAllowCellularChanged);
		binding.secondSwitch.setOnCheckedChangeListener(this::onAllowCellularStreamChanged);
	}

	/**
	 * Persists on every toggle, so leaving by any route keeps the last state the user chose.
	 */
	private void onAllowCellularChanged(SwitchButton switchButton, boolean checked) {
		Logs.info("allowCellularSpinner = %b", checked);
		PreferenceUtils.setBoolean(CellularControlSettingsActivity.this, "allow_cellular", checked);
	}

	private void onAllowCellularStreamChanged(SwitchButton switchButton, boolean checked) {
		Logs.info("allowCellularStreamingSpinner = %b", checked);
		PreferenceUtils.setBoolean(CellularControlSettingsActivity.this, "allow_cellular_stream", checked);
	}

	private void refreshSwitches() {
		binding.firstSwitch.setChecked(allowCellular);
		binding.secondSwitch.setChecked(allowCellularStream);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = SettingsScrollBinding.inflate(getLayoutInflater());
		setContentLayout(binding.getRoot());
		initTitleBar();

		loadSettings();
		// Switches are set before the listeners are attached. Any callback fired by setChecked
		// therefore cannot rewrite preferences with the values that were just read.
		refreshSwitches();
		setupListeners();
	}
}
