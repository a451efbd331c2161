/*
 * Opens the system chooser for plain text, logging and returning early when the text is null or
 * empty.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import logging.Logs;

/**
 * Shares text through the system's share sheet.
 */
public abstract class ShareHelper {

    /**
     * Empty text shares nothing.
     */
    public static void shareText(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            Logs.info("nothing to share");
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, null);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, because
        // there is no task to join.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
