/*
 * Follows podcast 12 and turns on its new-episode switch, then hands FcmMsgService a data message
 * with action newEpisode for that podcast. The test checks that exactly one notification is
 * posted. It also checks that the stored new-episode count for the podcast becomes 1.
 */
package com.elrinix.app.podcast.settings;

import android.app.NotificationManager;
import android.content.Context;

import com.elrinix.app.podcast.bgservice.FcmMsgService;
import com.elrinix.app.podcast.home.HomeTestBase;
import com.elrinix.app.podcast.model.Podcast;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.playlist.PodcastRepository;
import app.util.PreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A new-episode push for a followed podcast with its switch on notifies and counts the episode. */
public class NewEpisodePushTest extends HomeTestBase {

    @Test
    public void newEpisodeIsNotifiedAndCounted() {
        Context app = RuntimeEnvironment.getApplication();
        Podcast podcast = new PodcastRepository().fetchSinglePodcast("12", "n2");
        new PodcastRepository().followPodcast(podcast);
        // The key ends in the podcast id, 12, which matches the message's podcast_id below.
        PreferenceUtils.setBoolean(app, "new_episode_notification_switch_12", true);

        FcmMsgService service = Robolectric.setupService(FcmMsgService.class);
        // The push arrives as data fields only; podcast_id and podcast_id_tag match the podcast
        // fetched and followed above.
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com")
                .addData("action", "newEpisode").addData("title", "New episode")
                .addData("podcast_id", "12").addData("podcast_id_tag", "n2").build());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        // Expects 1 under a count key built from the same id, 12.
        assertEquals(1, PreferenceUtils.getNewEpisodeCount(app, "count_new_episode_of_12"));
        new PodcastRepository().followPodcast(podcast); // the server's follow list is shared by later tests
    }
}
