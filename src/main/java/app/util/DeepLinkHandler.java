package app.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import logging.Logs;

/**
 * Routes the "action" extra that notifications, the widget and deep links hand to a screen: the
 * player, a podcast with a new episode, or the comments of an episode. The extra is consumed, so
 * one intent routes once.
 */
public abstract class DeepLinkHandler {

    private static final String PACKAGE = "com.elrinix.app.podcast";

    public static void handle(Activity activity, Intent intent) {
        if (intent == null || TextUtils.isEmpty(intent.getStringExtra("action"))) {
            return;
        }
        String action = intent.getStringExtra("action");
        intent.removeExtra("action");
        Logs.info("deep link action = %s in %s", action, activity.getClass().getSimpleName());
        Intent target = new Intent();
        if ("audio_player".equalsIgnoreCase(action) || "showEpisode".equalsIgnoreCase(action)) {
            target.setClassName(activity, PACKAGE + ".ui.player.AudioPlayerActivity");
        } else if ("newEpisode".equalsIgnoreCase(action)) {
            target.setClassName(activity, PACKAGE + ".ui.home.PodcastActivity");
            target.putExtra("podcast_id", intent.getStringExtra("podcast_id"));
            target.putExtra("podcast_id_tag", intent.getStringExtra("podcast_id_tag"));
        } else if ("new_comment_received".equalsIgnoreCase(action)) {
            target.setClassName(activity, PACKAGE + ".ui.comments.CommentsActivity");
            target.putExtra("episode_id", intent.getStringExtra("episode_id"));
            target.putExtra("id_tag", intent.getStringExtra("episode_id_tag"));
            target.putExtra("show_keyboard", false);
        } else {
            Logs.info("unknown deep link action = %s", action);
            return;
        }
        activity.startActivity(target);
    }
}
