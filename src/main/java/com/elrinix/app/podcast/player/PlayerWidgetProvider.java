/*
 * Renders the player home-screen widget from two static snapshots, the latest progress event and
 * the latest player state. Playback code calls sendProgressBroadcast or sendPlayerStateBroadcast,
 * which store the snapshot and then broadcast an explicit intent back to this provider. onReceive
 * answers by rebuilding RemoteViews for every placed widget in refreshWidgets, and the system's
 * onUpdate does the same. Taps on the widget root return here to open the current episode or the
 * home screen, while the seek and play/pause buttons broadcast package-scoped actions to another
 * receiver. The static state lives as long as the process and is cleared in onDisabled.
 */
package com.elrinix.app.podcast.player;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.events.PlayerProgressEvent;
import com.elrinix.app.podcast.ui.home.DispatchActivity;

import app.lifecycle.DimenIds;
import app.lifecycle.LayoutIds;
import app.lifecycle.StringIds;
import app.lifecycle.ViewIds;

import app.util.ActivityNavigator;
import app.util.PreferenceUtils;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.target.AppWidgetTarget;

import logging.Logs;

import com.elrinix.app.podcast.events.PlayerState;

public class PlayerWidgetProvider extends AppWidgetProvider {
	public static String currentAction = "";

	/**
	 * Overwritten by every getWidgetManager call.
	 */
	public static AppWidgetManager appWidgetManager;

	/**
	 * Overwritten by every getWidgetIds call; null after onDisabled.
	 */
	public static int[] widgetIds;

	/**
	 * Latest progress snapshot; while it is null, refreshWidgets leaves the progress bar at its
	 * layout default.
	 */
	public static PlayerProgressEvent progressEvent;

	/**
	 * Latest player snapshot; while it is null, refreshWidgets shows only layout defaults plus any
	 * progress.
	 */
	public static PlayerState playerState;

	/**
	 * Holds whichever RemoteViews buildRemoteViews made last.
	 */
	public static RemoteViews widgetViews;
	
	/**
	 * Pixel size read from a dimension resource at the start of each onReceive that has an action,
	 * and passed with artworkHeight to Glide as the artwork's override size.
	 */
	public static int artworkWidth;
	
	public static int artworkHeight;
	
	/**
	 * Replaced on each widget refresh that has an episode.
	 */
	private AppWidgetTarget artworkTarget;
	
	/**
	 * Returns the ids of every placed instance of this provider, an empty array when none is
	 * placed, and caches them in widgetIds.
	 */
	public static int[] getWidgetIds(Context context) {
		ComponentName componentName = new ComponentName(context, PlayerWidgetProvider.class);
		widgetIds = getWidgetManager(context).getAppWidgetIds(componentName);
		return widgetIds;
	}
	
	public static AppWidgetManager getWidgetManager(Context context) {
		appWidgetManager = AppWidgetManager.getInstance(context);
		return appWidgetManager;
	}
	
	/**
	 * Targets this class explicitly, so the tap comes back to onReceive. All four button intents
	 * use request code 0 but stay distinct PendingIntents because their actions differ;
	 * FLAG_IMMUTABLE is passed from API 23, where it exists.
	 */
	public static PendingIntent createEnterPlayerIntent(Context context) {
		Intent intentButton = new Intent(context, PlayerWidgetProvider.class);
		intentButton.setAction("com.elrinix.app.vincasts.widget.player.enterplayer");
		intentButton.setPackage(context.getPackageName());
		PendingIntent pendingIntentButton;
		if (Build.VERSION.SDK_INT >= 23) {
			pendingIntentButton = PendingIntent.getBroadcast(context, 0,
                    intentButton, PendingIntent.FLAG_IMMUTABLE);
		} else {
			pendingIntentButton = PendingIntent.getBroadcast(context, 0,
                    intentButton, 0);
		}
		return pendingIntentButton;
	}
	
	/**
	 * Implicit action limited to this package by setPackage; onReceive here does not handle it, so
	 * it is meant for another receiver in the app.
	 */
	public static PendingIntent createPlayPauseIntent(Context context) {
		Intent intentButton = new Intent("com.elrinix.app.vincasts.audioplayer.widget.play_pause");
		intentButton.setPackage(context.getPackageName());
		PendingIntent pendingIntentButton;
		if (Build.VERSION.SDK_INT >= 23) {
			pendingIntentButton = PendingIntent.getBroadcast(context, 0,
                    intentButton, PendingIntent.FLAG_IMMUTABLE);
		} else {
			pendingIntentButton = PendingIntent.getBroadcast(context, 0,
                    intentButton, 0);
		}
		return pendingIntentButton;
	}

