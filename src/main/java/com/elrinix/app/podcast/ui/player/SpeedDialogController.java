/*
 * Ties a playback speed seek bar and an "apply to all episodes" switch to preferences. A progress
 * value p stands for a speed of p / 10 + 0.5, so 0 is 0.5x and 10 is 1.5x. User drags are reported
 * live to the callback, and the speed is stored under "playing_speed_value" when the drag ends.
 * restoreSpeed reverses the mapping to set the bar from a speed.
 */
package com.elrinix.app.podcast.ui.player;

import android.content.Context;
import android.widget.SeekBar;

import com.elrinix.app.podcast.widget.SwitchButton;

import app.databinding.SeekBarBaseBinding;

import logging.Logs;

import app.util.PreferenceUtils;

public class SpeedDialogController {
  interface SpeedCallback {
    void onSpeedChanged(float value);
  }

    private Context context;
    private SeekBarBaseBinding binding;

    public SpeedDialogController(Context context, SeekBarBaseBinding binding, SpeedCallback callback) {
        this.binding = binding;
        this.context = context;
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label changes on every progress change, including calls from restoreSpeed,
                // so it always matches the bar.
                binding.unitText.setText(progress / 10.0f + 0.5f +"x");
                // Only user drags reach the callback, so setting the bar in restoreSpeed does not
                // report a speed change back.
                if (fromUser) {
                    if (null != callback) {
                        callback.onSpeedChanged(progress / 10.0f + 0.5f);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                float progress = seekBar.getProgress() / 10.0f + 0.5f;
                Logs.info("speed value:%f", progress);
                // The speed is stored only when the finger lifts, not at each step of the drag.
                PreferenceUtils.putFloat(context, "playing_speed_value", progress);
            }
        });

        binding.switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onApplyAllChanged(context, binding, buttonView, isChecked);
        });
    }

    private static void onApplyAllChanged(Context context, SeekBarBaseBinding binding, SwitchButton buttonView, boolean isChecked) {
        Logs.info("apply all episodes:%b", isChecked);
        // Stores the switch's current checked state, which restoreSpeed reads back to decide which
        // speed to show.
        PreferenceUtils.putBoolean(context, "playing_speed_value_apply_all_episodes", binding.switchButton.isChecked());
    }

    public void restoreSpeed(float speed, boolean isPodcastSpeedSet, boolean isPodcastCustomized) {
        boolean applyAll =  PreferenceUtils.getBoolean(context, "playing_speed_value_apply_all_episodes", false);
        binding.switchButton.setChecked(applyAll);

        float playSpeed = speed;
        if (applyAll) {
            // With apply-all on, the stored speed replaces the given one; with none stored, the
            // given speed is kept.
            playSpeed = PreferenceUtils.getFloat(context, "playing_speed_value", speed);
        }
        // The inverse of the bar's mapping: 1.0 gives 5. The cast truncates, so 1.25 gives 7.5,
        // which becomes 7 and displays as 1.2x.
        int progress = (int) ((playSpeed * 10.0f) - 5);
        Logs.info("speed dialog progress = %d", progress);
        binding.seekBar.setProgress(progress);
    }


}
