/*
 * Manages locally stored playlists through xUtils DbUtils: playlist rows, ordered playlist-episode
 * link rows (order_index) and playlist-podcast link rows, kept in step with the server REST API.
 * syncPlaylists downloads the server's playlists, upserts each one by server id, then replaces the
 * episode and podcast link tables with what it collected. uploadPlaylist sends one playlist as
 * JSON and stores that JSON's MD5 in CacheHolder, so that hashPlaylistUpload and getLastUploadTag
 * can tell whether a new upload would differ. The add methods reload a playlist's links, drop
 * duplicates, append or prepend by sort type and renumber order_index from zero. DbException and
 * IOException are caught and logged, and callers get status codes, false, null or default values
 * instead.
 */
package app.playlist;

import android.text.TextUtils;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.elrinix.app.podcast.model.CanChangeProtectedLevelResult;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.PlayListObject;
import com.elrinix.app.podcast.model.PlaylistEpisode;
import com.elrinix.app.podcast.model.PlaylistPodcastMap;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.model.UploadPlaylistResult;
import com.elrinix.app.podcast.model.json.CommonBean;
import com.elrinix.app.podcast.model.json.DownloadPlaylistObject;
import com.elrinix.app.podcast.model.json.DownloadPlaylistResult;
import com.elrinix.app.podcast.model.json.UploadPlaylistObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import app.network.ApiProvider;
import app.network.ResponseCallback;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

import app.util.CacheHolder;
import app.util.GsonHelper;
import app.util.HashUtils;
import app.util.SchedulerProvider;
import app.util.SystemUtils;

import dao.PodcastDao;
import logging.Logs;

public class PlaylistService extends BaseService {

    /**
     * Returns the local id of the first playlist with exactly this name, or 0 when there is none
     * or the query fails; 0 works as "not found" because stored ids are checked as greater than 0
     * elsewhere.
     */
    public int findPlaylistIdByName(String name) {
        int playlistId = 0;
        try {
            PlayListObject playListObject = dbUtils.findFirst(Selector.from(PlayListObject.class).where("name", "=", name));
            if (playListObject != null) {
                playlistId = playListObject.getId();
            }
        } catch (DbException e) {
            Logs.error("error: %s", e);
        }
        return playlistId;
    }

    /**根据id获取播放列表
     *
     * @param id 播放列表id
     * @return 播放列表详细信息
     */
    public PlayListObject findPlaylistById(int id) {

        // Null when no row has this id or the lookup throws DbException.
        PlayListObject result = null;
        try {
            result = dbUtils.findById(PlayListObject.class, id);
        } catch (DbException e) {
            Logs.error("error: %s", e);
        }
        return result;

    }



    /**
     * orderBy with desc=false gives ascending order_index, which is the display order the add
     * methods maintain; the result is never null and is empty on no rows or DbException.
     */
    public List<PlaylistEpisode> loadPlaylistEpisodes(int playlistId) {
        List result = new ArrayList();
        try {
            List<PlaylistEpisode> list = dbUtils.findAll(Selector.from(PlaylistEpisode.class).
                    where("playlist_id", "=", playlistId).orderBy("order_index", false));
            if (list != null&&list.size()>0) {
                Logs.info("set tops size = %d", list.size());
                result.addAll(list);
            }
        } catch (DbException e) {
            Logs.error("error: %s", e);
        }
        Logs.info("loadPlaylistEpisodesInPlaylist:list = " + result);
        return result;
    }



    /**
     * Status codes: 0 when saved and also when the argument is null, 1 when the playlist has no
     * local id yet (id <= 0), 2 on DbException.
     */
    public int renamePlaylist(PlayListObject playListObject) {
        int status = 0;
        try {
            if (playListObject != null) {
                if (playListObject.getId() > 0) {
                    // A missing server id is filled in so that later upload and delete calls have
                    // an id to send.
                    if (TextUtils.isEmpty(playListObject.getServerId())) {
                        playListObject.setServerId(newServerId());
                    }
                    dbUtils.saveOrUpdate(playListObject);
                    status = 0;
                } else {
                    status = 1;
                }
            }
        } catch (DbException e) {
            status = 2;
        }
        Logs.info("renamePlaylist:result=" + status);
        return status;
    }

