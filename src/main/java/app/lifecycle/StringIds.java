/*
 * Gathers Android resource identifiers into one set of static int fields, so other code can name
 * drawables and strings through this class instead of reaching into R directly. The first block
 * holds integer literals written in place, while every later field copies an id from the generated
 * R class during static initialization. Nothing needs calling first, because the JVM runs those
 * initializers on first access to the class. There are no methods, and since every field is
 * public, static and non-final, any code can read or overwrite any entry.
 */
package app.lifecycle;

import com.elrinix.app.podcast.R;

/**
 * The class is abstract and declares no instance members, so all use goes through the static
 * fields. No instance is ever needed.
 */
public abstract class StringIds {
    /**
     * The fields in this block are assigned literal ints, not R references. They therefore keep
     * exactly these values whatever R holds. Each name is used as it stands, so callers must spell
     * it the same way to reach the matching field.
     */
    public static int string7f0f0015 = 2131689493;
    public static int string7f0f0018 = 2131689496;
    public static int string7f0f001a = 2131689498;
    public static int string7f0f001b = 2131689499;
    public static int string7f0f0022 = 2131689506;
    public static int string7f0f0027 = 2131689511;
    public static int string7f0f0033 = 2131689523;
    public static int string7f0f0039 = 2131689529;
    public static int string7f0f003a = 2131689530;
    public static int string7f0f0041 = 2131689537;
    public static int string7f0f0048 = 2131689544;
    public static int string7f0f0053 = 2131689555;
    public static int string7f0f0054 = 2131689556;
    public static int string7f0f0055 = 2131689557;
    public static int string7f0f0056 = 2131689558;
    public static int string7f0f0057 = 2131689559;
    public static int string7f0f0058 = 2131689560;
    public static int string7f0f005c = 2131689564;
    public static int string7f0f0064 = 2131689572;
    public static int string7f0f0065 = 2131689573;
    public static int string7f0f0066 = 2131689574;
    public static int string7f0f0067 = 2131689575;
    public static int string7f0f007c = 2131689596;
    public static int string7f0f007e = 2131689598;
    public static int string7f0f0091 = 2131689617;
    public static int string7f0f0092 = 2131689618;
    public static int string7f0f0094 = 2131689620;
    public static int string7f0f00a3 = 2131689635;
    public static int string7f0f00a4 = 2131689636;
    public static int string7f0f00a8 = 2131689640;
    public static int string7f0f00aa = 2131689642;
    public static int string7f0f00ab = 2131689643;
    public static int string7f0f00ad = 2131689645;
    public static int string7f0f00b2 = 2131689650;
    public static int string7f0f00c0 = 2131689664;
    public static int string7f0f00c7 = 2131689671;
    public static int string7f0f00c8 = 2131689672;
    public static int string7f0f00dc = 2131689692;
    public static int string7f0f00dd = 2131689693;
    public static int string7f0f00e4 = 2131689700;
    public static int string7f0f00e5 = 2131689701;
    public static int string7f0f00e6 = 2131689702;
    public static int string7f0f00e7 = 2131689703;
    public static int string7f0f00e8 = 2131689704;
    public static int string7f0f00eb = 2131689707;
    public static int string7f0f00f3 = 2131689715;
    public static int string7f0f00f4 = 2131689716;
    public static int string7f0f0113 = 2131689747;
    public static int string7f0f0118 = 2131689752;
    public static int string7f0f0119 = 2131689753;
    public static int string7f0f0129 = 2131689769;
    public static int string7f0f012b = 2131689771;
    public static int string7f0f0142 = 2131689794;
    public static int string7f0f0143 = 2131689795;
    /**
     * From here on, each field is set from an R constant when the class initializes. Reassigning
     * one of these fields later changes what readers of this class see, but it leaves R itself
     * unchanged.
     */
    public static int emptyImage = R.drawable.empty_image;
    public static int icMarkUnplayed = R.drawable.ic_mark_unplayed;
    public static int icMarkPlayed = R.drawable.ic_mark_played;
    public static int icDeleteDownload = R.drawable.ic_delete_download;
    public static int icDownload = R.drawable.ic_download;
    public static int icLike = R.drawable.ic_like;
    public static int icLiked = R.drawable.ic_liked;
    /**
     * None of these fields is final, so none is a compile-time constant. Code that branches on
     * them must use if or equals-style comparisons rather than switch case labels.
     */
    public static int loadMore = R.string.loadMore;
    public static int noMore = R.string.noMore;
    public static int descriptionExtra = R.string.descriptionExtra;
    public static int title_playlist = R.string.title_playlist;
    public static int create_playlist = R.string.create_playlist;
    public static int loading = R.string.loading;
    public static int no_playlists = R.string.no_playlists;
    public static int delete = R.string.delete;
    public static int durationError = R.string.durationError;
    public static int downloadProgress = R.string.downloadProgress;
    public static int buffering = R.string.buffering;
    public static int noEpisodes = R.string.noEpisodes;
    public static int invalidPlaylist = R.string.invalidPlaylist;
    /**
     * Drawable and string ids are interleaved in this list. The R.drawable or R.string on each
     * line, not the field's position or name, tells which Resources getter the id belongs with.
     */
    public static int playlistPlaceholder = R.drawable.playlist_placeholder;
    public static int playlist_no_episodes = R.string.playlist_no_episodes;
    /**
     * This field and invalidPlaylist above are two separate fields bound to two separate R
     * entries. Updating one leaves the other as it was.
     */
    public static int invalid_playlist = R.string.invalid_playlist;
    public static int emptyIcon = R.drawable.empty_icon;
    public static int downloadsEmptyImage = R.drawable.downloads_empty_image;
    public static int menu_more = R.drawable.menu_more;
    /**
     * The URL-related strings from here to appScheme are stored only as resource ids. Callers must
     * resolve them through a Context or Resources to get the actual text.
     */
    public static int websiteUrl = R.string.websiteUrl;
    public static int proLoginTitle = R.string.proLoginTitle;
    public static int loginTitle = R.string.loginTitle;
    public static int no_network_while_streaming = R.string.no_network_while_streaming;
    public static int no_wifi_alert_msg = R.string.no_wifi_alert_msg;
    public static int categories_title = R.string.categories_title;
    public static int no_categories_found = R.string.no_categories_found;
    public static int ssoLoginTitle = R.string.ssoLoginTitle;
    public static int defaultSsoUrl = R.string.defaultSsoUrl;
    public static int ssoUrlFormat = R.string.ssoUrlFormat;
    public static int defaultEnterpriseCode = R.string.defaultEnterpriseCode;
    public static int appScheme = R.string.appScheme;
    public static int channelsTitle = R.string.channelsTitle;
    public static int noChannelsFormat = R.string.noChannelsFormat;
    public static int notificationHintTitle = R.string.notificationHintTitle;
    public static int notificationHintMessage = R.string.notificationHintMessage;
    public static int yes = R.string.yes;
    public static int cancel = R.string.cancel;
    public static int defaultLogo = R.drawable.default_logo;
    public static int collapse = R.drawable.collapse;
    public static int expand = R.drawable.expand;
    public static int followed = R.drawable.followed;
    public static int unfollowed = R.drawable.unfollowed;
    public static int discover_podcasts_msg = R.string.discover_podcasts_msg;
    public static int failed_to_open_the_comments = R.string.failed_to_open_the_comments;
    public static int comments_title = R.string.comments_title;
    /**
     * The trailing underscore is part of the field name and of the R entry it reads, so both must
     * be renamed together.
     */
    public static int replyTo_ = R.string.replyTo_;
    public static int addComment = R.string.addComment;
    public static int no_more_comments = R.string.no_more_comments;
    /**
     * The field holds only a string id; no code in this class checks or enforces the number that
     * appears in its name.
     */
    public static int the_maximum_length_is_2000 = R.string.the_maximum_length_is_2000;
    public static int three_comments_have_been_sent_successfully = R.string.three_comments_have_been_sent_successfully;
    /**
     * The drawables from here on are stored as independent ids, and nothing in this class links
     * the playing, liked or downloaded variants to one another. Any code that switches between
     * them picks each id itself.
     */
    public static int iconPlaying = R.drawable.icon_playing;
    public static int iconNotPlaying = R.drawable.icon_not_playing;
    public static int indicatorSelected = R.drawable.indicator_selected;
    public static int indicatorUnselected = R.drawable.indicator_unselected;
    public static int iconPause = R.drawable.icon_pause;
    public static int iconPlay = R.drawable.icon_play;
    public static int iconCommentsEmpty = R.drawable.icon_comments_empty;
    public static int iconComments = R.drawable.icon_comments;
    public static int iconDownloaded = R.drawable.icon_downloaded;
    public static int iconDownload = R.drawable.icon_download;
    public static int iconUnliked = R.drawable.icon_unliked;
    public static int iconLiked = R.drawable.icon_liked;
    public static int itemChecked = R.drawable.item_checked;
    public static int checkedMark = R.drawable.checked_mark;
    public static int playingIcon = R.drawable.playing_icon;
    public static int pausedIcon = R.drawable.paused_icon;
    /**
     * This field stores a string id, the same as the other R.string entries. Whatever meaning it
     * carries comes from the code that resolves and shows it.
     */
    public static int caller_not_allowed = R.string.caller_not_allowed;
    public static int favoriteOn = R.drawable.favorite_on;
    public static int favoriteOff = R.drawable.favorite_off;
    /**
     * These are the last fields to initialize. Static initializers run in textual order, but no
     * field here reads another field, so reordering or appending entries does not change any
     * value.
     */
    public static int forward = R.drawable.forward;
    public static int rewind = R.drawable.rewind;
}