	/**
	 * Every call builds a new RemoteViews with the four click handlers, so any view not set
	 * afterwards falls back to the layout's defaults; the result is also stored in widgetViews.
	 */
	public static RemoteViews buildRemoteViews(Context context) {
		widgetViews = new RemoteViews(context.getPackageName(), LayoutIds.widgetPlayer);
		PendingIntent enterPlayerIntent = PlayerWidgetProvider.createEnterPlayerIntent(context);
		PendingIntent seekBackIntent = PlayerWidgetProvider.createSeekBackIntent(context);
		PendingIntent seekForwardIntent = PlayerWidgetProvider.createSeekForwardIntent(context);
		PendingIntent playPauseIntent = PlayerWidgetProvider.createPlayPauseIntent(context);

		//region Set buttons of player
		widgetViews.setOnClickPendingIntent(ViewIds.widgetRoot, enterPlayerIntent);
		widgetViews.setOnClickPendingIntent(ViewIds.buttonSeekBack, seekBackIntent);
		widgetViews.setOnClickPendingIntent(ViewIds.buttonPlayPause, playPauseIntent);
		widgetViews.setOnClickPendingIntent(ViewIds.buttonSeekForward, seekForwardIntent);
		//endregion
		return widgetViews;
	}

	public static PendingIntent createSeekForwardIntent(Context context) {
		Intent intentButton;
		PendingIntent pendingIntentButton;
		intentButton = new Intent("com.elrinix.app.vincasts.audioplayer.seekforward");
		intentButton.setPackage(context.getPackageName());
		if (Build.VERSION.SDK_INT >= 23) {
			pendingIntentButton = PendingIntent.getBroadcast(context, 0,
                    intentButton, PendingIntent.FLAG_IMMUTABLE);
		} else {
			pendingIntentButton = PendingIntent.getBroadcast(context, 0,
                    intentButton, 0);
		}
		return pendingIntentButton;
	}

	public static PendingIntent createSeekBackIntent(Context context) {
		Intent intentButton;
		PendingIntent pendingIntentButton;
		intentButton = new Intent("com.elrinix.app.vincasts.audioplayer.seekback");
		intentButton.setPackage(context.getPackageName());
		if (Build.VERSION.SDK_INT >= 23) {
			pendingIntentButton = PendingIntent.getBroadcast(context, 0,
                    intentButton, PendingIntent.FLAG_IMMUTABLE);
		} else {
			pendingIntentButton = PendingIntent.getBroadcast(context, 0,
                    intentButton, 0);
		}
		return pendingIntentButton;
	}

	/**
	 * The event must be stored before the broadcast because the intent carries no extras;
	 * onReceive reads it back from the static field. The explicit component means only this
	 * provider receives it.
	 */
	public static void sendProgressBroadcast(Context context, PlayerProgressEvent event) {
		PlayerWidgetProvider.progressEvent = event;
		Intent intent = new Intent(context, PlayerWidgetProvider.class);
		intent.setAction("com.elrinix.app.vincasts.widget.player.progress");
		context.sendBroadcast(intent);
	}
	
	/**
	 * Same hand-off as sendProgressBroadcast, for the player state.
	 */
	public static void sendPlayerStateBroadcast(Context context, PlayerState playerState) {
		PlayerWidgetProvider.playerState = playerState;
		Intent intent = new Intent(context, PlayerWidgetProvider.class);
		intent.setAction("com.elrinix.app.vincasts.widget.player.state");
		context.sendBroadcast(intent);
	}
			
