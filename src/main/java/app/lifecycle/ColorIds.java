/*
 * Gathers twelve literal ints and twenty-three values read from the generated R.color class into
 * public static fields of an abstract holder. Each field gets its value once, when the class
 * initializes. Because none is final, any code can reassign a field afterwards, and every later
 * read sees that value.
 */
package app.lifecycle;

import com.elrinix.app.podcast.R;

public abstract class ColorIds {
	/**
	 * These literals stay exactly as written whatever R.color holds; nothing here ties them to the
	 * named fields below.
	 */
	public static  int colorId1 = 2131099685;
	public static  int colorId2 = 2131099767;
	public static  int colorId3 = 2131099863;
	public static  int colorId4 = 2131099865;
	public static  int colorId5 = 2131100359;
	public static  int colorId6 = 2131100442;
	public static  int colorId7 = 2131100452;
	public static  int colorId8 = 2131100454;
	public static  int colorId9 = 2131100510;
	public static  int colorId10 = 2131100514;
	public static  int colorId11 = 2131100528;
	public static  int colorId12 = 2131100529;

	/**
	 * R.color values are resource ids, not ARGB colors, so a caller must resolve them, for example
	 * through ContextCompat.getColor, before painting with them.
	 */
	public static  int toolbarColor = R.color.toolbarColor;
	public static  int playingTitle = R.color.playingTitle;
	public static  int normalTitle = R.color.normalTitle;
	public static  int follow_text = R.color.follow_text;
	public static  int following_text = R.color.following_text;
	public static  int selectedTitleAlt = R.color.selectedTitleAlt;
	public static  int selectedTitle = R.color.selectedTitle;
	public static  int defaultTitle = R.color.defaultTitle;
	public static  int replyHighlight = R.color.replyHighlight;
	public static  int titleNormal = R.color.titleNormal;
	public static  int titleSelected = R.color.titleSelected;
	public static  int title_color = R.color.title_color;
	public static  int titleText = R.color.titleText;
	public static  int toolbar = R.color.toolbar;
	public static  int primaryText = R.color.primaryText;
	public static  int accent = R.color.accent;
	public static  int liked_text = R.color.liked_text;
	public static  int unliked_text = R.color.unliked_text;
	public static  int mention_text = R.color.mention_text;
	public static  int subtitleColor = R.color.subtitleColor;
	public static  int itemUnchecked = R.color.itemUnchecked;
	public static  int uncheckedMark = R.color.uncheckedMark;
	public static  int notificationColor = R.color.notificationColor;
}
