package app.player;

import android.content.Context;
import android.content.Intent;

/**
 * Player actions for the rest of the app, sent to AudioPlayerService as its own broadcasts.
 */
public abstract class PlayerHelper {

    /**
     * Stops playback and clears what is playing. The broadcast stays inside this app.
     */
    public static void clearAll(Context context) {
        Intent intent = new Intent("com.elrinix.app.vincasts.audioplayer.close");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
