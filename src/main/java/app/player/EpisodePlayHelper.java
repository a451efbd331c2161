/*
 * Static helpers for the player that decide where an episode plays from and that save playback
 * state. The source is a downloaded file if the download state is SUCCESS and the file still
 * exists. Otherwise it is a remote URL, with an access_token query added for hosts that pass the
 * suffix check. The last-played list and the current episode id are stored in preferences under
 * two shared keys: saveLastPlayList and saveCurrentEpisodeId write them, and getLastPlayHistory
 * reads them back. Play positions and played flags go through PodcastDao, and every logged URL
 * first passes through maskToken.
 */
package app.player;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.http.HttpHandler;
import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.PlayingStats;
import com.elrinix.app.podcast.player.LastPlayHistory;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Locale;

import app.util.AppUtils;
import app.util.GsonHelper;
import app.util.PreferenceUtils;
import dao.PodcastDao;
import logging.Logs;

/**
 * Has only static methods and no fields, so no state carries over between calls.
 */
public abstract class EpisodePlayHelper {

    public static void clearPlayPosition(String epsId) {
        Logs.error("clearPlayPos : " + epsId);
        PodcastDao.getInstance().deletePlayPosition(epsId);
    }

    /**
     * Returns a path only when the download state is SUCCESS and the file exists on disk. It
     * returns null for a null episode, for any other state, or for a missing file. The save path
     * stored on the episode is tried first, and AppUtils builds one from the podcast id if that is
     * empty.
     */
    public static String getLocalFilePath(Episode episode) {
        String path = null;
        String filePath = null;
        if (episode != null) {
            HttpHandler.State state = episode.getState();
            if (state == HttpHandler.State.SUCCESS) {
                filePath = episode.getFileSavePath();
                if (TextUtils.isEmpty(filePath)) {
                    filePath = AppUtils.getEpisodeFilePath(App.context, episode, episode.getPodcast_id());
                }
                if (!TextUtils.isEmpty(filePath)) {
                    File file = new File(filePath);
                    if (file.exists()) {
                        path = filePath;
                    } else {
                        // The state says downloaded but the file is gone, so the method returns
                        // null and callers fall back to a remote URL.
                        Logs.error("download is lost");
                    }
                }
            }
        }
        return path;
    }

    /**
     * A null or empty list gives null, not an empty array; otherwise the ids keep the list's
     * order.
     */
    public static String[] getEpisodeIds(List<Episode> episodes) {
        if (episodes != null && episodes.size() > 0) {
            String[] epids = new String[episodes.size()];
            for (int i = 0; i < episodes.size(); i++) {
                epids[i] = episodes.get(i).getId();
            }
            return epids;
        } else {
            return null;
        }
    }

    /**
     * Reads back what saveLastPlayList and saveCurrentEpisodeId stored. A history is built only
     * when a current id exists, and its id list is null if no JSON was saved. Example: only the
     * current key set gives LastPlayHistory(id, null); with neither key set, the method returns
     * null.
     */
    public static LastPlayHistory getLastPlayHistory(Context context) {
        String epId = PreferenceUtils.getString(context, "last_playing_list_current", null);
        String json = PreferenceUtils.getString(context, "last_playing_data_list_all", null);
        String[] list = null;
        if (json != null) {
            list = GsonHelper.fromJson(json, String[].class);
        }
        LastPlayHistory history = null;
        if (epId != null) {
            history = new LastPlayHistory(epId, list);
        }
        Logs.info("get last playlist json = %s", json);
        return history;
    }


    /**
     * 通过Episode对象获取播放地址
     */
    public static String getEpisodePath(Episode episode, Context context) {
        HttpHandler.State state = episode.getState();
        String path = null;
        if (state == HttpHandler.State.SUCCESS) {
            path = getLocalFilePath(episode);
        }
        if (path == null) {
            path = episode.getMedia_url();
            if (isElrinixUrl(path) && !isM3u8Url(path)) {
                path = path + "?access_token=" + PreferenceUtils.getAccessToken(context);
            }
        }
        Logs.debug("The episode path = %s", maskToken(path));
        return path;
    }

