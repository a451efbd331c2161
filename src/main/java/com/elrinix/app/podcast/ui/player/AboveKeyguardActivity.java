/*
 * An activity that shows over the lock screen and turns the screen on, with the current episode's
 * art and title, a clock and date, playback progress and play, seek-back and seek-forward buttons.
 * The episode comes from the "episode" intent extra in onCreate and onNewIntent, and PlayerState
 * events can replace it when the player's episode id changes. Progress and state arrive over
 * EventBus, and the clock is refreshed by the system's minute tick. Both are registered in
 * onResume and removed in onPause, so the screen only updates while the activity is resumed.
 * Buttons send broadcasts limited to this app's package, and the draggable layout's slide-complete
 * callback is the only way the user can close the screen, since back is ignored.
 */
package com.elrinix.app.podcast.ui.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.elrinix.app.podcast.events.PlayerProgressEvent;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.ui.customized.DraggableLayout;
import com.romainpiel.shimmer.Shimmer;

import dao.PodcastDao;
import app.databinding.DraggableBindingBase;

import com.elrinix.app.podcast.events.PlayerBufferEvent;
import com.elrinix.app.podcast.events.PlayerOtherEvent;
import com.elrinix.app.podcast.events.PlayerState;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;

import logging.Logs;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.lifecycle.StringIds;

import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.PreferenceUtils;

public class AboveKeyguardActivity extends Activity implements DraggableLayout.SlideListener
{
  
  private DraggableBindingBase binding;
  private float screenWidth;
  private float screenHeight;
  private Shimmer shimmer;
  
  private boolean pendingSeek = false;
  /**
   * True while the user's finger is on the seek bar; progress events skip every update while it is
   * set, so the thumb does not jump under the finger.
   */
  private boolean seeking;
  private Episode episode;
  
  /**
   * Id of the last episode seen in a PlayerState event; the episode is reloaded from the DAO only
   * when an event carries a different id.
   */
  private String episodeId = "";
  