    /**
     * With no subscribeOn, the map step, and any network request fetchAdminStatus makes, runs on
     * the thread that calls this method; only the callback is moved to the IO scheduler. The
     * callback may receive null when fetchAdminStatus returns null, and the returned Subscription
     * lets the caller cancel delivery.
     */
    public Subscription checkAdminAsync(final ResponseCallback callback) {
        Subscription s = Observable.just(0) //
                .map(ret -> resolveAdminStatus(ret))//
                .observeOn(SchedulerProvider.getIoScheduler())//
                .subscribe(canChange -> {
                            notifyResult(callback, canChange);
                        },
                        e -> logAdminError(e));

        return s;
    }

    /**
     * 从播客服务器获取播放列表
     */
    public void syncPlaylists() {
        try {
            // execute() is synchronous, so this method blocks its thread for the whole request.
            Response<DownloadPlaylistResult> response = ApiProvider.getRestApi().reqPlaylist().execute();
            DownloadPlaylistResult result = response.body();
            Logs.info("request playlist, result = %s", result);
            // An error, a missing body or a missing playlist list leaves all local data untouched,
            // and an empty list does the same through the size check below.
            if (result == null || result.getError() != null || result.getPlaylists() == null) {
                return;
            }
            if (result.getPlaylists().size() > 0) {

                List<PlaylistEpisode> totalPlaylistEpisodeList = new ArrayList<>();
                List<Episode> totalPlaylistEpisodes = new ArrayList<>();
                List<PlaylistPodcastMap> playlistPodcastMaps = new ArrayList<>();
                List<Podcast> totalPodcasts = new ArrayList<>();
                for (DownloadPlaylistObject object : result.getPlaylists()) {

                    // Matching on server id makes repeated syncs update the same row; an unmatched
                    // playlist gets a new, unsaved object.
                    PlayListObject playListObject = findOrCreatePlaylist(object.getId());
                    playListObject.setName(object.getName());
                    playListObject.setSort_type(object.getSort());
                    playListObject.setServerId(object.getId());
                    playListObject.setProtectedLevel(object.getProtectedLevel());

                    // A DbException here skips only this playlist's links; the loop goes on with
                    // the next playlist.
                    try {
                            Logs.info("0 playlist object = %s", playListObject);
                            dbUtils.saveOrUpdate(playListObject);
                            // Re-reading by serverId gives playListObject the stored row's local
                            // id, which the link rows below must carry.
                            playListObject = dbUtils.findFirst(Selector.from(PlayListObject.class).where("serverId", "=", playListObject.getServerId()));
                            Logs.info("1 playlist object = %s", playListObject);
                            List<Episode> episodes = object.getEpisodes();

                            // 保存单集和播放列表单集的对应关系
                            if (episodes != null && episodes.size() > 0) {
                                totalPlaylistEpisodes.addAll(episodes);
                                for (int i = 0; i < episodes.size(); i++) {
                                    // order_index follows the server's episode order, so the third
                                    // episode in the list gets index 2.
                                    PlaylistEpisode playlistEpisode = new PlaylistEpisode(playListObject.getId(), episodes.get(i).getId(), i);
                                    totalPlaylistEpisodeList.add(playlistEpisode);
                                }
                            }

                            List<Podcast> podcasts = object.getPodcasts();
                        // 播放列表和播客对应关系
                            if (podcasts != null && podcasts.size() > 0) {
                                totalPodcasts.addAll(podcasts);
                                for (int i = 0; i < podcasts.size(); i++) {

                                    PlaylistPodcastMap map = new PlaylistPodcastMap();
                                    map.setPlaylistId(playListObject.getId());
                                    map.setPodcastId(podcasts.get(i).getId());
                                    map.setPodcastIdTag(podcasts.get(i).getId_tag());
                                    playlistPodcastMaps.add(map);

                                }
                            }
                    } catch (DbException e) {
                        Logs.error("error: %s", e);
                    }


                }
                // Podcasts and episodes are saved from the lists collected over all playlists,
                // before the link rows that point at them.
                if (totalPodcasts.size() > 0) {
                    try {
                        PodcastDao.getInstance().savePodcasts(totalPodcasts);
                        Logs.info("save podcasts size = %d", totalPodcasts.size());
                    } catch (DbException dbException) {
                        Logs.error("save episodes failed:%s", dbException);
                    }
                }
                if (totalPlaylistEpisodes.size() > 0) {
                    try {
                        PodcastDao.getInstance().saveEpisodes(totalPlaylistEpisodes);
                        Logs.info("save episodes size = %d", totalPlaylistEpisodes.size());
                    } catch (DbException dbException) {
                        Logs.error("save episodes failed:%s", dbException);
                    }
                }
                if (totalPlaylistEpisodeList.size() > 0) {
                    try {
                        // deleteAll removes the episode links of every playlist, including local
                        // playlists missing from the response, before saving the new set. This
                        // only runs when at least one link was collected, so if every server
                        // playlist has no episodes the old links stay.
                        dbUtils.deleteAll(PlaylistEpisode.class);
                        dbUtils.saveAll(totalPlaylistEpisodeList);
                        Logs.info("save playlist episode size = %d", totalPlaylistEpisodeList.size());
                    } catch (DbException dbException) {
                        Logs.error("save playlist episode map failed:%s", dbException);
                    }
                }
                if (playlistPodcastMaps.size() > 0) {
                    try {
                        // Same full replacement for podcast links; playlist rows themselves are
                        // never deleted by a sync.
                        dbUtils.deleteAll(PlaylistPodcastMap.class);
                        dbUtils.saveAll(playlistPodcastMaps);
                        Logs.info("save playlist podcast map size = %d", playlistPodcastMaps.size());
                    } catch (DbException dbException) {
                        Logs.error("save playlist podcast map failed:%s", dbException);
                    }
                }
            }
        } catch (IOException e) {
            Logs.error("error: %s", e);
        }
    }

