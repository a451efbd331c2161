/*
 * A reusable single-choice list. The caller supplies a string-array resource, the index already
 * checked, a title and a type code. onCreate validates these, loads the names, builds a
 * SimpleAdapter over dataList, and fills it with refreshItems. A tap records the index, saves it
 * according to the type in saveChoice, posts change events, and rebuilds the rows so the check
 * mark moves to the tapped item.
 */
package com.elrinix.app.podcast.ui.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.elrinix.app.podcast.widget.TitleBar;

import ui.base.BaseActivity;

import app.databinding.ChooseSettingsItemBinding;

import org.greenrobot.eventbus.EventBus;

import com.elrinix.app.podcast.events.SettingsChangedEvent;
import com.elrinix.app.podcast.events.SeekbyStepChangedEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.Logs;

import app.lifecycle.ArrayIds;
import app.lifecycle.ColorIds;
import app.lifecycle.DrawableIds;
import app.lifecycle.LayoutIds;
import app.lifecycle.ResourceIds;
import app.lifecycle.StringIds;
import app.lifecycle.ViewIds;

import app.util.PreferenceUtils;

public class ChooseSettingsItemActivity extends BaseActivity {
	private ChooseSettingsItemBinding binding;

	private int arrayId;
	private int checkedIndex;
	private int type;
	private String[] items = null;
	private String title;
	/**
	 * Loaded for every type but read only when type is 0, where its entries run parallel to the
	 * name array passed in.
	 */
	int[] seekbyStepValues;

	/**
	 * Holds one map per row with keys "name" and "checked". The adapter keeps this same list
	 * object, so refreshItems clears and refills it in place instead of assigning a new list.
	 */
	private List dataList = new ArrayList();
	private SimpleAdapter adapter;

	public static void start(
		Context context,
		int arrayId,
		int checkedIndex,
		String title,
		int type
	) {
		Intent intent = new Intent(context, ChooseSettingsItemActivity.class);
		intent.putExtra("array_id", arrayId);
		intent.putExtra("cur_checked_index", checkedIndex);
		intent.putExtra("title", title);
		intent.putExtra("type", type);

		context.startActivity(intent);
	}

	private void setupList() {
		adapter = new SimpleAdapter(this, dataList, LayoutIds.settingsListItem, new String[] {
			"name", "checked"
		}, new int[] {
			ViewIds.itemNameView, ViewIds.itemCheckedView
		});
		binding.listView.setAdapter(adapter);
		binding.listView.setOnItemClickListener(this::onItemClick);
	}

	private void initTitleBar() {
		TitleBar titleBar = getTitleBar();
		titleBar.setDisplay(5);
		titleBar.init(DrawableIds.titleBack, 0, ResourceIds.settingsTitle);
		titleBar.setTitle(title);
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

	private void onItemClick(AdapterView adapterView, View view, int i, long id) {
		// checkedIndex is updated before refreshItems runs, so the rebuilt rows mark the tapped
		// position.
		checkedIndex = i;
		saveChoice(i);
		refreshItems();
	}

	/**
	 * Type 0 stores the step value found at the index rather than the index itself. Types 1 and 2
	 * store the index. Type 3 only posts SettingsChangedEvent, and any other type does nothing.
	 * For type 0 the index must lie within seekbyStepValues, so the names array must not be longer
	 * than the values array.
	 */
	private void saveChoice(int index) {
		switch (type) {
		case 0:
			PreferenceUtils.setSeekbyStep(this, seekbyStepValues[index]);
			Logs.error("saveSeekbyStep = " + seekbyStepValues[index]);
			EventBus.getDefault().post(new SettingsChangedEvent(0));
			// Integer division drops the remainder: 15000 gives 15, and 2500 gives 2.
			EventBus.getDefault().post(new SeekbyStepChangedEvent(seekbyStepValues[index] / 1000));
			break;
		case 1:
			PreferenceUtils.setInt(this, "autoplay_next_settings", index);

			Logs.error("autoplay_next_settings = " + index);
			EventBus.getDefault().post(new SettingsChangedEvent(0));
			break;
		case 2:
			PreferenceUtils.setStorageLocation(index);
			Logs.error("saveStorageLocation = " + index);
			EventBus.getDefault().post(new SettingsChangedEvent(0));
			break;
		case 3:
			EventBus.getDefault().post(new SettingsChangedEvent(0));
			break;
		}
	}

	private void refreshItems() {
		dataList.clear();

		for (int i = 0; i < items.length; i++) {
			Map map = new HashMap();
			map.put("name", items[i]);
			// The selected row gets the checkedMark id and every other row the uncheckedMark id;
			// SimpleAdapter binds this value to itemCheckedView.
			map.put("checked", (i == checkedIndex) ? StringIds.checkedMark : ColorIds.uncheckedMark);
			dataList.add(map);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (intent != null) {
			// The defaults of 0 and -1 make a missing extra fail the check below.
			arrayId = intent.getIntExtra("array_id", 0);
			checkedIndex = intent.getIntExtra("cur_checked_index", 0);
			title = intent.getStringExtra("title");
			type = intent.getIntExtra("type", -1);
		}
		// An array id of zero or less, or a negative type, aborts onCreate with a
		// RuntimeException.
		if (arrayId <= 0 || type < 0) {
			throw new RuntimeException("ChooseSettingsItemActivity:Must with invalid parameter");
		}
		// items must be loaded before refreshItems, which iterates it.
		items = getResources().getStringArray(arrayId);
		seekbyStepValues = getResources().getIntArray(ArrayIds.seekbyStepValues);

		binding = ChooseSettingsItemBinding.inflate(getLayoutInflater());
		setContentLayout(binding.getRoot());
		initTitleBar();
		setupList();
		refreshItems();
	}
}
