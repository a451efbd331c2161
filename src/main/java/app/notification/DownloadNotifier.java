/*
 * Posts and removes one progress notification for an episode download. Every post uses
 * NOTIFICATION_ID, so each update call replaces the previous notification, and cancel removes it.
 */
package app.notification;

import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.Podcast;

import app.util.NotificationChannels;

/**
 * The ongoing notification of the episode being downloaded, with its progress.
 */
public class DownloadNotifier {

    private static final int NOTIFICATION_ID = 0x444c;
    private static final String CHANNEL_ID = "default_notification_id";

    private final Context context;
    private final NotificationManager manager;

    public DownloadNotifier(Context context) {
        this.context = context;
        // May be null, in which case update and cancel do nothing.
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Shows the episode's title and progress; a null episode shows nothing. The progress is
     * indeterminate until the file length is known.
     */
    public void update(Episode episode, Podcast podcast) {
        if (episode == null || manager == null) {
            return;
        }
        // Runs before every notify, so the channel is in place whichever call comes first.
        NotificationChannels.createDefaultChannel(manager);
        long length = episode.getFileLength();
        long done = episode.getProgress();
        // The multiplication is done in long before the cast: 30,000,000 of 120,000,000 bytes
        // gives 3,000,000,000 / 120,000,000 = 25, and that product could not fit in an int.
        int percent = length > 0 ? (int) (done * 100 / length) : 0;
        // Only the first post alerts; later progress updates replace it silently.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(episode.getTitle())
                .setContentText(podcast != null ? podcast.getTitle() : null)
                .setProgress(100, percent, length <= 0)
                .setOnlyAlertOnce(true)
                .setOngoing(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public void cancel() {
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }
}
