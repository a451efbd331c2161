/*
 * A list screen for choosing a sleep timer preset. Its state lives in two static fields of
 * AudioPlayerService: sleepDeadline, a wall-clock time in milliseconds, and sleepOffset, the
 * chosen preset in minutes. On open, a deadline that has already passed is cleared, and the row
 * whose preset equals sleepOffset is marked as checked. Picking a row updates both fields, marks
 * that row, refreshes the minutes-left label and sends the chosen minutes to the player as a
 * custom command.
 */
package com.elrinix.app.podcast.ui.player;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import ui.base.BaseActivity;

import com.elrinix.app.podcast.player.AudioPlayerService;
import com.elrinix.app.podcast.widget.TitleBar;

import app.databinding.ListViewBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.player.PlayerManager;

import app.lifecycle.ArrayIds;
import app.lifecycle.ColorIds;
import app.lifecycle.DrawableIds;
import app.lifecycle.LayoutIds;
import app.lifecycle.ResourceIds;
import app.lifecycle.StringIds;
import app.lifecycle.ViewIds;

import app.util.SystemUtils;

public class SleepAlarmActivity extends BaseActivity implements TitleBar.TitleClickListener {
  private ListViewBinding binding;
  private SimpleAdapter adapter;
  private String[] labels;
  /**
   * Copy of the deadline read in updateCountdown.
   */
  private long sleepUntil = 0;

  /**
   * Paired by index with the sleepTimerOptions labels; a row is built only for indexes present in
   * both arrays.
   */
  private int[] presetMinutes = {0, 5, 10, 15, 30, 45, 60, -1};
  private List items = new ArrayList();

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    SystemUtils.setOrientationSetting(this);
    binding = ListViewBinding.inflate(getLayoutInflater());
    setContentLayout(binding.getRoot());

    initTitleBar();
    initList();
    updateCountdown();
  }

  private void initList()
  {
    labels = getResources().getStringArray(ArrayIds.sleepTimerOptions);

    // An expired deadline is reset along with its offset, so on the next open the 0-minute row is
    // the one marked.
    if(AudioPlayerService.sleepDeadline > 0
        && System.currentTimeMillis() > AudioPlayerService.sleepDeadline) {
      AudioPlayerService.sleepDeadline = 0;
      AudioPlayerService.sleepOffset = 0;
    }

    for(int i = 0; i < labels.length && i < presetMinutes.length; i++) {
      Map map = new HashMap();
      map.put("name", labels[i]);
      map.put("value", presetMinutes[i]);
      // At most one preset can equal sleepOffset, so at most one row starts out checked.
      map.put("checked", presetMinutes[i] == AudioPlayerService.sleepOffset ? StringIds.itemChecked : ColorIds.itemUnchecked);
      items.add(map);
    }

    // SimpleAdapter copies each map's "name" and "checked" values into the row's name and check
    // views; "value" stays in the map for the click handler.
    adapter = new SimpleAdapter(this, items, LayoutIds.sleepTimerItem,
        new String[]{"name", "checked"}, new int[]{ViewIds.itemName, ViewIds.itemCheck});

    binding.listView.setAdapter(adapter);
    binding.listView.setOnItemClickListener(this::onItemSelected);
  }

  private void initTitleBar()
  {
    getTitleBar().setDisplay(5);
    getTitleBar().init(DrawableIds.titleBarLeft, 0,
        ResourceIds.sleepTimerTitle);
    getTitleBar().setListener(this);
  }

  /**
   * Handles the list item selection click event.
   */
  private void onItemSelected(AdapterView parent, View view, int position, long id)
  {
    // The deadline below is now plus minutes × 60000 ms, e.g. 15 gives now + 900000. For 0 it is
    // now and for -1 it is a minute in the past, so updateCountdown hides the label for both.
    int minutes = (int) ((Map) items.get(position)).get("value");
    markChecked(position);

    // store the chosen sleep time
    AudioPlayerService.sleepDeadline = System.currentTimeMillis() + 60*minutes*1000;
    AudioPlayerService.sleepOffset = minutes;
    updateCountdown();

    // send the chosen value to the player as a custom command
    Bundle b = new Bundle();
    b.putInt("value", minutes);
    // The player receives the minutes under the key "value" through PlayerManager's custom command
    // channel.
    PlayerManager.INSTANCE.sendCustomCommand("com.elrinix.app.vincasts.audioplayer.sleep_player_timer", b);
  }

  /**
   * Updates the status label when `AudioPlayerService.sleepDeadline` is set.
   */
  private void updateCountdown()
  {
    long timeNow = System.currentTimeMillis();
    sleepUntil = AudioPlayerService.sleepDeadline;

    if(sleepUntil > timeNow) {
      // Adding 59999 before the division rounds up, so 61000 ms left gives 2 minutes and 1 ms left
      // gives 1 instead of 0.
      long minLeft = (sleepUntil - timeNow + 59999) / 60000;
      binding.label.setText(String.format(getString(ResourceIds.minutesLeftFormat), minLeft));
      binding.label.setVisibility(View.VISIBLE);
    } else {
      binding.label.setVisibility(View.GONE);
    }
  }

  private void markChecked(int position)
  {
    // Every row is rewritten so that only the clicked one is marked, then the adapter redraws the
    // list.
    for(int i = 0; i < items.size(); i++) {
      ((Map)items.get(i)).put("checked", position == i ? StringIds.itemChecked : ColorIds.itemUnchecked);
    }

    adapter.notifyDataSetChanged();
  }

  @Override
  public void onLeftBtnClick(View v)
  {
    onBackPressed();
  }

  @Override
  public void onRightBtnClick(View v)
  {
    // ignore
  }

  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
    // The exit animation is applied after super.onBackPressed has begun finishing the activity.
    applyExitAnimation();
  }
}