    /**
     * Replaces this playlist's podcast links with one row per id in the set. Nothing happens when
     * the set is null or empty or playlistId <= 0, so an empty set cannot clear the links.
     */
    public void savePlaylistPodcasts(Set<String> podcastIds,int playlistId) {
        if (podcastIds != null && podcastIds.size() > 0 && playlistId > 0) {

            List<PlaylistPodcastMap> podcastPlaylistMapList = new ArrayList<>();
            for (String podcastId : podcastIds) {
                podcastPlaylistMapList.add(new PlaylistPodcastMap(playlistId, podcastId));
            }
            try {
                dbUtils.delete(PlaylistPodcastMap.class, WhereBuilder.b().and("playlist_id", "=", playlistId));
                dbUtils.saveAll(podcastPlaylistMapList);
            } catch (DbException e) {
                Logs.error("error: %s", e);
            }
        }
    }





    public  void saveUploadedTag(int playlistId,String md5Tag) {
        Logs.info("save last playlist md5 tag = %s", md5Tag);
        // The key has to match the one built in getLastUploadTag; for playlist 7 it is
        // "playlist_uploaded_mdt_key_7".
        String key = String.format("playlist_uploaded_mdt_key_%d",playlistId);
        CacheHolder.getInstance().put(key,md5Tag);
    }

    /**
     * Saves or updates the given rows as they are, so the caller must have set order_index
     * already; returns false when DbException is thrown.
     */
    public boolean savePlaylistOrder(List list) {
        boolean bSuccess = false;
        try {
            dbUtils.saveOrUpdateAll(list);
            bSuccess = true;
        } catch (DbException e) {
        }
        Logs.info("savePlaylistOrder:end time=%d",System.currentTimeMillis());
        return bSuccess;
    }