    /**
     * 获取Episode的播放url
     */
    public static String getPlayUrl(Episode episode, Context context) {
        Logs.info("get play url = %s, media url = %s", episode.getPlayerUrl(), episode.getMedia_url());
        //本地是否有播放文件
        String playUrl = null;
        HttpHandler.State state = episode.getState();
        if (state == HttpHandler.State.SUCCESS) {
            // 有本地文件直接使用文件
            String mLocalFilePath = episode.getFileSavePath();
            if (TextUtils.isEmpty(mLocalFilePath)) {
                mLocalFilePath = AppUtils.getEpisodeFilePath(context, episode,
                        episode.getPodcast_id());
            }
            File playFile = new File(mLocalFilePath);
            if (playFile.exists()) {
                playUrl = mLocalFilePath;
            }
        }
        // Reached when the state is not SUCCESS or the resolved file does not exist.
        if (playUrl == null) {
            String url = episode.getPlayerUrl();
            if (!TextUtils.isEmpty(url)) {
                //使用带access_token的url
                url = url + "?access_token=" + PreferenceUtils.getAccessToken(context);
                playUrl = url;
            }
            //如果播放地址url为空
            if (playUrl == null) {
                //使用media_url地址
                String media = episode.getMedia_url();
                if (isElrinixUrl(media)) {
                    if (episode.isPremium()) {
                        media = media + "?access_token=" + PreferenceUtils.getAccessToken(context);
                    }
                }
                playUrl = media;
            }
        }

        Logs.debug("The episode play path = %s", maskToken(playUrl));
        return playUrl;
    }

    /**
     * Unlike getEpisodePath, ignores local downloads and adds the token to .m3u8 URLs as well,
     * using the application-wide context.
     */
    public static String getMediaUrlWithToken(Episode episode) {
        String playUrl = episode.getMedia_url();
        if (isElrinixUrl(playUrl)) {
            //使用带access_token的url
            playUrl = playUrl + "?access_token=" + PreferenceUtils.getAccessToken(App.context);
        }
        return playUrl;
    }

    /**
     * Matching uses the exact, case-sensitive ending of the string. So a null or empty URL, an
     * unknown extension, or text after the extension all give the empty string.
     */
    public static String getSubtitleMimeType(String subtitleUrl) {
        String mimeType = "";
        if (TextUtils.isEmpty(subtitleUrl)) {
            return mimeType;
        }
        if (subtitleUrl.endsWith(".srt")) {
            mimeType = "application/x-subrip";
        } else if (subtitleUrl.endsWith(".xml")) {
            mimeType = "application/ttml+xml";
        } else if (subtitleUrl.endsWith(".vtt")) {
            mimeType = "text/vtt";
        } else if (subtitleUrl.endsWith(".ass")) {
            mimeType = "text/x-ssa";
        }
        Logs.info("get subtitle url mime types = %s", mimeType);
        return mimeType;
    }

    /**
     * Adds the token to the subtitle URL only for a matching host; a null subtitle URL fails the
     * host check and is returned as null.
     */
    public static String getCastSubtitleUrl(Episode episode) {
        String media = episode.getSubtitleUrl();
        if (isElrinixUrl(media)) {
            media = media + "?access_token=" + PreferenceUtils.getAccessToken(App.context);
        }
        Logs.debug("The episode path for cast = %s", maskToken(media));
        return media;
    }

    /**
     * Only the all-lowercase and all-uppercase spellings match, and anything after the extension
     * prevents a match.
     */
    public static boolean isM3u8Url(String url) {
        return url != null && (url.endsWith(".m3u8") || url.endsWith(".M3U8"));
    }

    /**
     * The duration string is parsed as a whole number, and an empty one counts as 0. With a
     * positive duration, finished means the position has reached it: duration 1800 with position
     * 1800 gives true, and 1799 gives false. With no duration, the position must be exactly 100.
     */
    public static boolean isFinished(Episode episode) {
        boolean isFinished = false;
        if (episode != null) {
            long duration = TextUtils.isEmpty(episode.getDuration()) ? 0 : Long.parseLong(episode.getDuration());
            if (duration > 0) {
                isFinished = episode.getPlay_position() >= duration;
            } else {
                isFinished = episode.getPlay_position() == 100;
            }
        }
        return isFinished;
    }

    /**
     * Each suffix includes its leading dot, so a host matches only if at least one label comes
     * before the suffix.
     */
    private static boolean isElrinixUrl(String url) {
        return hostEndsWith(url, ".elrinix.com", ".elrinix.org", ".elrinix.eu", ".elrinix.biz");
    }

