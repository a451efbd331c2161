/*
 * Drives the speed slider in the player bar with the same mapping as the speed dialog: progress p
 * means p / 10 + 0.5 times speed. The label follows every change, while the callback receives only
 * user changes, as raw progress. setSpeed shows the slider and sets it from a speed only on API 23
 * and above, and hides it on older versions.
 */
package com.elrinix.app.podcast.ui.player;

import android.os.Build;
import android.view.View;
import android.widget.SeekBar;

import app.databinding.PlayerBarBinding;

import logging.Logs;

public class SpeedSliderController {
  public interface ProgressCallback {
    void onProgress(int progress);
  }

  private final PlayerBarBinding binding;


  public SpeedSliderController(PlayerBarBinding binding, ProgressCallback callback) {
    this.binding = binding;
    binding.seekProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        binding.textTotal.setText(progress / 10.0f + 0.5f +"x");
        if (fromUser) {
          if (null != callback) {
            // The callback gets the raw progress, not the speed, so the caller must apply the p /
            // 10 + 0.5 conversion itself.
            callback.onProgress(progress);
          }
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        float progress = seekBar.getProgress() / 10.0f + 0.5f;
        Logs.info("v speed value:%f", progress);
      }
    });
  }

  public void setSpeed(float speed) {
    // the speed slider is only shown on API 23 and above
    if (Build.VERSION.SDK_INT >= 23) {
      binding.layoutRoot.setVisibility(View.VISIBLE);
      // For example, a speed of 2.0 gives progress 15. setProgress is a programmatic change, so
      // only the label updates and the callback is not called.
      int progress = (int) (speed * 10.0f - 5);
      Logs.info("v speed dialog progress = %d", progress);
      binding.seekProgress.setProgress(progress);
    } else {
      binding.layoutRoot.setVisibility(View.GONE);
    }
  }

}