    /**
     * Needs a playlist and at least one episode, otherwise it only logs and returns; the request
     * blocks the calling thread.
     */
    public void uploadPlaylist(PlayListObject playListObject, List<Episode> playListEpisodeMaps, List<Podcast> targetPodcasts){

        if(playListObject==null||playListEpisodeMaps==null||playListEpisodeMaps.size()<=0){
            Logs.info("empty data!!");
            return;
        }

        try {
            // The new server id is stored locally before the request, so the local row and the
            // server use the same id.
            if (TextUtils.isEmpty(playListObject.getServerId())) {
                playListObject.setServerId(newServerId());
                dbUtils.saveOrUpdate(playListObject);
            }
            UploadPlaylistObject uploadPlaylistObject = new UploadPlaylistObject(playListObject,playListEpisodeMaps,targetPodcasts);
            String json = GsonHelper.toJson(uploadPlaylistObject);

            Logs.info("upload playlist to server: %s", json);

        try {
            String protected_level = playListObject.getProtectedLevel();
            Logs.info("upload playlist old pl mode = %s", protected_level);

            // An empty protection level is sent as "private"; it is written to the database only
            // after a successful upload, through updatePlaylistProtectedLevel.
            if (TextUtils.isEmpty(protected_level)) {
                protected_level ="private";
                playListObject.setProtectedLevel(protected_level);
                Logs.info("upload playlist new pl mode = %s", protected_level);
            }
            Response<UploadPlaylistResult> response = ApiProvider.getRestApi().uploadPlaylist(json,protected_level).execute();
            UploadPlaylistResult result = response.body();
            Logs.info("result = %s", result);
            // The hash is the MD5 of the exact JSON that was sent, and it is saved only on
            // success, so after a failed upload the old tag still differs from a new hash.
            if (result != null && result.getError() == null) {
                int playlistId = playListObject.getId();
                String md5Tag = HashUtils.md5(json);
                saveUploadedTag(playlistId, md5Tag);
                Logs.info("upload playlist success, save to db level = %s",playListObject.getProtectedLevel());
                PodcastDao.getInstance().updatePlaylistProtectedLevel(playListObject);
            }
        } catch (IOException e) {
            Logs.error("error: %s", e);
        }

        } catch (DbException e) {
            Logs.error("error: %s", e);
        }

    }

    /**
     * Hashes a random UUID, so each call yields a new id.
     */
    public static String newServerId() {
        return HashUtils.md5(UUID.randomUUID().toString());
    }
    /**
     * Status codes: 1 for a null argument, 0 when saved, 2 on DbException. A missing server id is
     * generated first, as in renamePlaylist.
     */
    public int savePlaylist(PlayListObject playListObject) {
        int status = 1;
        try {

            Logs.info("playlist object = %s", playListObject);
            if (playListObject != null) {
                if (TextUtils.isEmpty(playListObject.getServerId())) {
                    playListObject.setServerId(newServerId());
                }
                dbUtils.saveOrUpdate(playListObject);
                status = 0;
            }

        } catch (DbException e) {
            status = 2;
        }
        return status;
    }

    /**
     * Returns 0 on success and also when playlistId <= 0 or episodeId is empty, which leave the
     * playlist unchanged; returns 2 when the playlist no longer exists or any exception occurs. A
     * stored link with a null episode id throws during the equals check and also ends in 2.
     */
    public int addEpisodeToPlaylist(int playlistId, String episodeId) {
        int ret = 0;
        if (playlistId > 0&&!TextUtils.isEmpty(episodeId)) {
            ret = 2;
            try {

                PlayListObject playListObject = dbUtils.findById(PlayListObject.class, playlistId);
                //该播放列表已被删除
                if (playListObject == null) {
                    return 2;
                }
                List<PlaylistEpisode> list = loadPlaylistEpisodes(playlistId);
                if(list ==null){
                    list = new ArrayList<>();
                }
                List<Integer> deleteList = new ArrayList<>();
                Iterator<PlaylistEpisode> iterator = list.iterator();
                while (iterator.hasNext()) {
                    PlaylistEpisode playlistEpisode = iterator.next();
                    // Removing an existing link for this episode means it is moved rather than
                    // listed twice.
                    if(playlistEpisode.getEpisode_id().equals(episodeId)) {
                        iterator.remove();
                        deleteList.add(playlistEpisode.getId());
                        Logs.info("remove one old episode");
                    }
                }

                if (deleteList.size() > 0) {
                    deletePlaylistEpisodes(deleteList, playlistId);
                }
                // sort_type 0 appends and any other value prepends. With links [A,B,C], adding B
                // gives [A,C,B] for sort 0 and [B,A,C] otherwise.
                if(playListObject.getSort_type()==0) {
                    list.add(new PlaylistEpisode(playlistId, episodeId));
                }else{
                    list.add(0,new PlaylistEpisode(playlistId, episodeId));
                }
                // Renumbering from zero keeps order_index dense; saveOrUpdateAll then inserts the
                // new link and updates the indexes of the rest.
                for(int i=0;i<list.size();i++){
                    PlaylistEpisode mPlaylistEpisode = list.get(i);
                    mPlaylistEpisode.setOrder_index(i);
                }

                dbUtils.saveOrUpdateAll(list);

                ret = 0;
            } catch (Exception e) {

            }
        }else{
            ret = 0;
        }
        Logs.error("addToPlaylist1:ret = %d" , ret);
        return ret;
    }

