/*
 * Turns a layout id and an inflated root view into the matching ViewDataBinding, and answers two
 * reverse lookups: root tag to layout id, and variable id to variable name. getDataBinder converts
 * the LayoutIds value to a dense index through brToLayoutIndex and requires the root view to carry
 * a tag. It then hands the index to one of two factory methods in blocks of 50, where the matching
 * case compares the tag to one fixed string and either constructs the binding or throws. The
 * View[] overload of getDataBinder accepts a single layout, index 77. Every lookup table is
 * static, is filled once by a static initializer and is only read afterwards.
 */
package com.elrinix.app.podcast;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.lifecycle.LayoutIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.ActivityGtPreLoginBinding;
import app.databinding.ActivityPlaylistListBinding;
import app.databinding.ActivityVplayerV2Binding;
import app.databinding.FailedDownloadingItemDividerBinding;
import app.databinding.MiniPlayerLayoutBinding;
import app.databinding.MenuGroupBinding;
import app.databinding.PlayerBindingImpl;
import app.databinding.DrawerHomeBindingImpl;
import app.databinding.SwipeListBinding;
import app.databinding.WebDesBinding;
import app.databinding.EpisodeItemBindingImpl;
import app.databinding.ImageTextBinding;
import app.databinding.SeekBarPanelBinding;
import app.databinding.SearchBarBindingImpl;
import app.databinding.PodcastInfoBindingImpl;
import app.databinding.ImageOnlyBindingImpl;
import app.databinding.PodcastHeaderBindingImpl;
import app.databinding.SwitchSettingBinding;
import app.databinding.MainDrawerBindingImpl;
import app.databinding.PlayerControlBinding;
import app.databinding.ProgressPanelBinding;
import app.databinding.HomePageItemBindingImpl;
import app.databinding.PodcastDescBinding;
import app.databinding.ScrollSwitchBinding;
import app.databinding.FormBinding;
import app.databinding.ActivityProLoginBinding;
import app.databinding.ChannelsPlaylistItemBinding;
import app.databinding.FragmentChannelsBinding;
import app.databinding.PlayerSpeedDialogBinding;
import app.databinding.ActivityChannelsBinding;
import app.databinding.ActivityMainBinding;
import app.databinding.ActivityProPreLoginBinding;
import app.databinding.ChannelsPodcastItemBinding;
import app.databinding.FragmentDownloadedBinding;
import app.databinding.PlaylistEpisodeLayoutBinding;
import app.databinding.ActivityChooseSettingsItemBinding;
import app.databinding.ActivityNotificationSettingsBinding;
import app.databinding.ActivitySelectPlaylistBindingImpl;
import app.databinding.ContentCreatePlaylistBinding;
import app.databinding.FragmentDownloadingBinding;
import app.databinding.PlaylistListItemBinding;
import app.databinding.ActivityCommentsBinding;
import app.databinding.ActivityOxfordLoginBinding;
import app.databinding.ActivitySettingsNewBinding;
import app.databinding.ContentHomeBinding;
import app.databinding.FragmentFollowingBinding;
import app.databinding.PodcastCommentItemLayoutBinding;
import app.databinding.ActivityDownloadsBindingImpl;
import app.databinding.ActivityOxfordPreLoginBinding;
import app.databinding.ChannelEditBinding;
import app.databinding.BaseItemBindingImpl;
import app.databinding.PlayerSectionBinding;
import app.databinding.ListRowBinding;
import app.databinding.RecyclerPageBinding;
import app.databinding.PdfPageBinding;
import app.databinding.ButtonTextImageBinding;
import app.databinding.ListItemMenuBinding;
import app.databinding.SettingsBindingImpl;
import app.databinding.RelativeTextBinding;
import app.databinding.SearchBinding;
import app.databinding.ListPageLayoutBinding;
import app.databinding.CheckRadioLayoutBinding;
import app.databinding.ButtonPairLayoutBinding;
import app.databinding.ProgressRecyclerBindingImpl;
import app.databinding.CategoryItemBindingImpl;
import app.databinding.RadioGroupBindingImpl;
import app.databinding.ProgressTitleListBindingImpl;
import app.databinding.ActivityPlaylistFromHomeBinding;
import app.databinding.ActivityVincastsPreLoginBinding;
import app.databinding.EpisodeItemDetailDialogBinding;
import app.databinding.HomePagePodcastItemBinding;
import app.databinding.TagItemLayoutBinding;
import app.databinding.ActivityForgetPwdBinding;
import app.databinding.DraggablePlayerBinding;
import app.databinding.ActivityPodcastTagListBinding;
import app.databinding.ListViewLayoutBinding;
import app.databinding.MainListBinding;
import app.databinding.RecyclerTitleBindingImpl;
import app.databinding.PodcastCardBinding;
import app.databinding.CheckableItemBindingImpl;
import app.databinding.ActivityPodcastBinding;

