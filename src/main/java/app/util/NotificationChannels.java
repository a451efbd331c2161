/*
 * Registers the app's notification channels on Android 8.0 (API 26) and later; earlier versions
 * have no channels, so both methods do nothing there. Each method looks up its channel id first
 * and creates the channel only when it is absent. Repeated calls therefore change nothing, and an
 * existing channel keeps its current name and description. A null manager returns at once.
 */
package app.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

public abstract class NotificationChannels {
    public static void createDefaultChannel(NotificationManager manager) {
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notifications meant for this channel must be posted with this same id string.
            NotificationChannel channel = manager.getNotificationChannel(
                    "default_notification_id");
            if (channel == null) {
                channel = new NotificationChannel("default_notification_id",
                        "Notification",
                        NotificationManager.IMPORTANCE_DEFAULT);
                // Configure the notification channel.
                channel.setDescription("Notification Message");
                manager.createNotificationChannel(channel);
            }
        }
    }

    public static void createNewEpisodeChannel(NotificationManager manager) {
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This id is separate from the default channel's, so users can control new-episode
            // alerts on their own.
            NotificationChannel channel = manager.getNotificationChannel("new_episode_channel_id");
            if (channel == null) {
                channel = new NotificationChannel("new_episode_channel_id",
                        "New Episode",
                        NotificationManager.IMPORTANCE_DEFAULT);
                // Configure the notification channel.
                channel.setDescription("New Episode");
                manager.createNotificationChannel(channel);
            }
        }
    }
}