    /**
     * Trims the URL and parses it with java.net.URI. Null input, invalid syntax, or a URI without
     * a host, such as a plain file path, all give false. The host is lowercased with Locale.ROOT
     * so the comparison does not depend on the device language.
     */
    private static boolean hostEndsWith(String url, String... suffixes) {
        if (url == null) {
            return false;
        }
        String host;
        try {
            host = new URI(url.trim()).getHost();
        } catch (URISyntaxException e) {
            return false;
        }
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        for (String suffix : suffixes) {
            if (host.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    // 隐藏日志中的access_token
    private static String maskToken(String url) {
        // Replaces everything from access_token= up to the next & or the end of the string, so
        // other query parameters stay visible in logs.
        return url == null ? null : url.replaceAll("access_token=[^&]*", "access_token=***");
    }

    /**
     * episode 本地文件是否不存在
     */
    public static boolean isNotDownloaded(Episode episode, Context context) {
        boolean isNotDownloaded = true;
        HttpHandler.State state = episode.getState();
        if (state == HttpHandler.State.SUCCESS) {
            // 有本地文件直接使用文件
            String mLocalFilePath = episode.getFileSavePath();
            if (TextUtils.isEmpty(mLocalFilePath)) {
                mLocalFilePath = AppUtils.getEpisodeFilePath(context, episode,
                        episode.getPodcast_id());
            }
            File playFile = new File(mLocalFilePath);
            if (playFile.exists()) {
                isNotDownloaded = false;
            }
        }
        return isNotDownloaded;
    }

    /**
     * 保存列表到本地
     */
    public static void saveLastPlayList(Context context, String epId, String[] ids) {
        // Does nothing for null or empty ids. Both keys are written only when serialization gives
        // non-null JSON, so the list and the current id are updated together.
        if (ids != null && ids.length > 0) {
            String json = GsonHelper.toJson(ids);
            Logs.info("save last playlist epi id = %s, json = %s", epId, json);
            if (json != null) {
                //保存数据集合
                PreferenceUtils.putString(context, "last_playing_data_list_all", json);
                //保存epId
                PreferenceUtils.putString(context, "last_playing_list_current", epId);
            }
        }
    }

    /**
     * Sets the played flag and the current time, then stores them with saveEpisodePlayState. Any
     * exception is logged and not rethrown; savePlayHistory does the same through a different DAO
     * method.
     */
    public static void markPlayed(Episode episode) {
        if (episode == null) {
            return;
        }
        episode.setIs_played(true);
        episode.setPlay_timestamp(System.currentTimeMillis());
        try {
            PodcastDao.getInstance().saveEpisodePlayState(episode);
        } catch (Exception e) {
            Logs.error("save play history state error = %s" + e.getMessage());
        }
    }

    /**
     * 保存播放位置
     */
    public static void savePlayPosition(String id, int playPosition) {
        PodcastDao.getInstance().savePlayPosition(id, null, playPosition);
    }

    /**
     * 保存已播放的episode
     */
    public static void savePlayHistory(Episode It) {
        if (It == null) {
            return;
        }
        It.setIs_played(true);
        It.setPlay_timestamp(System.currentTimeMillis());
        try {
            PodcastDao.getInstance().saveEpisodePlayedState(It);
        } catch (Exception e) {
            Logs.error("error: %s", e);
        }
    }

    /**
     * Updates only the current-id key and keeps the saved list. A null or empty id is ignored, so
     * a stored id is never blanked.
     */
    public static void saveCurrentEpisodeId(Context context, String id) {
        Logs.info(" save: episode id = %s", id);
        if (TextUtils.isEmpty(id)) {
            return;
        }
        PreferenceUtils.putString(context, "last_playing_list_current", id);
    }

    /**
     * 检查统计数据的有效性
     */
    public static boolean isPlayingStatsValid(Episode episode, PlayingStats stats) {
        if (episode == null) {
            Logs.error("savePlayingStats:episode=null!!");
            return false;
        }
        if (stats == null) {
            Logs.error("savePlayingStats:playingStats=null!!");
            return false;
        }
        if (!episode.getId().equals(stats.getEpisode_id())) {
            Logs.error("savePlayingStats:episode id does not match.");
            return false;
        }
        if (stats.getStart_at() < 0) {
            Logs.error("savePlayingStats:start_at<0!");
            return false;
        }
        return true;
    }



}
