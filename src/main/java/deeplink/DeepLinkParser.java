package deeplink;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Reads the deep link an intent was opened with: a URI carrying an "action" query parameter.
 */
public abstract class DeepLinkParser {

    /**
     * The intent's URI when it names an action, else null.
     */
    public static Uri parse(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null || data.isOpaque() || TextUtils.isEmpty(data.getQueryParameter("action"))) {
            return null;
        }
        return data;
    }
}
