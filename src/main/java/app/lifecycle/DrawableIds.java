/*
 * Collects twenty-six literal ints and fifty-three values read from the generated R.drawable class
 * into public static fields of an abstract holder. Every field is assigned once when the class
 * initializes. None is final, so Java does not inline them at use sites, and a reassignment is
 * seen by every later reader. The class only stores numbers; no code here chooses between fields
 * or loads a drawable.
 */
package app.lifecycle;

import com.elrinix.app.podcast.R;

public abstract class DrawableIds {
	/**
	 * The literal fields are plain numbers. They keep their written value whatever R.drawable
	 * holds, unlike the named fields below.
	 */
	public static  int drawableId1 = 2131230845;
	public static  int drawableId2 = 2131230847;
	public static  int drawableId3 = 2131230848;
	public static  int drawableId4 = 2131230859;
	public static  int drawableId5 = 2131230866;
	public static  int drawableId6 = 2131230972;
	public static  int drawableId7 = 2131230976;
	public static  int drawableId8 = 2131230988;
	public static  int drawableId9 = 2131230990;
	public static  int drawableId10 = 2131232062;
	public static  int drawableId11 = 2131232063;
	public static  int drawableId12 = 2131232066;
	public static  int drawableId13 = 2131232274;
	public static  int drawableId14 = 2131232278;
	public static  int drawableId15 = 2131232279;
	public static  int drawableId16 = 2131232282;
	public static  int drawableId17 = 2131232286;
	public static  int drawableId18 = 2131232306;
	public static  int drawableId19 = 2131232308;
	public static  int drawableId20 = 2131232310;
	public static  int drawableId21 = 2131232312;
	public static  int drawableId22 = 2131232412;
	public static  int drawableId23 = 2131232437;
	public static  int drawableId24 = 2131232490;
	public static  int drawableId25 = 2131232507;
	public static  int drawableId26 = 2131232516;

	/**
	 * Each named field copies an R.drawable id. Several field names are camelCase while the
	 * resource name is snake_case, so a search for the resource name alone can miss the field.
	 */
	public static  int bg_follow = R.drawable.bg_follow;
	public static  int bg_following = R.drawable.bg_following;
	public static  int logozhuti = R.drawable.logozhuti;
	public static  int pb = R.drawable.pb;
	public static  int back_btn_default = R.drawable.back_btn_default;
	public static  int playlist_add_icon = R.drawable.playlist_add_icon;
	/**
	 * For example, titleBarIcon reads R.drawable.title_bar_icon, so renaming or removing that
	 * resource means editing this line too, or the build fails.
	 */
	public static  int titleBarIcon = R.drawable.title_bar_icon;
	public static  int backIcon = R.drawable.back_icon;
	public static  int saveIcon = R.drawable.save_icon;
	public static  int edit_playlist_btn = R.drawable.edit_playlist_btn;
	public static  int playlist_rename = R.drawable.playlist_rename;
	public static  int titleBack = R.drawable.title_back;
	public static  int titleAdd = R.drawable.title_add;
	/**
	 * Fields whose names look paired, such as these two and the ordered and unordered ones, are
	 * independent ids; nothing in this class links or toggles them.
	 */
	public static  int markedBackground = R.drawable.marked_background;
	public static  int normalBackground = R.drawable.normal_background;
	public static  int unorderedBackground = R.drawable.unordered_background;
	public static  int orderedBackground = R.drawable.ordered_background;
	public static  int forgetPwdLeftIcon = R.drawable.forget_pwd_left_icon;
	public static  int historyLeftIcon = R.drawable.history_left_icon;
	public static  int analysisIcon = R.drawable.analysis_icon;
	public static  int ic_back = R.drawable.ic_back;
	public static  int stopIcon = R.drawable.stop_icon;
	public static  int resumeIcon = R.drawable.resume_icon;
	public static  int defaultArrow = R.drawable.default_arrow;
	public static  int tintedIcon = R.drawable.tinted_icon;
	public static  int loginBackIcon = R.drawable.login_back_icon;
	public static  int ic_menu = R.drawable.ic_menu;
	public static  int ic_search = R.drawable.ic_search;
	public static  int default_logo = R.drawable.default_logo;
	public static  int ssoBackIcon = R.drawable.sso_back_icon;
	public static  int searchIcon = R.drawable.search_icon;
	public static  int titleBarBackground = R.drawable.title_bar_background;
	public static  int titleBarBack = R.drawable.title_bar_back;
	public static  int icShare = R.drawable.ic_share;
	/**
	 * Follow-state icons and backgrounds are four separate fields; a caller picks one by itself.
	 */
	public static  int icFollowed = R.drawable.ic_followed;
	public static  int followedBackground = R.drawable.followed_background;
	public static  int icFollow = R.drawable.ic_follow;
	public static  int followBackground = R.drawable.follow_background;
	public static  int ic_home = R.drawable.ic_home;
	public static  int ic_channels = R.drawable.ic_channels;
	public static  int ic_settings = R.drawable.ic_settings;
	public static  int ic_trial_expired_info = R.drawable.ic_trial_expired_info;
	public static  int ic_logout = R.drawable.ic_logout;
	public static  int iconBack = R.drawable.icon_back;
	public static  int drawable_back = R.drawable.drawable_back;
	public static  int pb_default_avatar = R.drawable.pb_default_avatar;
	public static  int liked_icon = R.drawable.liked_icon;
	public static  int unliked_icon = R.drawable.unliked_icon;
	public static  int titleBarLeft = R.drawable.title_bar_left;
	public static  int listDivider = R.drawable.list_divider;
	public static  int notificationIcon = R.drawable.notification_icon;
    /**
     * These hold resource ids, not Drawable objects; pass them to an API that takes a drawable
     * resource id, or resolve them through Resources.
     */
    public static int emptyIcon = R.drawable.empty_icon;
    public static int default_cover = R.drawable.default_cover;
}