    /**
     * Returns 2 when SystemUtils.isEmptyArray reports no ids; otherwise 0, also when the playlist
     * is not found or an exception is swallowed.
     */
    public int addEpisodesToPlaylist(int playlistId, String[] episodeIds) {
        int ret = 0;
        if (SystemUtils.isEmptyArray(episodeIds)) {
            return 2;
        }
        try {

            PlayListObject playListObject = dbUtils.findFirst(Selector.from(PlayListObject.class).where("id", "=", playlistId));
            if(playListObject!=null) {
                ret = 0;

                //移除已存在的单集
                List<PlaylistEpisode> list = loadPlaylistEpisodes(playlistId);
                if(list ==null){
                    list = new ArrayList<>();
                }
                List<Integer> deleteList = new ArrayList<>();

                // Every stored link whose episode is among the new ids is removed first, so those
                // episodes end up at the insertion end.
                List<String> allEpisodeIds = Arrays.asList(episodeIds);
                Iterator<PlaylistEpisode> iterator = list.iterator();
                while(iterator.hasNext()){
                    PlaylistEpisode playlistEpisode = iterator.next();
                    Logs.info("play list service all epi ids = %s, pe episode id = %s", allEpisodeIds, playlistEpisode.getEpisode_id());
                    if(allEpisodeIds.contains(playlistEpisode.getEpisode_id())){
                        Logs.info("play list service pe episode id = %s, epi id = %d", playlistEpisode.getEpisode_id(), playlistEpisode.getId());
                        iterator.remove();
                        deleteList.add(playlistEpisode.getId());
                    }
                }
                Logs.info("play list service remove id = %s, new pe list size = %d", deleteList,list.size());

                if(deleteList.size()>0){
                    deletePlaylistEpisodes(deleteList,playlistId);
                }

                // For a non-zero sort type each id is inserted at the front in turn, which
                // reverses the batch: ids [X,Y] added to [A] give [Y,X,A], while sort 0 gives
                // [A,X,Y]. An id repeated within the array is added twice.
                for(int i=0;i<episodeIds.length;i++) {
                    PlaylistEpisode mPlaylistEpisode = new PlaylistEpisode(playlistId, episodeIds[i]);
                    if(playListObject.getSort_type()==0) {
                        list.add(mPlaylistEpisode);
                    }else{
                        list.add(0,mPlaylistEpisode);
                    }
                }
                for(int i=0;i<list.size();i++){
                    PlaylistEpisode mPlaylistEpisode = list.get(i);
                    mPlaylistEpisode.setOrder_index(i);
                }
                dbUtils.saveOrUpdateAll(list);
            }

        } catch (Exception e) {

        }
        return ret;
    }



    /**
     * Requires a non-null playlist. Returns true only when the server confirms the delete; a
     * playlist without a server id is removed locally but returns false.
     */
    public boolean deletePlaylist(PlayListObject playListObject) {

        boolean success = false;
        try {
            if (!TextUtils.isEmpty(playListObject.getServerId())) {

                String playlistId = playListObject.getServerId();
                // Blocking call; the server is sent the server id, not the local id.
                Response<CommonBean> response = ApiProvider.getRestApi().delPlaylist(playlistId,"").execute();
                CommonBean result = response.body();
                Logs.info("delete one playlist result = %s", result);
                if (result != null && result.getError() == null) {
                    success = true;
                }

            } else {

                Logs.error("sync is null!!");
            }

            dbUtils.delete(playListObject);
        } catch (DbException | IOException e) {
            Logs.error("error: %s", e);
        }

        // This block runs even when the server call or the delete above failed, so the playlist
        // row and its episode and podcast links are removed locally unless DbException occurs
        // here.
        try {
            dbUtils.deleteById(PlayListObject.class, playListObject.getId());
            dbUtils.delete(PlaylistEpisode.class, WhereBuilder.b("playlist_id", "=", playListObject.getId()));
            dbUtils.delete(PlaylistPodcastMap.class, WhereBuilder.b("playlist_id", "=", playListObject.getId()));
        } catch (DbException e) {
            Logs.error("error: %s", e);
        }

        return success;
    }