  // helps update the lock screen clock
  private BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      updateClock();
    }
  };
  
  /**
   * Tracks whether the user is dragging the seek bar.
   */
  private void initSeekBar()
  {
    // Progress events write their progress value into this 0 to 100 range as an int.
    binding.seekBar.setMax(100);
    binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
  
      }
  
      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
        Logs.info("======onStartTrackingTouch===="+seekBar.getProgress());
        seeking = true;
      }
  
      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        Logs.info("======onStopTrackingTouch===="+seekBar.getProgress());
        if(AboveKeyguardActivity.this.pendingSeek)
        {
        
        }
        seeking = false;
      }
    });
  }
  
  /**
   * Handles playback controls from the UI.
   */
  private void initClickListeners()
  {
    // The handlers are static and use only the clicked view's context, so they need no reference
    // to the activity.
    binding.playPauseButton.setOnClickListener(AboveKeyguardActivity::onPlayPauseClick);
    binding.seekBackButton.setOnClickListener(AboveKeyguardActivity::onSeekBack);
    binding.seekForwardButton.setOnClickListener(AboveKeyguardActivity::onSeekForward);
  
  }
  
  private static void onPlayPauseClick(View view)
  {
    Logs.info("=====onPlayPauseClick====");
    sendPlayerAction(view, "com.elrinix.app.vincasts.audioplayer.widget.play_pause");
  }
  
  private static void onSeekBack(View view)
  {
    Logs.info("===onSeekBack====");
    sendPlayerAction(view, "com.elrinix.app.vincasts.audioplayer.seekback");
  }
  
  private static void onSeekForward(View view)
  {
    Logs.info("===onSeekForward====");
    sendPlayerAction(view, "com.elrinix.app.vincasts.audioplayer.seekforward");
  }
  
  /** Sends one of the service's player actions, limited to this app as PlayerWidgetProvider's are. */
  private static void sendPlayerAction(View view, String action)
  {
    // setPackage restricts delivery to receivers inside this app's own package.
    view.getContext().sendBroadcast(new Intent(action).setPackage(view.getContext().getPackageName()));
  }
  
  /**
   * Update the seek labels based on preferences.
   */
  private void updateSeekLabels()
  {
    if(binding != null) {
      // The skip length is stored in milliseconds and both labels show whole seconds, e.g. 15000
      // becomes "15".
      int seekSeconds = PreferenceUtils.getSkipMillis(this) / 1000;
      binding.seekBackButton.setText(seekSeconds + "");
      binding.seekForwardButton.setText(seekSeconds + "");
    }
  }
  
  private void updateClock()
  {
    ContentResolver cv = getContentResolver();
    // TIME_12_24 falls back to 24 when unset; only a value of 12 selects the 12-hour pattern with
    // an AM/PM marker, otherwise the clock reads like "15:07".
    String strTimeFormat = android.provider.Settings.System.getInt(cv,
        android.provider.Settings.System.TIME_12_24, 24) == 12 ? "hh:mm aaa" : "HH:mm";
    long timeNow = System.currentTimeMillis();
    
    binding.clockText.setText(new SimpleDateFormat(strTimeFormat).format(timeNow));
    binding.dateText.setText(new SimpleDateFormat("MMM d, yyyy E").format(timeNow));
  }
  
  private void bindEpisode(Episode episode)
  {
    // Without an episode there is nothing to show, so the screen closes itself, in onCreate as
    // well as in onNewIntent.
    if(episode == null) {
      finish();
      return;
    }
  
    // The art is capped at the screen width, and adjustViewBounds lets the view keep the image's
    // aspect ratio at that width.
    binding.artImage.setMaxWidth(AppUtils.getScreenWidth(this));
    binding.artImage.setAdjustViewBounds(true);
    ImageLoader.load(this, episode.getLogo(), binding.artImage);
  
    binding.titleText.setText(episode.getTitle());
    updateClock();
    // Runs on every bind, so a new episode also replaces the seek bar listener and resets its
    // maximum.
    initSeekBar();
    updateSeekLabels();
  }
  
  @Override
  public void onSlideComplete()
  {
    finish();
  }
  
  /**
   * Back is swallowed so the activity can only be left by completing the slide.
   */
  @Override
  public void onBackPressed()
  {
    // ignore
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    System.out.println("====start activity= onCreate===");
    // A window feature has to be requested before setContentView, which is why this comes first.
    requestWindowFeature (Window.FEATURE_NO_TITLE);
    getWindow ().addFlags (
        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

    binding = DraggableBindingBase.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
  
    this.screenWidth = AppUtils.getScreenWidth(this);
    this.screenHeight = AppUtils.getScreenHeight(this);
    // The slide must travel 60% of the screen width, e.g. 648 px on a 1080 px wide screen.
    float slideThreshold = screenWidth * 0.6f;
  
    binding.draggableLayout.configure(this, screenWidth, screenHeight, slideThreshold);
  
    episode = (Episode) getIntent().getSerializableExtra("episode");
    bindEpisode(episode);
  
    // Each shimmer pass lasts 2 seconds and starts after a 3 second delay; it only runs between
    // onResume and onPause.
    shimmer = new Shimmer().setDuration(2000).setStartDelay(3000);
  
    initClickListeners();
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }
  
  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Replacing the stored intent makes getIntent return the new one, so its episode extra is read
    // instead of the first.
    setIntent(intent);
    episode = (Episode)getIntent().getSerializableExtra("episode");
    bindEpisode(episode);
  }
  
  @Override
  protected void onPause()
  {
    // Undoes exactly what onResume set up; these unregister calls depend on that pairing, since
    // each one expects an earlier registration.
    shimmer.cancel();
    EventBus.getDefault().unregister(this);
    unregisterReceiver(timeTickReceiver);
    super.onPause();
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    shimmer.start(binding.shimmerTarget);
    EventBus.getDefault().register(this);
    registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
  }
  
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(PlayerProgressEvent event)
  {
    Logs.error("==PlayerProgressEvent=="+ event.getProgress());
    
    // While the user drags, the bar and both time labels are left as they are.
    if (!seeking) {
      if (binding.seekBar != null) {
        // Once the position reaches or passes the duration, the bar shows 0 instead of the event's
        // progress.
        if (event.getDuration() > event.getPosition()) {
          binding.seekBar.setProgress((int) event.getProgress());
        } else {
          binding.seekBar.setProgress(0);
        }
        // A duration of zero or less means the length is unknown, so the bar is disabled until a
        // later event reports one.
        if (event.getParsedDuration() <= 0) {
          binding.seekBar.setEnabled(false);
        } else {
          binding.seekBar.setEnabled(true);
        }
      }
      if (binding.textCurrent != null) {
        binding.textCurrent.setText(AppUtils.formatDuration(event.getPosition() / 1000));
      }
      if (binding.textTotal != null) {
        // The label shows the remaining time in seconds, e.g. duration 600000 and position 150000
        // give "07:30". It is hidden once the position passes the duration, so no negative time is
        // shown.
        if (event.getDuration() < event.getPosition()) {
          binding.textTotal.setVisibility(View.INVISIBLE);
        } else {
          binding.textTotal.setVisibility(View.VISIBLE);
          binding.textTotal.setText(AppUtils.formatDuration((event.getDuration() - event.getPosition()) / 1000));
        }
      }
    }
    
  }
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread (PlayerBufferEvent event) {
    StringBuilder sb = new StringBuilder();
    sb.append("==PlayerBufferEvent==");
    throw new NullPointerException();
  }
  
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(PlayerOtherEvent event) {
    throw new NullPointerException();
  }
  
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread (PlayerState event) {
    Logs.error("==PlayerStateEvent==state=" +event.getState());
    // Only an event with an episode whose id differs from the stored one triggers a database
    // lookup and a rebind.
    if (null != event.getEpisode() && !event.getEpisode().getId().equals(episodeId)) {
      Logs.error("==PlayerStateEvent==episode=" +event.getEpisode().toString());
      episodeId = event.getEpisode().getId();
      try {
        episode = PodcastDao.getInstance().getEpisodeById(episodeId);
        if (null != episode) {
          bindEpisode(episode);
        }
      } catch (Exception e) {
      
      }
    }
    // Any state other than playing, including paused, buffering or error, shows the not-playing
    // icon.
    if (event.getState()  == PlaybackStateCompat.STATE_PLAYING) {
      binding.playPauseButton.setImageResource(StringIds.iconPlaying);
    } else {
      binding.playPauseButton.setImageResource(StringIds.iconNotPlaying);
    }

    // On pause, both bar progress values and both time labels reset to zero.
    if (event.getState() == PlaybackStateCompat.STATE_PAUSED) {
      binding.seekBar.setProgress(0);
      binding.seekBar.setSecondaryProgress(0);
      binding.textCurrent.setText(AppUtils.formatDuration(0l));
      binding.textTotal.setText(AppUtils.formatDuration(0l));
    }

    // -1: error
    if (event.getState() == -1) {

      AppUtils.showToastMessage(event.getErrorMessage(), AboveKeyguardActivity.this , Gravity.CENTER);
    }

    // An event without an episode closes the screen, after the icon, reset and toast steps above
    // have run.
    if (null == event.getEpisode()) {
      finish();
    }
  }
}