/**
 * Maps a layout id from LayoutIds to a binding instance, which is chosen by checking the root
 * view's tag string. Three tables must stay in step: brToLayoutIndex, the switch cases in the two
 * group methods, and LayoutIdMap.idsByTag. If a layout is added to one and not the others, lookups
 * for it quietly return null or 0, or the tag check throws.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are LayoutIds ids and values are dense indices 1..82. The value 0 is never used,
   * because get() returns it for unknown keys. The capacity of 82 matches the 82 entries, so the
   * array never grows.
   */
  private static final SparseIntArray brToLayoutIndex = new SparseIntArray(82);
  static {
    // The order of these puts sets each layout's index, and that index is the case label the
    // factory methods switch on. For example, activity_above_keyguard gets 1, and (1 - 1) / 50 is
    // 0, so getDataBinder calls createFirstGroupBinding, whose case 1 expects the tag
    // layout/activity_above_keyguard_0. SparseIntArray.put replaces the value of an existing key,
    // so all the LayoutIds values must differ. Otherwise a later put would take over an earlier
    // layout's entry.
    brToLayoutIndex.put(LayoutIds.activity_above_keyguard, 1);
    brToLayoutIndex.put(LayoutIds.activity_audio_player, 2);
    brToLayoutIndex.put(LayoutIds.activity_category, 3);
    brToLayoutIndex.put(LayoutIds.activity_cellular_control_settings, 4);
    brToLayoutIndex.put(LayoutIds.activity_channels, 5);
    brToLayoutIndex.put(LayoutIds.activity_choose_settings_item, 6);
    brToLayoutIndex.put(LayoutIds.activity_comments, 7);
    brToLayoutIndex.put(LayoutIds.activity_downloads, 8);
    brToLayoutIndex.put(LayoutIds.activity_edit_playlist, 9);
    brToLayoutIndex.put(LayoutIds.activity_episode_search, 10);
    brToLayoutIndex.put(LayoutIds.activity_favorite, 11);
    brToLayoutIndex.put(LayoutIds.activity_following, 12);
    brToLayoutIndex.put(LayoutIds.activity_forget_pwd, 13);
    brToLayoutIndex.put(LayoutIds.activity_gt_pre_login, 14);
    brToLayoutIndex.put(LayoutIds.activity_home_page, 15);
    brToLayoutIndex.put(LayoutIds.activity_input_orgnization, 16);
    brToLayoutIndex.put(LayoutIds.activity_listening_analysis, 17);
    brToLayoutIndex.put(LayoutIds.activity_login, 18);
    brToLayoutIndex.put(LayoutIds.activity_main, 19);
    brToLayoutIndex.put(LayoutIds.activity_notification_settings, 20);
    brToLayoutIndex.put(LayoutIds.activity_oxford_login, 21);
    brToLayoutIndex.put(LayoutIds.activity_oxford_pre_login, 22);
    brToLayoutIndex.put(LayoutIds.activity_pdf_reader, 23);
    brToLayoutIndex.put(LayoutIds.activity_play_history, 24);
    brToLayoutIndex.put(LayoutIds.activity_playlist, 25);
    brToLayoutIndex.put(LayoutIds.activity_playlist_from_home, 26);
    brToLayoutIndex.put(LayoutIds.activity_playlist_list, 27);
    brToLayoutIndex.put(LayoutIds.activity_podcast_comment, 28);
    brToLayoutIndex.put(LayoutIds.activity_podcast_tag_list, 29);
    brToLayoutIndex.put(LayoutIds.activity_pre_login, 30);
    brToLayoutIndex.put(LayoutIds.activity_pro_login, 31);
    brToLayoutIndex.put(LayoutIds.activity_pro_pre_login, 32);
    brToLayoutIndex.put(LayoutIds.activity_select_playlist, 33);
    brToLayoutIndex.put(LayoutIds.activity_settings_new, 34);
    brToLayoutIndex.put(LayoutIds.activity_sign_up, 35);
    brToLayoutIndex.put(LayoutIds.activity_slalom_pre_login, 36);
    brToLayoutIndex.put(LayoutIds.activity_sleep_alarm, 37);
    brToLayoutIndex.put(LayoutIds.activity_switch_language, 38);
    brToLayoutIndex.put(LayoutIds.activity_vincasts_pre_login, 39);
    brToLayoutIndex.put(LayoutIds.activity_vplayer_v2, 40);
    brToLayoutIndex.put(LayoutIds.aplayer_desc_layout, 41);
    brToLayoutIndex.put(LayoutIds.aplayer_logo_layout, 42);
    brToLayoutIndex.put(LayoutIds.channels_item_layout, 43);
    brToLayoutIndex.put(LayoutIds.channels_playlist_item, 44);
    brToLayoutIndex.put(LayoutIds.channels_podcast_item, 45);
    brToLayoutIndex.put(LayoutIds.content_create_playlist, 46);
    brToLayoutIndex.put(LayoutIds.content_home, 47);
    brToLayoutIndex.put(LayoutIds.downloaded_item_layout, 48);
    brToLayoutIndex.put(LayoutIds.downloaded_popmenu_layout, 49);
    // Index 50 is the last one the first group takes, because (50 - 1) / 50 is 0.
    brToLayoutIndex.put(LayoutIds.downloaded_sort_dialog_layout, 50);
    // Index 51 is the first one sent to the second group, because (51 - 1) / 50 is 1. Moving a
    // layout across this boundary means moving its case from one factory method to the other as
    // well.
    brToLayoutIndex.put(LayoutIds.downloading_list_item_layout, 51);
    brToLayoutIndex.put(LayoutIds.episode_item_detail_dialog, 52);
    brToLayoutIndex.put(LayoutIds.failed_downloading_item_divider, 53);
    brToLayoutIndex.put(LayoutIds.favorite_item, 54);
    brToLayoutIndex.put(LayoutIds.following_item_layout, 55);
    brToLayoutIndex.put(LayoutIds.following_podcast_item, 56);
    brToLayoutIndex.put(LayoutIds.fragment_channels, 57);
    brToLayoutIndex.put(LayoutIds.fragment_downloaded, 58);
    brToLayoutIndex.put(LayoutIds.fragment_downloading, 59);
    brToLayoutIndex.put(LayoutIds.fragment_following, 60);
    brToLayoutIndex.put(LayoutIds.fragment_search, 61);
    brToLayoutIndex.put(LayoutIds.fragment_settings, 62);
    brToLayoutIndex.put(LayoutIds.guest_redirect_external_dialog, 63);
    brToLayoutIndex.put(LayoutIds.home_page_category_item, 64);
    brToLayoutIndex.put(LayoutIds.home_page_podcast_item, 65);
    brToLayoutIndex.put(LayoutIds.mini_player_layout, 66);
    brToLayoutIndex.put(LayoutIds.no_data_placeholder_layout, 67);
    brToLayoutIndex.put(LayoutIds.notification_settings_item_layout, 68);
    brToLayoutIndex.put(LayoutIds.pdcinfo_menu_pop_layout, 69);
    brToLayoutIndex.put(LayoutIds.player_speed_dialog, 70);
    brToLayoutIndex.put(LayoutIds.playlist_episode_layout, 71);
    brToLayoutIndex.put(LayoutIds.playlist_list_item, 72);
    brToLayoutIndex.put(LayoutIds.podcast_comment_item_layout, 73);
    brToLayoutIndex.put(LayoutIds.podcastinfo_episode_item, 74);
    brToLayoutIndex.put(LayoutIds.podcastinfo_episode_loadmore, 75);
    brToLayoutIndex.put(LayoutIds.podcastinfo_header_layout, 76);
    // Index 77 is the only one that also has a case in the View[] overload of getDataBinder.
    // Renumbering it means changing that switch as well as the one in createSecondGroupBinding.
    brToLayoutIndex.put(LayoutIds.section_group_layout, 77);
    brToLayoutIndex.put(LayoutIds.tag_item_layout, 78);
    brToLayoutIndex.put(LayoutIds.vplayer_menu_dialog, 79);
    // Entries 1 to 80 follow the alphabetical order of the layout names; the two puts below sit
    // outside that order.
    brToLayoutIndex.put(LayoutIds.vplayer_speed_dialog, 80);
    // 82 is the highest index. It must not exceed 100 without adding a third group method and a
    // matching case in the dispatch switch.
    brToLayoutIndex.put(LayoutIds.activity_podcast, 81);
    // For index 82, (82 - 1) / 50 is 1, so seek_bar_panel is built by case 82 of
    // createSecondGroupBinding.
    brToLayoutIndex.put(LayoutIds.seek_bar_panel, 82);
  }

  /**
   * Builds the binding for indices 1 to 50. Each case calls equals on the string literal with tag
   * as the argument, so a tag of another type or with other text fails the match and reaches the
   * throw. No case falls through, since every case either returns or throws. internalId is the
   * dense index, not the LayoutIds value, and component and view go to the binding constructor as
   * received.
   */
  private final ViewDataBinding createFirstGroupBinding(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // internalId comes from brToLayoutIndex, so these labels must equal the numbers put there. A
    // layout put at 5 must be handled by case 5 in this method.
    switch(internalId) {
      case 1: {
        // The tag must match exactly, including the layout/ prefix and the _0 suffix, so a root
        // tagged layout/activity_above_keyguard with no suffix throws. The binding class built
        // here does not share the layout's name, so this case is the only place that links the
        // two.
        if ("layout/activity_above_keyguard_0".equals(tag)) {
            return new DraggablePlayerBinding(component, view);
        }
        // String concatenation renders the tag through its toString, so a tag of any type still
        // appears in the message.
        throw new IllegalArgumentException("The tag for activity_above_keyguard is invalid. Received: " + tag);
      }
      case 2: {
        if ("layout/activity_audio_player_0".equals(tag)) {
            return new PlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_audio_player is invalid. Received: " + tag);
      }
      case 3: {
        if ("layout/activity_category_0".equals(tag)) {
            return new MainDrawerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_category is invalid. Received: " + tag);
      }
      case 4: {
        if ("layout/activity_cellular_control_settings_0".equals(tag)) {
            return new ScrollSwitchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cellular_control_settings is invalid. Received: " + tag);
      }
      case 5: {
        if ("layout/activity_channels_0".equals(tag)) {
            return new ActivityChannelsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_channels is invalid. Received: " + tag);
      }
      case 6: {
        if ("layout/activity_choose_settings_item_0".equals(tag)) {
            return new ActivityChooseSettingsItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_choose_settings_item is invalid. Received: " + tag);
      }
      case 7: {
        if ("layout/activity_comments_0".equals(tag)) {
            return new ActivityCommentsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_comments is invalid. Received: " + tag);
      }
      case 8: {
        if ("layout/activity_downloads_0".equals(tag)) {
            return new ActivityDownloadsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_downloads is invalid. Received: " + tag);
      }
      case 9: {
        if ("layout/activity_edit_playlist_0".equals(tag)) {
            return new RecyclerPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_playlist is invalid. Received: " + tag);
      }
      case 10: {
        if ("layout/activity_episode_search_0".equals(tag)) {
            return new SearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_episode_search is invalid. Received: " + tag);
      }
      case 11: {
        if ("layout/activity_favorite_0".equals(tag)) {
            return new MainListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_favorite is invalid. Received: " + tag);
      }
      case 12: {
        if ("layout/activity_following_0".equals(tag)) {
            // ProgressTitleListBindingImpl is also built by case 80 for vplayer_speed_dialog. Two
            // layouts therefore yield bindings of the same class, and the binding's class alone
            // does not tell them apart.
            return new ProgressTitleListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_following is invalid. Received: " + tag);
      }
      case 13: {
        if ("layout/activity_forget_pwd_0".equals(tag)) {
            return new ActivityForgetPwdBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_forget_pwd is invalid. Received: " + tag);
      }
      case 14: {
        if ("layout/activity_gt_pre_login_0".equals(tag)) {
            return new ActivityGtPreLoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_gt_pre_login is invalid. Received: " + tag);
      }
      case 15: {
        if ("layout/activity_home_page_0".equals(tag)) {
            return new DrawerHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_home_page is invalid. Received: " + tag);
      }
      case 16: {
        if ("layout/activity_input_orgnization_0".equals(tag)) {
            return new SearchBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_input_orgnization is invalid. Received: " + tag);
      }
      case 17: {
        if ("layout/activity_listening_analysis_0".equals(tag)) {
            return new PlayerControlBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_listening_analysis is invalid. Received: " + tag);
      }
      case 18: {
        if ("layout/activity_login_0".equals(tag)) {
            return new FormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      // For example, getDataBinder with LayoutIds.activity_main looks up 19, computes (19 - 1) /
      // 50 = 0 and arrives here. A root tagged layout/activity_main_0 yields ActivityMainBinding.
      // A root tagged layout/content_home_0 throws, even though that tag is valid for case 47.
      case 19: {
        if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case 20: {
        if ("layout/activity_notification_settings_0".equals(tag)) {
            return new ActivityNotificationSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notification_settings is invalid. Received: " + tag);
      }
      case 21: {
        if ("layout/activity_oxford_login_0".equals(tag)) {
            return new ActivityOxfordLoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_oxford_login is invalid. Received: " + tag);
      }
      case 22: {
        if ("layout/activity_oxford_pre_login_0".equals(tag)) {
            return new ActivityOxfordPreLoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_oxford_pre_login is invalid. Received: " + tag);
      }
      case 23: {
        if ("layout/activity_pdf_reader_0".equals(tag)) {
            return new PdfPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pdf_reader is invalid. Received: " + tag);
      }
      case 24: {
        if ("layout/activity_play_history_0".equals(tag)) {
            return new ListPageLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_play_history is invalid. Received: " + tag);
      }
      case 25: {
        if ("layout/activity_playlist_0".equals(tag)) {
            return new ProgressRecyclerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_playlist is invalid. Received: " + tag);
      }
      case 26: {
        if ("layout/activity_playlist_from_home_0".equals(tag)) {
            return new ActivityPlaylistFromHomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_playlist_from_home is invalid. Received: " + tag);
      }
      case 27: {
        if ("layout/activity_playlist_list_0".equals(tag)) {
            return new ActivityPlaylistListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_playlist_list is invalid. Received: " + tag);
      }
      case 28: {
        if ("layout/activity_podcast_comment_0".equals(tag)) {
            return new SwipeListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_podcast_comment is invalid. Received: " + tag);
      }
      case 29: {
        if ("layout/activity_podcast_tag_list_0".equals(tag)) {
            return new ActivityPodcastTagListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_podcast_tag_list is invalid. Received: " + tag);
      }
      case 30: {
        if ("layout/activity_pre_login_0".equals(tag)) {
            return new ProgressPanelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pre_login is invalid. Received: " + tag);
      }
      case 31: {
        if ("layout/activity_pro_login_0".equals(tag)) {
            return new ActivityProLoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pro_login is invalid. Received: " + tag);
      }
      case 32: {
        if ("layout/activity_pro_pre_login_0".equals(tag)) {
            return new ActivityProPreLoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pro_pre_login is invalid. Received: " + tag);
      }
      case 33: {
        if ("layout/activity_select_playlist_0".equals(tag)) {
            return new ActivitySelectPlaylistBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_playlist is invalid. Received: " + tag);
      }
      case 34: {
        if ("layout/activity_settings_new_0".equals(tag)) {
            return new ActivitySettingsNewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings_new is invalid. Received: " + tag);
      }
      case 35: {
        if ("layout/activity_sign_up_0".equals(tag)) {
            return new ChannelEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sign_up is invalid. Received: " + tag);
      }
      case 36: {
        if ("layout/activity_slalom_pre_login_0".equals(tag)) {
            return new ButtonTextImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_slalom_pre_login is invalid. Received: " + tag);
      }
      case 37: {
        if ("layout/activity_sleep_alarm_0".equals(tag)) {
            return new ListViewLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sleep_alarm is invalid. Received: " + tag);
      }
      case 38: {
        if ("layout/activity_switch_language_0".equals(tag)) {
            return new RecyclerTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_switch_language is invalid. Received: " + tag);
      }
      case 39: {
        if ("layout/activity_vincasts_pre_login_0".equals(tag)) {
            return new ActivityVincastsPreLoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_vincasts_pre_login is invalid. Received: " + tag);
      }
      case 40: {
        if ("layout/activity_vplayer_v2_0".equals(tag)) {
            return new ActivityVplayerV2Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_vplayer_v2 is invalid. Received: " + tag);
      }
      case 41: {
        if ("layout/aplayer_desc_layout_0".equals(tag)) {
            return new WebDesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for aplayer_desc_layout is invalid. Received: " + tag);
      }
      case 42: {
        if ("layout/aplayer_logo_layout_0".equals(tag)) {
            return new ImageOnlyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for aplayer_logo_layout is invalid. Received: " + tag);
      }
      case 43: {
        if ("layout/channels_item_layout_0".equals(tag)) {
            return new PodcastCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for channels_item_layout is invalid. Received: " + tag);
      }
      case 44: {
        if ("layout/channels_playlist_item_0".equals(tag)) {
            return new ChannelsPlaylistItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for channels_playlist_item is invalid. Received: " + tag);
      }
      case 45: {
        if ("layout/channels_podcast_item_0".equals(tag)) {
            return new ChannelsPodcastItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for channels_podcast_item is invalid. Received: " + tag);
      }
      case 46: {
        if ("layout/content_create_playlist_0".equals(tag)) {
            return new ContentCreatePlaylistBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for content_create_playlist is invalid. Received: " + tag);
      }
      case 47: {
        if ("layout/content_home_0".equals(tag)) {
            return new ContentHomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for content_home is invalid. Received: " + tag);
      }
      case 48: {
        if ("layout/downloaded_item_layout_0".equals(tag)) {
            return new BaseItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for downloaded_item_layout is invalid. Received: " + tag);
      }
      case 49: {
        if ("layout/downloaded_popmenu_layout_0".equals(tag)) {
            return new ListItemMenuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for downloaded_popmenu_layout is invalid. Received: " + tag);
      }
      // Case 50 is the last label this method handles; index 51 and above are routed to
      // createSecondGroupBinding instead.
      case 50: {
        if ("layout/downloaded_sort_dialog_layout_0".equals(tag)) {
            return new CheckRadioLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for downloaded_sort_dialog_layout is invalid. Received: " + tag);
      }
    }
    // getDataBinder calls this method only with indices 1 to 50, and each of them has a case
    // above. From that caller this null is therefore never returned; it is reached only for an
    // internalId outside that range.
    return null;
  }

  /**
   * Handles indices 51..82, which getDataBinder routes here with (index - 1) / 50 == 1. It follows
   * the same tag rule as the first group: exact match or IllegalArgumentException.
   */
  private final ViewDataBinding createSecondGroupBinding(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // The labels here are the dense indices 51 to 82 from brToLayoutIndex, not offsets within the
    // group. Case 51, not case 1, is the first layout of this block.
    switch(internalId) {
      case 51: {
        if ("layout/downloading_list_item_layout_0".equals(tag)) {
            return new CheckableItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for downloading_list_item_layout is invalid. Received: " + tag);
      }
      case 52: {
        if ("layout/episode_item_detail_dialog_0".equals(tag)) {
            return new EpisodeItemDetailDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for episode_item_detail_dialog is invalid. Received: " + tag);
      }
      case 53: {
        if ("layout/failed_downloading_item_divider_0".equals(tag)) {
            return new FailedDownloadingItemDividerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for failed_downloading_item_divider is invalid. Received: " + tag);
      }
      case 54: {
        if ("layout/favorite_item_0".equals(tag)) {
            return new EpisodeItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for favorite_item is invalid. Received: " + tag);
      }
      case 55: {
        if ("layout/following_item_layout_0".equals(tag)) {
            return new PodcastHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for following_item_layout is invalid. Received: " + tag);
      }
      case 56: {
        // For example, LayoutIds.following_podcast_item maps to 56, and (56 - 1) / 50 is 1, so
        // this case is reached. With the tag layout/following_podcast_item_0 it builds
        // HomePageItemBindingImpl.
        if ("layout/following_podcast_item_0".equals(tag)) {
            return new HomePageItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for following_podcast_item is invalid. Received: " + tag);
      }
      case 57: {
        if ("layout/fragment_channels_0".equals(tag)) {
            return new FragmentChannelsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_channels is invalid. Received: " + tag);
      }
      case 58: {
        if ("layout/fragment_downloaded_0".equals(tag)) {
            return new FragmentDownloadedBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_downloaded is invalid. Received: " + tag);
      }
      case 59: {
        if ("layout/fragment_downloading_0".equals(tag)) {
            return new FragmentDownloadingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_downloading is invalid. Received: " + tag);
      }
      case 60: {
        if ("layout/fragment_following_0".equals(tag)) {
            return new FragmentFollowingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_following is invalid. Received: " + tag);
      }
      case 61: {
        if ("layout/fragment_search_0".equals(tag)) {
            return new PlayerSectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
      }
      case 62: {
        if ("layout/fragment_settings_0".equals(tag)) {
            return new SettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
      }
      case 63: {
        if ("layout/guest_redirect_external_dialog_0".equals(tag)) {
            return new ButtonPairLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for guest_redirect_external_dialog is invalid. Received: " + tag);
      }
      case 64: {
        if ("layout/home_page_category_item_0".equals(tag)) {
            return new CategoryItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_page_category_item is invalid. Received: " + tag);
      }
      case 65: {
        if ("layout/home_page_podcast_item_0".equals(tag)) {
            return new HomePagePodcastItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_page_podcast_item is invalid. Received: " + tag);
      }
      case 66: {
        if ("layout/mini_player_layout_0".equals(tag)) {
            return new MiniPlayerLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for mini_player_layout is invalid. Received: " + tag);
      }
      case 67: {
        if ("layout/no_data_placeholder_layout_0".equals(tag)) {
            return new ImageTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for no_data_placeholder_layout is invalid. Received: " + tag);
      }
      case 68: {
        if ("layout/notification_settings_item_layout_0".equals(tag)) {
            return new SwitchSettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for notification_settings_item_layout is invalid. Received: " + tag);
      }
      case 69: {
        if ("layout/pdcinfo_menu_pop_layout_0".equals(tag)) {
            return new PodcastDescBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pdcinfo_menu_pop_layout is invalid. Received: " + tag);
      }
      case 70: {
        if ("layout/player_speed_dialog_0".equals(tag)) {
            return new PlayerSpeedDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for player_speed_dialog is invalid. Received: " + tag);
      }
      case 71: {
        if ("layout/playlist_episode_layout_0".equals(tag)) {
            return new PlaylistEpisodeLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for playlist_episode_layout is invalid. Received: " + tag);
      }
      case 72: {
        if ("layout/playlist_list_item_0".equals(tag)) {
            return new PlaylistListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for playlist_list_item is invalid. Received: " + tag);
      }
      case 73: {
        if ("layout/podcast_comment_item_layout_0".equals(tag)) {
            return new PodcastCommentItemLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for podcast_comment_item_layout is invalid. Received: " + tag);
      }
      case 74: {
        if ("layout/podcastinfo_episode_item_0".equals(tag)) {
            return new ListRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for podcastinfo_episode_item is invalid. Received: " + tag);
      }
      case 75: {
        if ("layout/podcastinfo_episode_loadmore_0".equals(tag)) {
            return new RelativeTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for podcastinfo_episode_loadmore is invalid. Received: " + tag);
      }
      case 76: {
        if ("layout/podcastinfo_header_layout_0".equals(tag)) {
            return new PodcastInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for podcastinfo_header_layout is invalid. Received: " + tag);
      }
      case 77: {
        if ("layout/section_group_layout_0".equals(tag)) {
            // Unlike every other case, this one wraps the single view in a one-element array and
            // calls the View[] constructor, the same one the array overload of getDataBinder uses.
            // Both paths therefore build RadioGroupBindingImpl through one constructor.
            return new RadioGroupBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for section_group_layout is invalid. Received: " + tag);
      }
      case 78: {
        if ("layout/tag_item_layout_0".equals(tag)) {
            return new TagItemLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for tag_item_layout is invalid. Received: " + tag);
      }
      case 79: {
        if ("layout/vplayer_menu_dialog_0".equals(tag)) {
            return new MenuGroupBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for vplayer_menu_dialog is invalid. Received: " + tag);
      }
      case 80: {
        if ("layout/vplayer_speed_dialog_0".equals(tag)) {
            // This is the same class that case 12 builds, here for a different layout and tag.
            return new ProgressTitleListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vplayer_speed_dialog is invalid. Received: " + tag);
      }
      case 81: {
        if ("layout/activity_podcast_0".equals(tag)) {
            // activity_podcast sits at 81 rather than in alphabetical order. Only its number has
            // to agree with brToLayoutIndex, and its tag with LayoutIdMap.
            return new ActivityPodcastBinding(component, view);
        }
        // This is thrown only when the index is 81 but the tag differs, for example when
        // LayoutIds.activity_podcast is passed with a root that carries a tag from another layout.
        throw new IllegalArgumentException("The tag for activity_podcast is invalid. Received: " + tag);
      }
      case 82: {
        if ("layout/seek_bar_panel_0".equals(tag)) {
            return new SeekBarPanelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for seek_bar_panel is invalid. Received: " + tag);
      }
    }
    // Reached for an index in 51..100 with no case. Indices 83..100 would land here and yield null
    // if brToLayoutIndex grew without a matching case.
    return null;
  }

  /**
   * Resolves layoutId in two steps: brToLayoutIndex gives the dense index, then a group method
   * checks the tag and builds the binding. It returns null when layoutId was never put in
   * brToLayoutIndex. A known layout whose root has a missing or mismatched tag throws instead of
   * returning null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, which is why the indices start at 1 and why
    // the check below tests for more than 0. For example, LayoutIds.seek_bar_panel gives 82, and
    // any id that was never put gives 0.
    int localizedLayoutId = brToLayoutIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known, so a root with no tag under an unknown
      // layoutId returns null rather than throwing.
      final Object tag = view.getTag();
      if(tag == null) {
        // For a known layout, an untagged root is an error rather than a null result. It raises a
        // RuntimeException, whereas a tag that is present but mismatched raises
        // IllegalArgumentException in the group methods.
        throw new RuntimeException("view must have a tag");
      }
      // layouts are split into groups of 50 per factory method
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          // This passes the dense index, not layoutId, because the case labels in
          // createFirstGroupBinding are those indices. The tag goes along as read, so the group
          // method can both match it and quote it in an error.
          return createFirstGroupBinding(component, view, localizedLayoutId, tag);
        }
        case 1: {
          // This is the same hand-off for indices 51 and up. Nothing here catches, so an
          // IllegalArgumentException thrown inside the group method reaches the caller unchanged.
          return createSecondGroupBinding(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for any layoutId without an index, and for any index whose group has no case in the
    // switch above.
    return null;
  }

  /**
   * Builds a binding from several root views, but only for section_group_layout. Every other
   * layout returns null here, even one the single-view overload would build.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This check comes first, so the views[0] access below never runs on a null or empty array,
    // and such input returns null without touching brToLayoutIndex.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = brToLayoutIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read and compared; the tags of views[1] onward are not read
      // here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The index is switched on directly, with no split into groups, since a single index is
      // handled. For example, LayoutIds.seek_bar_panel maps to 82, has no case here, and the
      // method returns null.
      switch(localizedLayoutId) {
        case 77: {
          if ("layout/section_group_layout_0".equals(tag)) {
            // The whole array is passed on, so the binding receives every root view, not only the
            // one whose tag was checked.
            return new RadioGroupBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for section_group_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached for an unknown layoutId and for every known layout other than section_group_layout.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds exactly one mapper, which matches the initial capacity of 1.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is needed because that mapper has the same simple name as this
    // class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that was never put, so only ids 0 to 5 yield a name
    // and any other id returns null.
    String tmpVal = BindingNames.namesById.get(localId);
    return tmpVal;
  }

  @Override
  public int getLayoutId(String tag) {
    // Because of this early return, a call with a null tag never triggers loading of LayoutIdMap.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.idsByTag.get(tag);
    // The null test has to come before unboxing: returning tmpVal straight as an int would throw
    // NullPointerException for a tag that is not in the map. 0 is the same "no layout" value that
    // brToLayoutIndex returns for a missing key.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * A holder for the variable-name table, with no members besides it. Its static block runs the
   * first time namesById is read, which in this class happens only inside convertBrIdToString, so
   * the names are built on that first call.
   */
  private abstract static class BindingNames {
    /**
     * The capacity of 6 matches the six ids 0 to 5, which start at 0 and leave no gaps.
     */
    final static SparseArray<String> namesById = new SparseArray<String>(6);

    static {
      // Id 0 maps to _all, and ids 1 to 5 follow in alphabetical order of their names.
      namesById.put(0, "_all");
      namesById.put(1, "cate");
      namesById.put(2, "downloadedCount");
      namesById.put(3, "item");
      namesById.put(4, "podcast");
      namesById.put(5, "vm");
    }
  }


  /**
   * Maps each root-view tag back to its LayoutIds layout id. Every tag string here must equal
   * the string checked in the matching switch case. Otherwise getLayoutId returns an id whose
   * binder then throws IllegalArgumentException on the same tag.
   */
  private abstract static class LayoutIdMap {
    /**
     * An initial capacity of 82 rounds up to a table of 128 slots. With the default load factor of
     * 0.75 the resize threshold is 96, so the 82 entries fit without rehashing.
     */
    final static HashMap<String, Integer> idsByTag = new HashMap<String, Integer>(82);

    static {
      // This block runs the first time getLayoutId looks up a non-null tag. Each key is layout/
      // plus the layout name plus _0, and each value is a LayoutIds constant that is also put in
      // brToLayoutIndex. Resolving a tag here and passing the result to getDataBinder leads back
      // to the same tag check: layout/activity_above_keyguard_0 gives
      // LayoutIds.activity_above_keyguard, then index 1, then case 1.
      idsByTag.put("layout/activity_above_keyguard_0", LayoutIds.activity_above_keyguard);
      idsByTag.put("layout/activity_audio_player_0", LayoutIds.activity_audio_player);
      idsByTag.put("layout/activity_category_0", LayoutIds.activity_category);
      idsByTag.put("layout/activity_cellular_control_settings_0", LayoutIds.activity_cellular_control_settings);
      idsByTag.put("layout/activity_channels_0", LayoutIds.activity_channels);
      idsByTag.put("layout/activity_choose_settings_item_0", LayoutIds.activity_choose_settings_item);
      idsByTag.put("layout/activity_comments_0", LayoutIds.activity_comments);
      idsByTag.put("layout/activity_downloads_0", LayoutIds.activity_downloads);
      idsByTag.put("layout/activity_edit_playlist_0", LayoutIds.activity_edit_playlist);
      idsByTag.put("layout/activity_episode_search_0", LayoutIds.activity_episode_search);
      idsByTag.put("layout/activity_favorite_0", LayoutIds.activity_favorite);
      idsByTag.put("layout/activity_following_0", LayoutIds.activity_following);
      idsByTag.put("layout/activity_forget_pwd_0", LayoutIds.activity_forget_pwd);
      idsByTag.put("layout/activity_gt_pre_login_0", LayoutIds.activity_gt_pre_login);
      idsByTag.put("layout/activity_home_page_0", LayoutIds.activity_home_page);
      idsByTag.put("layout/activity_input_orgnization_0", LayoutIds.activity_input_orgnization);
      idsByTag.put("layout/activity_listening_analysis_0", LayoutIds.activity_listening_analysis);
      idsByTag.put("layout/activity_login_0", LayoutIds.activity_login);
      idsByTag.put("layout/activity_main_0", LayoutIds.activity_main);
      idsByTag.put("layout/activity_notification_settings_0", LayoutIds.activity_notification_settings);
      idsByTag.put("layout/activity_oxford_login_0", LayoutIds.activity_oxford_login);
      idsByTag.put("layout/activity_oxford_pre_login_0", LayoutIds.activity_oxford_pre_login);
      idsByTag.put("layout/activity_pdf_reader_0", LayoutIds.activity_pdf_reader);
      idsByTag.put("layout/activity_play_history_0", LayoutIds.activity_play_history);
      idsByTag.put("layout/activity_playlist_0", LayoutIds.activity_playlist);
      idsByTag.put("layout/activity_playlist_from_home_0", LayoutIds.activity_playlist_from_home);
      idsByTag.put("layout/activity_playlist_list_0", LayoutIds.activity_playlist_list);
      idsByTag.put("layout/activity_podcast_comment_0", LayoutIds.activity_podcast_comment);
      idsByTag.put("layout/activity_podcast_tag_list_0", LayoutIds.activity_podcast_tag_list);
      idsByTag.put("layout/activity_pre_login_0", LayoutIds.activity_pre_login);
      idsByTag.put("layout/activity_pro_login_0", LayoutIds.activity_pro_login);
      idsByTag.put("layout/activity_pro_pre_login_0", LayoutIds.activity_pro_pre_login);
      idsByTag.put("layout/activity_select_playlist_0", LayoutIds.activity_select_playlist);
      idsByTag.put("layout/activity_settings_new_0", LayoutIds.activity_settings_new);
      idsByTag.put("layout/activity_sign_up_0", LayoutIds.activity_sign_up);
      idsByTag.put("layout/activity_slalom_pre_login_0", LayoutIds.activity_slalom_pre_login);
      idsByTag.put("layout/activity_sleep_alarm_0", LayoutIds.activity_sleep_alarm);
      idsByTag.put("layout/activity_switch_language_0", LayoutIds.activity_switch_language);
      idsByTag.put("layout/activity_vincasts_pre_login_0", LayoutIds.activity_vincasts_pre_login);
      idsByTag.put("layout/activity_vplayer_v2_0", LayoutIds.activity_vplayer_v2);
      idsByTag.put("layout/aplayer_desc_layout_0", LayoutIds.aplayer_desc_layout);
      idsByTag.put("layout/aplayer_logo_layout_0", LayoutIds.aplayer_logo_layout);
      idsByTag.put("layout/channels_item_layout_0", LayoutIds.channels_item_layout);
      idsByTag.put("layout/channels_playlist_item_0", LayoutIds.channels_playlist_item);
      idsByTag.put("layout/channels_podcast_item_0", LayoutIds.channels_podcast_item);
      idsByTag.put("layout/content_create_playlist_0", LayoutIds.content_create_playlist);
      idsByTag.put("layout/content_home_0", LayoutIds.content_home);
      idsByTag.put("layout/downloaded_item_layout_0", LayoutIds.downloaded_item_layout);
      idsByTag.put("layout/downloaded_popmenu_layout_0", LayoutIds.downloaded_popmenu_layout);
      idsByTag.put("layout/downloaded_sort_dialog_layout_0", LayoutIds.downloaded_sort_dialog_layout);
      idsByTag.put("layout/downloading_list_item_layout_0", LayoutIds.downloading_list_item_layout);
      idsByTag.put("layout/episode_item_detail_dialog_0", LayoutIds.episode_item_detail_dialog);
      idsByTag.put("layout/failed_downloading_item_divider_0", LayoutIds.failed_downloading_item_divider);
      idsByTag.put("layout/favorite_item_0", LayoutIds.favorite_item);
      idsByTag.put("layout/following_item_layout_0", LayoutIds.following_item_layout);
      idsByTag.put("layout/following_podcast_item_0", LayoutIds.following_podcast_item);
      idsByTag.put("layout/fragment_channels_0", LayoutIds.fragment_channels);
      idsByTag.put("layout/fragment_downloaded_0", LayoutIds.fragment_downloaded);
      idsByTag.put("layout/fragment_downloading_0", LayoutIds.fragment_downloading);
      idsByTag.put("layout/fragment_following_0", LayoutIds.fragment_following);
      idsByTag.put("layout/fragment_search_0", LayoutIds.fragment_search);
      idsByTag.put("layout/fragment_settings_0", LayoutIds.fragment_settings);
      idsByTag.put("layout/guest_redirect_external_dialog_0", LayoutIds.guest_redirect_external_dialog);
      idsByTag.put("layout/home_page_category_item_0", LayoutIds.home_page_category_item);
      idsByTag.put("layout/home_page_podcast_item_0", LayoutIds.home_page_podcast_item);
      idsByTag.put("layout/mini_player_layout_0", LayoutIds.mini_player_layout);
      idsByTag.put("layout/no_data_placeholder_layout_0", LayoutIds.no_data_placeholder_layout);
      idsByTag.put("layout/notification_settings_item_layout_0", LayoutIds.notification_settings_item_layout);
      idsByTag.put("layout/pdcinfo_menu_pop_layout_0", LayoutIds.pdcinfo_menu_pop_layout);
      idsByTag.put("layout/player_speed_dialog_0", LayoutIds.player_speed_dialog);
      idsByTag.put("layout/playlist_episode_layout_0", LayoutIds.playlist_episode_layout);
      idsByTag.put("layout/playlist_list_item_0", LayoutIds.playlist_list_item);
      idsByTag.put("layout/podcast_comment_item_layout_0", LayoutIds.podcast_comment_item_layout);
      idsByTag.put("layout/podcastinfo_episode_item_0", LayoutIds.podcastinfo_episode_item);
      idsByTag.put("layout/podcastinfo_episode_loadmore_0", LayoutIds.podcastinfo_episode_loadmore);
      idsByTag.put("layout/podcastinfo_header_layout_0", LayoutIds.podcastinfo_header_layout);
      // This tag resolves to the one layout whose binding can also be built from a View[].
      idsByTag.put("layout/section_group_layout_0", LayoutIds.section_group_layout);
      idsByTag.put("layout/tag_item_layout_0", LayoutIds.tag_item_layout);
      idsByTag.put("layout/vplayer_menu_dialog_0", LayoutIds.vplayer_menu_dialog);
      idsByTag.put("layout/vplayer_speed_dialog_0", LayoutIds.vplayer_speed_dialog);
      // These last two entries mirror the out-of-order indices 81 and 82. HashMap lookup does not
      // depend on insertion order, so their place in this list has no effect.
      idsByTag.put("layout/activity_podcast_0", LayoutIds.activity_podcast);
      // After this put the map holds 82 keys, one for each index in brToLayoutIndex. A repeated
      // key would replace the earlier value and leave fewer entries than indices.
      idsByTag.put("layout/seek_bar_panel_0", LayoutIds.seek_bar_panel);
    }
  }
}
