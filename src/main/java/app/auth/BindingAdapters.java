/*
 * Static binding helpers that put a formatted date, a formatted duration or a loaded image into a
 * view, each working only from its arguments and the view's context.
 */
package app.auth;

import android.widget.ImageView;
import android.widget.TextView;

import logging.Logs;

import app.lifecycle.ResourceIds;

import java.text.SimpleDateFormat;

import app.util.AppUtils;
import app.util.ImageLoader;

public abstract class BindingAdapters {

  private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

  public static void setDate(TextView view, Long value) {
    try {
      // The value is taken as seconds, so 86400 becomes 86,400,000 ms, one day after the epoch in
      // the default time zone. A null value fails on unboxing and is only logged, which leaves the
      // text unchanged.
      long timestampMs = value * 1000L;
      String formattedDate = DATE_FORMAT.format(timestampMs);
      view.setText(formattedDate);
    } catch (Exception e) {
      Logs.error("date format failed: %s", e);
    }
  }

  public static void setDuration(TextView view, Long value) {
    view.setText(String.format(view.getContext().getString(ResourceIds.durationText), AppUtils.formatDate(value)));
  }

  public static void loadImage(ImageView view, String imageUrl) {
    ImageLoader.load(view.getContext(), imageUrl, view);
  }

}
