package app.lifecycle;

import com.elrinix.app.podcast.R;

public abstract class LayoutIds {
    /**
     * 0x7f0b0000 is 2131427328, and adding entry 6 gives 2131427334.
     */
    public static int layout7f0b0006 = 2131427334;
    public static int spinnerItem = R.layout.spinner_item;
    public static int playlistPodcastItem = R.layout.playlist_podcast_item;
    public static int listItemMenu = R.layout.list_item_menu;
    public static int activityLauncher = R.layout.activity_launcher;
    public static int category_column_count = R.integer.category_column_count;
    public static int item_category = R.layout.item_category;
    public static int activitySsoLogin = R.layout.activity_sso_login;
    public static int activityLogout = R.layout.activity_logout;
    public static int dialogEpisodeFilter = R.layout.dialog_episode_filter;
    public static int item_main_tab = R.layout.item_main_tab;
    public static int item_placeholder = R.layout.item_placeholder;
    public static int layout_comment_menu = R.layout.layout_comment_menu;
    public static int layout_comment_item = R.layout.layout_comment_item;
    public static int settingsListItem = R.layout.settings_list_item;
    public static int activityChannels = R.layout.activity_channels;
    public static int activityOxfordLogin = R.layout.activity_oxford_login;
    public static int activityOxfordPreLogin = R.layout.activity_oxford_pre_login;
    public static int activityPodcast = R.layout.activity_podcast;
    public static int activityPreLogin = R.layout.activity_pre_login;
    public static int activityProLogin = R.layout.activity_pro_login;
    public static int activityProPreLogin = R.layout.activity_pro_pre_login;
    public static int activityLogin = R.layout.activity_login;
    public static int activity_main = R.layout.activity_main;
    public static int activity_slalom_pre_login = R.layout.activity_slalom_pre_login;
    public static int activity_vin_casts_pre_login = R.layout.activity_vincasts_pre_login;
    public static int category_item = R.layout.home_page_category_item;
    public static int fragment_home = R.layout.content_home;
    public static int home_item_playlist = R.layout.channels_playlist_item;
    public static int layoutFollowing = R.layout.activity_following;
    public static int layoutForgetPwd = R.layout.activity_forget_pwd;
    public static int layoutPlayHistory = R.layout.activity_play_history;
    public static int layoutPodcastItem = R.layout.following_podcast_item;
    public static int podcast_item = R.layout.home_page_podcast_item;
}