    /**
     * Removes only the link between this podcast and playlist; the podcast row itself stays.
     */
    public void removePodcastFromPlaylist(String podcastId, int playlistId) {
        try {
            dbUtils.delete(PlaylistPodcastMap.class, WhereBuilder.b("playlist_id", "=", playlistId).and("podcast_id", "=", podcastId));

        } catch (DbException e) {
            Logs.error("error: %s", e);
        }
    }

    /**
     * Deletes link rows by their own id, not by episode id. An empty list returns true; the first
     * DbException stops the loop, keeps earlier deletions and returns false.
     */
    public boolean deletePlaylistEpisodes(List<Integer> ids, int playlistId) {
        boolean result = true;
        try {
            for (int id : ids) {
                dbUtils.deleteById(PlaylistEpisode.class, id);
            }
        } catch (DbException e) {
            Logs.error("error:%s", e);
            result = false;
        }
        return result;
    }

    public CanChangeProtectedLevelResult fetchAdminStatus() {
        // The cache holds either "playlist_is_admin" or "playlist_not_admin"; any cached value
        // other than exactly "playlist_is_admin" reads as false.
        String cache = CacheHolder.getInstance().get("playlist_is_admin");
        Logs.info("req is admin cache = %s", cache);
        CanChangeProtectedLevelResult result = null;
        if (cache != null) {
            result = new CanChangeProtectedLevelResult();
            result.setCanChangeProtectedLevel("playlist_is_admin".equals(cache));

        } else {
            try {
                // Reached only without a cached value; this call blocks. An IOException leaves
                // result null, and with nothing cached the next call tries again.
                Response<CanChangeProtectedLevelResult> response =  ApiProvider.getRestApi().reqCanChangeProtectedLevel().execute();
                result = response.body();
                if (result != null && result.getError() == null) {

                    // Only responses without an error are cached, with an expiry value of
                    // 60*60*24*1 = 86400; an error response is returned but not cached.
                    CacheHolder.getInstance().putWithExpiry("playlist_is_admin",
                            result.getCanChangeProtectedLevel() ? "playlist_is_admin" : "playlist_not_admin", 60 * 60 *24 * 1);

                }
                Logs.info("req is admin api = %s", result);
            } catch (IOException e) {
                Logs.error("error: %s", e);
            }
        }

        return result;
    }


    /**
     * Counts this playlist's episode links, returning 0 when there are none or the query fails.
     */
    public long countPlaylistEpisodes(int playlistId) {
        long count = 0;
        try {
            count = dbUtils.count(Selector.from(PlaylistEpisode.class).where("playlist_id", "=", playlistId));
            Logs.info("episode count = %d", count);
        } catch (DbException e) {
        }
        return count;
    }

    /**
     * Collects the podcast ids from the link rows and loads the podcasts with one IN query. Links
     * whose podcast is not stored are dropped, and null is returned when there are no links or on
     * DbException.
     */
    public List<Podcast> loadPlaylistPodcasts(int playlistId) {
        List<Podcast> list = null;
        try {
            List<PlaylistPodcastMap> maps = loadPlaylistPodcastMaps(playlistId);
            if (maps != null && maps.size() > 0) {
                String[] podcastIds = new String[maps.size()];
                int i = 0;
                for (PlaylistPodcastMap map : maps) {
                    podcastIds[i] = map.getPodcastId();
                    i++;
                }
                list = dbUtils.findAll(Selector.from(Podcast.class).where("id", "IN", podcastIds));
            }
        } catch (DbException e) {
            Logs.error("error: %s", e);
        }
        return list;
    }





    /**
     * Null on DbException.
     */
    public List<Podcast> loadPodcastsByIds(String[] podcastIds) {
        List<Podcast> list = null;
        try {
            list = dbUtils.findAll(Selector.from(Podcast.class).where("id", "IN", podcastIds));
        } catch (DbException e) {
            Logs.error("error: %s", e);
        }
        return list;
    }

    public String getLastEpisodeLogo(int playlistId) {
        String logo = null;
        try {
            // desc=false means ascending order, so this picks the link with the lowest
            // order_index, then looks up its episode; null when there are no links, the episode is
            // not stored, or a query fails.
            PlaylistEpisode playlistEpisode = dbUtils.findFirst(Selector.from(PlaylistEpisode.class)
                    .where("playlist_id", "=", playlistId).orderBy("order_index", false));
            if (playlistEpisode != null) {
                Logs.info("last playlist episode = %s", playlistEpisode);
                Episode episode = dbUtils.findById(Episode.class, playlistEpisode.getEpisode_id());
                if (episode != null) {
                    logo = episode.getLogo();
                }
            }
        } catch (DbException e) {

        }
        return logo;
    }

