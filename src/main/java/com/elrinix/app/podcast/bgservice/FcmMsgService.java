/*
 * Handles Firebase Cloud Messaging messages and token refreshes. onMessageReceived drops every
 * message while no access token is stored. A data payload becomes a PushNotificationData, read
 * from flat keys in the pro UI or parsed with Gson from a JSON "data" field. For a "newEpisode"
 * action, a podcast found in the local database may get a notification, depending on a per-podcast
 * preference, and also gets a higher new-episode count and a background refresh. An unknown
 * podcast id is passed to FcmSubscribeService for unsubscribing. A notification payload is shown
 * separately through showSimpleNotification, and onNewToken stores the new token and raises a
 * changed flag.
 */
package com.elrinix.app.podcast.bgservice;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.lifecycle.ColorIds;
import app.lifecycle.DrawableIds;
import app.lifecycle.ResourceIds;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.DbException;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.model.json.PushNotificationData;
import com.elrinix.app.podcast.ui.home.DispatchActivity;

import app.util.ActivityNavigator;
import app.util.AppUtils;
import app.util.CacheHolder;
import app.util.NotificationChannels;
import app.util.PreferenceUtils;

import dao.PodcastDao;
import dao.PodcastUpdateDao;

import java.util.Map;

import logging.Logs;

import app.playlist.EpisodeRepository;
import app.playlist.PodcastUpdater;

public class FcmMsgService extends FirebaseMessagingService {

    /**
     * Tag used for every tagged log line in this service.
     */
    private final String tag = "FcmMsgService";

    /**
     * Public no-argument constructor, because Android instantiates services reflectively.
     */
    public FcmMsgService() {
    }

    /**
     * Shows a notification for a pushed new episode or comment.
     */
    private void showEpisodeNotification(final PushNotificationData notificationData, String body) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // The channelId below must be the id this helper registers, because on Android 8 and later
        // a notification posted to an unregistered channel is not shown.
        NotificationChannels.createNewEpisodeChannel(notificationManager);