	/**
	 * Builds fresh views for each id, layers progress and state on top, and pushes them with
	 * updateAppWidget; an empty id array updates nothing.
	 */
	private void refreshWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		for (int widgetId : appWidgetIds) {
			RemoteViews views = buildRemoteViews(context);
			if (PlayerWidgetProvider.progressEvent != null) {
				Logs.error("progressEvent.getProgress() = " + PlayerWidgetProvider.progressEvent.getPosition());
	            // Duration and position are cast to int for the ProgressBar, so the bar fills
	            // position/duration of its width, e.g. 30000 of 60000 shows half.
	            views.setInt(ViewIds.progressBar, "setMax", (int)PlayerWidgetProvider.progressEvent.getDuration());
				views.setInt(ViewIds.progressBar, "setProgress", (int)PlayerWidgetProvider.progressEvent.getPosition());
			}

			if (PlayerWidgetProvider.playerState != null) {
				Logs.error("==updateRemoteViews==" + "00");

				if (PlayerWidgetProvider.playerState.getEpisode() != null) {
					// The target receives all appWidgetIds, so when Glide finishes loading,
					// asynchronously and after updateAppWidget below has already run, the artwork
					// is pushed to every widget at once.
					artworkTarget = new AppWidgetTarget(context, views, ViewIds.imageLogo, appWidgetIds);
					Glide
							.with(context.getApplicationContext())
							.load(PlayerWidgetProvider.playerState.getEpisode().getLogo())
							.asBitmap().override(artworkWidth, artworkHeight)
							.into(artworkTarget);
					views.setTextViewText(ViewIds.textEpisodeTitle, PlayerWidgetProvider.playerState.getEpisode().getTitle());

					// The seek interval is in milliseconds and shown in whole seconds: 15000
					// becomes 15, and integer division turns 15500 into 15 as well.
					int duration = PreferenceUtils.getSeekInterval(App.context)/ 1000;
					views.setTextViewText(ViewIds.textSeekBackSeconds, String.valueOf(duration));
					views.setTextViewText(ViewIds.textSeekForwardSeconds, String.valueOf(duration));
					if (PlayerWidgetProvider.playerState.getPodcast() != null) {
						views.setTextViewText(ViewIds.textPodcastTitle, PlayerWidgetProvider.playerState.getPodcast().getTitle());
					} else {
						views.setTextViewText(ViewIds.textPodcastTitle, "");
					}
				}

				// Playing shows the pause icon and paused shows play; none or error also resets
				// titles, progress and artwork. Any other state, such as buffering, sets no icon,
				// so the button keeps the layout's default image.
				if (PlayerWidgetProvider.playerState.getState() == PlaybackState.STATE_PLAYING) {
                    views.setImageViewResource(ViewIds.buttonPlayPause, StringIds.iconPause);
                } else if (PlayerWidgetProvider.playerState.getState() == PlaybackState.STATE_PAUSED) {
                    views.setImageViewResource(ViewIds.buttonPlayPause, StringIds.iconPlay);
				} else if (PlayerWidgetProvider.playerState.getState() == PlaybackState.STATE_NONE || PlayerWidgetProvider.playerState.getState() == PlaybackState.STATE_ERROR) {
                    views.setImageViewResource(ViewIds.buttonPlayPause, StringIds.iconPlay);
                    views.setTextViewText(ViewIds.textEpisodeTitle, "");
                    views.setTextViewText(ViewIds.textPodcastTitle, "");
                    views.setInt(ViewIds.progressBar, "setProgress", 0);
                    views.setImageViewResource(ViewIds.imageLogo, StringIds.defaultLogo);
				}

			}

			// Uses the parameter, not the static field of the same name.
			appWidgetManager.updateAppWidget(widgetId, views);
		}
	}
	
	@Override
	public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
		Logs.error("==onAppWidgetOptionsChanged==");
		super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		Logs.info("==onDeleted==");
		super.onDeleted(context, appWidgetIds);
	}

	/**
	 * Runs when the last instance is removed: every static snapshot is dropped so a later widget
	 * starts blank, and the preference records that no widget is on the launcher.
	 */
	@Override
	public void onDisabled(Context context) {
		Logs.info("==onDisabled==");
		super.onDisabled(context);
		currentAction = "";
		widgetIds = null;
		appWidgetManager = null;
		progressEvent = null;
		playerState = null;
		widgetViews = null;
		PreferenceUtils.putBoolean(context, "has_widget_on_launcher", false);
	}

	/**
	 * Runs when the first instance is placed; the preference flag lets other code see that a
	 * widget exists.
	 */
	@Override
	public void onEnabled(Context context) {
		Logs.info("==onEnabled==");
		super.onEnabled(context);
		PreferenceUtils.putBoolean(context, "has_widget_on_launcher", true);
	}

	/**
	 * Artwork size is reread on every action before branching. Progress and state actions refresh
	 * all widgets. The root-tap action does nothing without a user token, opens the current
	 * episode through DispatchActivity when one is known, and otherwise opens home;
	 * FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an activity.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		
		String action = intent.getAction();
		if (action != null) {
			artworkWidth = context.getResources().getDimensionPixelSize(DimenIds.widgetArtworkWidth);
			artworkHeight = context.getResources().getDimensionPixelSize(DimenIds.widgetArtworkHeight);
			
			if (action.equals("com.elrinix.app.vincasts.widget.player.progress") || action.equals("com.elrinix.app.vincasts.widget.player.state")) {
				refreshWidgets(context, getWidgetManager(context), getWidgetIds(context));
			} else if (action.equals("com.elrinix.app.vincasts.widget.player.enterplayer")) {
				if (TextUtils.isEmpty(PreferenceUtils.getUserToken(App.context))) {
					// This return also skips super.onReceive.
					return;
				} else {
					if (PlayerWidgetProvider.playerState != null && PlayerWidgetProvider.playerState.getEpisode() != null) {
						Logs.info("enter player activity from widget player");
						Intent intentEnterPlayer = new Intent(context.getApplicationContext(), DispatchActivity.class);
						intentEnterPlayer.putExtra("action", "showEpisode");
						intentEnterPlayer.putExtra("episode_id", PlayerWidgetProvider.playerState.getEpisode().getId());
						intentEnterPlayer.putExtra("episode_id_tag", PlayerWidgetProvider.playerState.getEpisode().getId_tag());
						intentEnterPlayer.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intentEnterPlayer);
					} else {
						Logs.info("enter home activity from widget player");
						Intent enterMainIntent = ActivityNavigator.INSTANCE.createHomeIntent(context.getApplicationContext(), false);
						enterMainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(enterMainIntent);
					}
				}
			}
		}
		// The superclass dispatches the system widget actions to onUpdate, onEnabled, onDisabled
		// and onDeleted, so this call must stay for those callbacks to run.
		super.onReceive(context, intent);
	}

	/**
	 * System-driven refresh of the given ids from the current static snapshots, which may still be
	 * null right after the process starts.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		Logs.info("==onUpdate== N = " + appWidgetIds.length);
		refreshWidgets(context, appWidgetManager, appWidgetIds);
	}
}