    /**
     * Builds the JSON the same way uploadPlaylist does, so an equal result from getLastUploadTag
     * means this content has already been uploaded. uploadPlaylist may set a server id before
     * building its JSON, so for a playlist without one the two hashes can differ.
     */
    public String hashPlaylistUpload(PlayListObject playListObject,List<Episode> playListEpisodeMaps, List<Podcast> targetPodcasts){
        UploadPlaylistObject uploadPlaylistObject = new UploadPlaylistObject(playListObject,playListEpisodeMaps,targetPodcasts);
        String json = GsonHelper.toJson(uploadPlaylistObject);
        String md5 = HashUtils.md5(json);
        return md5;
    }

    /**
     * Null when this playlist has never been uploaded successfully or its cache entry is gone.
     */
    public String getLastUploadTag(int playlistId) {
        String key = String.format("playlist_uploaded_mdt_key_%d",playlistId);
        String md5 = CacheHolder.getInstance().get(key);
        Logs.info("get last playlist md5 tag = %s", md5);
        return md5;
    }

    public PlayListObject loadPlaylistById(int playlistId) {
        PlayListObject playListObject = null;
        try {
            // Null when there is no such row or on DbException.
            playListObject = dbUtils.findById(PlayListObject.class, playlistId);
        } catch (DbException e) {
            Logs.error("error: %s", e);
        }
        return playListObject;
    }

    public List<PlaylistPodcastMap> loadPlaylistPodcastMaps(int playlistId) {
        List<PlaylistPodcastMap> list = null;
        try {
            // Any exception is caught and yields null, so callers check for both null and empty.
            list = dbUtils.findAll(Selector.from(PlaylistPodcastMap.class).where("playlist_id", "=", playlistId));
        } catch (Exception e) {
            Logs.error("error: %s", e);
        }
        return list;
    }

    /**
     * Null for null or empty input; otherwise episodes follow the link order, and any episode that
     * is not stored or fails to load is skipped, so the result can be shorter than the input.
     */
    public List<Episode> loadEpisodesOf(List<PlaylistEpisode> episodeMaps) {
        List<Episode> result = null;
        if (episodeMaps != null && episodeMaps.size() > 0) {
            result = new ArrayList<>();
            for (PlaylistEpisode map : episodeMaps) {
                try {
                    Episode episode = dbUtils.findById(Episode.class, map.getEpisode_id());
                    if (episode != null) {
                        result.add(episode);
                    }
                } catch (DbException e) {

                }
            }
        }
        Logs.info("loadAllEpisodesInPlaylist:result = %s", result);
        return result;
    }

    /**
     * A failed lookup also returns a new object, which syncPlaylists then saves as another row.
     */
    private PlayListObject findOrCreatePlaylist(String serverId) {
        try {
            PlayListObject existing = dbUtils.findFirst(Selector.from(PlayListObject.class).where("serverId", "=", serverId));
            if (existing != null) {
                return existing;
            }
        } catch (DbException e) {
            Logs.error("error: %s", e);
        }
        return new PlayListObject();
    }

    private CanChangeProtectedLevelResult resolveAdminStatus(Integer ret) {
        return fetchAdminStatus();
    }

    private static void logAdminError(Throwable e) {
        Logs.error("req is admin error = %s", e);
    }

    /**
     * With a null callback the result is dropped.
     */
    private static void notifyResult(ResponseCallback callback, CanChangeProtectedLevelResult canChange) {
        if (callback != null) {
            callback.onResult(canChange);
        }
    }

    /**
     * Newest first, since create_time is sorted with desc=true.
     */
    public List<PlayListObject> loadAllPlaylists() {
        return loadPlaylists(true);
    }

    /**
     * createTimeDesc true sorts newest first; the result is null when DbException is thrown.
     */
    public List<PlayListObject> loadPlaylists(boolean createTimeDesc) {
        List<PlayListObject> list = null;
        try {
            list = dbUtils.findAll(Selector.from(PlayListObject.class).orderBy("create_time", createTimeDesc));
        } catch (DbException e) {

        }
        return list;
    }

}
