/*
 * Holds resource ids as public static int fields: one integer literal and one read from the
 * generated R class.
 */
package app.lifecycle;

import com.elrinix.app.podcast.R;

public abstract class MiscIds {
    public static int miscIdA = 2132082689;
    public static int allowed_media_browser_callers = R.xml.allowed_media_browser_callers;
}
