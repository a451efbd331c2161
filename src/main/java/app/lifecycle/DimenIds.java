/*
 * Holds five fixed integer literals and three values read from the generated R.dimen class in
 * mutable public static fields, set once at class initialization.
 */
package app.lifecycle;

import com.elrinix.app.podcast.R;

public abstract class DimenIds {
	public static  int dimenId1 = 2131165458;
	public static  int dimenId2 = 2131165480;
	public static  int dimenId3 = 2131166142;
	public static  int dimenId4 = 2131166146;
	public static  int dimenId5 = 2131166147;

	public static  int widgetArtworkWidth = R.dimen.widgetArtworkWidth;
	public static  int widgetArtworkHeight = R.dimen.widgetArtworkHeight;
	public static  int notification_art_size = R.dimen.notification_art_size;
}
