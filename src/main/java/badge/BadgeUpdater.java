package badge;

import android.content.Context;

import java.util.Map;

import app.util.PreferenceUtils;
import logging.Logs;
import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * The launcher badge: the number of new episodes, kept under "badge_count" and handed to the
 * launcher through ShortcutBadger.
 */
public abstract class BadgeUpdater {

    private static final String KEY_BADGE_COUNT = "badge_count";
    private static final String NEW_EPISODE_PREFIX = "count_new_episode_of_";

    /** Recounts the new episodes of all podcasts and shows the sum. */
    public static void update(Context context) {
        int total = 0;
        for (Map.Entry<String, ?> entry : PreferenceUtils.getPreferences(context).getAll().entrySet()) {
            if (entry.getKey().startsWith(NEW_EPISODE_PREFIX) && entry.getValue() instanceof Integer) {
                total += (Integer) entry.getValue();
            }
        }
        apply(context, total);
    }

    /** Adds to the shown number. */
    public static void update(Context context, int added) {
        apply(context, getCount(context) + added);
    }

    public static void clear(Context context) {
        apply(context, 0);
    }

    public static void reset(Context context) {
        apply(context, 0);
    }

    private static int getCount(Context context) {
        return PreferenceUtils.getInt(context, KEY_BADGE_COUNT, 0);
    }

    private static void apply(Context context, int count) {
        PreferenceUtils.putInt(context, KEY_BADGE_COUNT, count);
        ShortcutBadger.applyCount(context, count);
        Logs.info("badge count = %d", count);
    }
}