        String channelId = "new_episode_channel_id";
        // Every push field is copied as an extra, so DispatchActivity receives the same action,
        // title and ids that arrived in the message.
        Intent intent = new Intent(this, DispatchActivity.class);
        intent.putExtra("action", notificationData.getAction());
        intent.putExtra("title", notificationData.getTitle());
        intent.putExtra("episode_id", notificationData.getEpisodeId());
        intent.putExtra("episode_id_tag", notificationData.getEpisodeIdTag());
        intent.putExtra("podcast_id", notificationData.getPodcastId());
        intent.putExtra("podcast_id_tag", notificationData.getPodcastIdTag());

        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE exists only from API 23, so older devices get FLAG_CANCEL_CURRENT alone.
        // The request code comes from elapsedRealtime, so each notification gets its own
        // PendingIntent instead of cancelling an earlier one. The int cast wraps after
        // 2,147,483,648 ms (about 24.9 days of uptime), which is harmless because the code only
        // has to differ between calls.
        if(Build.VERSION.SDK_INT >= 23){
            pendingIntent = PendingIntent.getActivity(this, (int) SystemClock.elapsedRealtime() , intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }else{
            pendingIntent = PendingIntent.getActivity(this, (int) SystemClock.elapsedRealtime() , intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }

        String notificationText;
        // Matching ignores case, so "New_Comment_Received" picks the comment title; every other
        // action gets the new-episode title.
        if(notificationData.getAction().equalsIgnoreCase("new_comment_received")) {
            notificationText = getString(ResourceIds.newCommentTitle);
        } else {
            notificationText = getString(ResourceIds.newEpisodeTitle);
        }

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(DrawableIds.notificationIcon)
                        .setContentTitle(notificationText)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setColor(ContextCompat.getColor(getApplicationContext(), ColorIds.notificationColor))
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        // The notification id is also time-based, so each push posts a separate notification
        // instead of replacing the previous one.
        notificationManager.notify((int) SystemClock.elapsedRealtime(), notificationBuilder.build());

    }

    private void showSimpleNotification( String title, String body){
        Logs.tagged(tag).info("show simple notification: %s, %s", title, body);
        // A notification payload that lacks a title or a body is logged but never shown.
        if(title == null || body == null) {
            return;
        }


        Intent intent = ActivityNavigator.INSTANCE.createHomeIntent(this,false);
        // Tapping the notification clears the app's existing task and starts the home screen
        // fresh.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent pendingIntent;
        if(Build.VERSION.SDK_INT >= 23){
            pendingIntent=PendingIntent.getActivity(this,(int) SystemClock.elapsedRealtime(), intent,PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }else{
            pendingIntent=PendingIntent.getActivity(this,(int) SystemClock.elapsedRealtime(), intent,PendingIntent.FLAG_CANCEL_CURRENT);
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // The default channel is created before posting; "default_notification_id" below must be
        // the id that this helper registers.
        NotificationChannels.createDefaultChannel(notificationManager);


        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, "default_notification_id")
                        .setSmallIcon(DrawableIds.notificationIcon)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setColor(ContextCompat.getColor(getApplicationContext(), ColorIds.notificationColor))
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        notificationManager.notify((int) SystemClock.elapsedRealtime(), notificationBuilder.build());

    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // With no stored access token, the message is dropped before either payload is examined,
        // so its notification payload is not shown either.
        if(TextUtils.isEmpty(PreferenceUtils.getAccessToken(this))) {

            Logs.tagged(tag).info("receive one data msg but not logged in, just return");
            return;
        }

        Map<String, String> payload = remoteMessage.getData();
        // An empty data map skips straight to the notification payload check.
        if(!payload.isEmpty()) {
            Logs.tagged(tag).info("receive one data msg: payload = %s, size = %d", payload, payload.size());

            PushNotificationData pushNotificationData = null;
            String action;
            if (AppUtils.isProUi()) { // pro UI sends the fields flat in the payload
                // Keys missing from the flat payload leave the matching fields null.
                pushNotificationData = new PushNotificationData();
                pushNotificationData.setAction(payload.get("action"));
                pushNotificationData.setTitle(payload.get("title"));
                pushNotificationData.setEpisodeId(payload.get("episode_id"));
                pushNotificationData.setEpisodeIdTag(payload.get("episode_id_tag"));
                pushNotificationData.setPodcastId(payload.get("podcast_id"));
                pushNotificationData.setPodcastIdTag(payload.get("podcast_id_tag"));
                action = payload.get("action");

            } else {
                String sPushData = remoteMessage.getData().get("data");
                // Gson returns null for a missing or empty "data" string. The early return below
                // then also skips the notification payload check.
                pushNotificationData = new Gson().fromJson(sPushData, PushNotificationData.class);
                if(pushNotificationData == null) {
                    Logs.error("receive one data msg data is null");
                    return;
                }
                action = pushNotificationData.getAction();
            }

            Logs.tagged(tag).info("receive one data msg is pro ui = %b, action = %s", AppUtils.isProUi(), action);

            // Comparison ignores case, so "NEWEPISODE" matches too; any other action except the
            // comment action does nothing here.
            if ("newEpisode".equalsIgnoreCase(action)) {

                Podcast podcast = null;
                try {
                    podcast = PodcastDao.getInstance().getPodcastById(pushNotificationData.getPodcastId());
                } catch (DbException e) {
                    // A database failure is rethrown unchecked and ends handling of this message.
                    throw new RuntimeException(e);
                }
                // A podcast counts as the user's channel exactly when the local database holds a
                // row for its id.
                boolean isMyChannel = podcast != null;

                if(isMyChannel) {
                    boolean whetherNotify = false;
                    // The preference key is built per podcast, so id "42" reads
                    // "new_episode_notification_switch_42"; it defaults to false, so nothing is
                    // shown until the switch is set.
                    whetherNotify = PreferenceUtils.getBoolean(
                            getApplicationContext(),
                            "new_episode_notification_switch_" + pushNotificationData.getPodcastId(),
                            false);

                    Logs.tagged(tag).info("receive one data msg, whetherNotify = %b, isMyChannel = %b", whetherNotify, isMyChannel);
                    if(whetherNotify) {
                        showEpisodeNotification(pushNotificationData, pushNotificationData.getTitle());
                    }

                    // The count is incremented whether or not a notification was shown.
                    EpisodeRepository.incrementNewEpisodeCount(this, pushNotificationData.getPodcastId(), pushNotificationData.getPodcastIdTag());


                    PodcastDao podcastDao = PodcastDao.getInstance();
                    String id = pushNotificationData.getPodcastId();
                    String idTag = pushNotificationData.getPodcastIdTag();
                    String latestEpiId = pushNotificationData.getEpisodeId();
                    String latestEpiIdTag = pushNotificationData.getEpisodeIdTag();

                    // Any exception in these steps is logged and swallowed, so processing still
                    // reaches the notification payload check.
                    try {
                        new PodcastUpdateDao().resetLastUpdateTime(id);
                        new PodcastUpdater().updateInBackground(id, idTag, latestEpiId, latestEpiIdTag);
                        // The podcast is looked up again after the update call; if it is no longer
                        // present, the "company_channels_update_time" cache entry is removed.
                        if(podcastDao.getPodcastById(pushNotificationData.getPodcastId()) == null) {
                            CacheHolder.getInstance().remove("company_channels_update_time");
                        }
                    } catch (Exception e) {
                        Logs.error("error: %s", e);
                    }

                }else {
                    // Pushes for podcasts absent from the local database are not shown; the id is
                    // unsubscribed through FcmSubscribeService instead.
                    FcmSubscribeService.Companion.unsubscribe(pushNotificationData.getPodcastId());
                }


            } else if("new_comment_received".equalsIgnoreCase(action)) {
                // A comment action in the data payload is only logged; no notification is built
                // from it here.
                Logs.info("received one new comment notification");
            }
        }

        // Check if message contains a notification payload.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // The notification payload is handled independently of the data payload, so one message
        // can trigger both the episode handling and a simple notification.
        if (notification != null) {
            Logs.tagged(tag).info("Message Notification Body: %s", notification.getBody());
            showSimpleNotification(notification.getTitle(), notification.getBody());
        }

    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Logs.tagged(tag).info("on new token received");
        PreferenceUtils.setFcmToken(token);
        // The flag is set to true on every new token, alongside storing the token itself.
        PreferenceUtils.putBoolean(this, "fcmtoken_changed_key", true);
    }
}
