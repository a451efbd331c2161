/*
 * Wraps the shared xUtils DbUtils handle from App in a lazily created singleton that reads and
 * writes podcasts, episodes, play positions, playing statistics, playlists and premium markers.
 * Most save methods first select just the row's id and then either insert the whole entity or
 * update a fixed list of columns, so columns left out of a list keep their stored values. Many
 * methods catch DbException, log it and return a default such as null, false, 0 or -1, while
 * others declare it or rethrow it unchecked, so each caller must check which contract applies.
 * Download progress goes to DiskCacheHelper rather than to the database.
 */
package dao;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.DbModelSelector;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.PbConf;
import com.elrinix.app.podcast.model.CategoryPodcastMap;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.EpisodeIdV2WithTag;
import com.elrinix.app.podcast.model.PlayListObject;
import com.elrinix.app.podcast.model.PlayPosition;
import com.elrinix.app.podcast.model.PlayingStats;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.model.PremiumV2;
import com.elrinix.app.podcast.model.json.EpisodeIdV2Result;
import com.elrinix.app.podcast.utils.DiskCacheHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.playlist.PodcastRepository;
import logging.Logs;

/**
 * Dao class of podcast operations.
 */
public class PodcastDao {
	private static PodcastDao instance;

	/**
	 * These static fields are read from App when the class is initialised, so App.context and
	 * App.getDbUtils() must be ready before PodcastDao is first touched; every method then shares
	 * this one DbUtils.
	 */
	protected static Context context = App.context;
	protected static DbUtils dbUtils = App.getDbUtils();

	public static PodcastDao getInstance() {
		if (instance == null) {
			instance = new PodcastDao();
		}
		return instance;
	}

	private PodcastDao() {
	}

	public void saveOnePodcast(Podcast p) throws DbException {
		if (p == null) {
			Logs.info("===savePodcasts:param=null!!");
			return;
		}

		// Selecting only the id column tests whether the row exists without loading the whole row.
		DbModel model = dbUtils.findDbModelFirst(DbModelSelector.from(Podcast.class)
				.select("id").where("id", "=", p.getId()));
		Logs.info("in saveOnePodcast: p = %s", p);
		if (model == null) {
			dbUtils.save(p);
			// Only new podcasts get a stored order: 1 when getDefaultOrder() equals "a" in any
			// case, otherwise 0, which includes null because equalsIgnoreCase is called on the
			// literal.
			PodcastRepository.saveOrder(p.getId(), "",
					"a".equalsIgnoreCase(p.getDefaultOrder()) ? 1 : 0);
		} else {
			// Existing rows change only in the listed columns; is_follow is not among them, so a
			// refreshed podcast keeps its locally stored follow flag, and no order is saved again.
			dbUtils.update(
					p,
					WhereBuilder.b("id", "=", model.getString("id")),
					new String[] { "id_tag",
							"title", "desc", "logo", "large_logo",
							"follower_count", "is_local", "object", "patron",
							"patron_desc", "patron_url", "last_publish_time",
							"last_update_time", "be_liked_count",
							"hits_count", "userProfile", "author", "subtitle",
							"comments_count", "is_premium",
							"user_is_premium_subscriber", "company_cate_id",
							"premium_purchase_url", "enable_download",
							"enable_comments", "enable_share", "share_link" });
		}

	}

	/**
	 * Same insert-or-update as saveOnePodcast, but it swallows DbException and saves no order; its
	 * column list includes is_follow, so the incoming flag overwrites the stored one, while
	 * enable_share and share_link are not updated.
	 */
	public void savePodcastSafely(Podcast p) {
		if (p == null) {
			Logs.info("===savePodcasts:param=null!!");
			return;
		}
		try {
			DbModel model = dbUtils.findDbModelFirst(DbModelSelector.from(Podcast.class).select("id").where("id", "=", p.getId()));
			if(model == null){
				dbUtils.save(p);
			} else {
				dbUtils.update(p, WhereBuilder.b("id", "=", model.getString("id")), 
						new String[]{"id_tag", "title",
								"desc", "logo", "large_logo", "is_follow", "follower_count", "is_local",
								"object", "patron", "patron_desc", "patron_url", "last_publish_time", "last_update_time",
								"be_liked_count", "hits_count",  "userProfile", "author", "subtitle", "comments_count",
								"is_premium", "user_is_premium_subscriber", "company_cate_id", "premium_purchase_url", "enable_download",
								"enable_comments"});
			}
		} catch (DbException e) {
			Logs.error("error: %s", e);
		}
	}

	public void savePlayPosition(String episodeId, String podcastId, long position) {
		// Positions of 0 or below are ignored, so they never overwrite a stored position;
		// deletePlayPosition is what clears one.
		if (position <= 0) {
			return;
		}

		try {
			PlayPosition p = dbUtils.findFirst(Selector.from(PlayPosition.class).where("episode_id", "=",
					episodeId));
			// An existing row keeps its original podcast id; only the position changes.
			if (p != null) {
				p.setPlay_position(position);
			} else {
				p = new PlayPosition(episodeId, podcastId, position);
			}
			// play_time is refreshed on every save, whether the row is new or existing.
			p.setPlay_time(System.currentTimeMillis());
			dbUtils.saveOrUpdate(p);
		} catch (DbException e) {
			Logs.error("error: %s", e);
		}
	}

	public void updatePlayedCompleted(Episode e) {
		try {
			dbUtils.update(e, "playedCompleted");
		} catch (DbException ex) {
			Logs.error("error: %s", ex);
		}
	}

	/**
	 * Updates is_played, play_timestamp and state when the episode row exists, otherwise inserts
	 * the whole episode; a null episode is ignored.
	 */
	public void saveEpisodePlayState(Episode e) throws DbException {
		if (e != null) {
			Episode e2 = dbUtils.findById(Episode.class, e.getId());
			if (e2 != null) {
				dbUtils.update(e, "is_played", "play_timestamp", "state");
			} else {
				dbUtils.save(e);
			}

		}
	}

	/**
	 * Works like saveEpisodePlayState but leaves state untouched and matches the row explicitly by
	 * id.
	 */
	public void saveEpisodePlayedState(Episode e) throws DbException {
		if (e != null) {
			Episode e2 = dbUtils.findById(Episode.class, e.getId());
			if (e2 != null) {
				dbUtils.update(e, WhereBuilder.b("id", "=", e.getId()), "is_played", "play_timestamp");
			} else {
				dbUtils.save(e);
			}

		}
	}

	/**
	 * Substring match on title, newest publish_time first, capped at 30 rows.
	 */
	public List searchEpisodes(String criteria) throws DbException {
		List<Episode> result = dbUtils.findAll(Selector.from(Episode.class)
				.where("title", "LIKE", "%" + criteria + "%").orderBy("publish_time", true).limit(30));

		Logs.info("search episode: size = %s", result == null ? null : result.size());

		return result;
	}

	public void updateEpisodeDownloadState(Episode e) {
		try {
			dbUtils.update(
					e,
					WhereBuilder.b("id", "=", e.getId()),
					new String[] { "state", "fileName", "fileSavePath",
							"progress", "fileLength", "autoResume",
							"autoRename", "downloadAt" });
		} catch (DbException ex) {
			// DbException is rethrown unchecked through sneakyThrow, so callers receive it even
			// though no throws clause is declared.
			throw sneakyThrow(ex);
		}
	}

	/**
	 * Writes only protected_level; a null playlist does nothing.
	 */
	public void updatePlaylistProtectedLevel(PlayListObject p) {
		try {
			if (p != null) {
				dbUtils.update(p,
						WhereBuilder.b("id", "=", p.getId()),
						new String[] { "protected_level" });
			}
		} catch (DbException e1) {
			Logs.error("update playlist protected level error: %s", e1);
		}
	}

	/**
	 * True only when the count of rows matching the ids with updateAt later than now minus
	 * PbConf.m equals the list size; for example, 5 ids with 4 such rows gives 4, not 5, so false.
	 * A DbException also yields false.
	 */
	public boolean containsAllEpisodes(List<String> ids) {
		boolean result = false;
		try {
			long t = System.currentTimeMillis() - PbConf.m;
			long num = dbUtils.count(Selector.from(Episode.class)
					.where("id", "IN", ids).and("updateAt", ">", t));
			result = num == ids.size();
		} catch (DbException e) {
			Logs.error("error: %s", e);
		}
		Logs.info("contains all episodes: result = %b", result);
		return result;
	}

	/**
	 * Replaces the stored episode id list for one podcast: an empty tagId deletes every row of the
	 * podcast, otherwise only that tag's rows, and the new list is then inserted. Returns false
	 * without deleting anything when the result holds no episodes, and false when the database
	 * fails.
	 */
	public boolean replaceEpisodesOfTag(String podcastId, String tagId,
			EpisodeIdV2Result episodes) {
		Logs.info("del and save all episode is: tag id = %s", tagId);

		if (episodes.getEpisodes() != null && episodes.getEpisodes().size() > 0) {
			try {
				if (TextUtils.isEmpty(tagId)) {
					dbUtils.delete(EpisodeIdV2WithTag.class, WhereBuilder
							.b("podcast_id", "=", podcastId));
				} else {
					dbUtils.delete(EpisodeIdV2WithTag.class, WhereBuilder
							.b("podcast_id", "=", podcastId).and("tag_id", "=", tagId));
				}

				Logs.info("save all episode ids: %s", episodes.getEpisodes());
				dbUtils.saveAll(episodes.getEpisodes());
				return true;
			} catch (DbException e) {
				Logs.error("error:%s", e);
			}
		}
		return false;
	}

	public void deletePlayPosition(String eId) {
		try {
			dbUtils.delete(PlayPosition.class, WhereBuilder.b("episode_id",
					"=", eId));
		} catch (DbException e) {
			Logs.error("error: %s", e);
		}
	}

	/**
	 * A null cateId empties the whole Podcast table but leaves CategoryPodcastMap rows; otherwise
	 * the podcasts and map entries of that category are removed.
	 */
	public void deletePodcastsByCateId(String cateId) throws DbException {
		if (cateId == null) {
			dbUtils.deleteAll(Podcast.class);
		} else {
			dbUtils.delete(Podcast.class, WhereBuilder.b().and("company_cate_id", "=", cateId));
			dbUtils.delete(CategoryPodcastMap.class, WhereBuilder.b().and("company_cate_id", "=", cateId));
		}
	}

	/**
	 * Deletes one playing statistic by its id.
	 */
	public void deletePlayingStats(int id) throws DbException {
		Logs.info("playing stats id = %d", id);
		dbUtils.deleteById(PlayingStats.class, id);
	}

	/**
	 * Maps each followed podcast id to 1 for membership tests; the map is empty when nothing is
	 * followed or the query fails.
	 */
	public Map getFollowedPodcastIds() {
		Map map = new HashMap();
		try {
			List<DbModel> models = dbUtils.findDbModelAll(DbModelSelector.from(Podcast.class)
					.select("id").where("is_follow", "=", 1));
			if (models != null && models.size() > 0) {
				for (DbModel m : models) {
					map.put(m.getString("id"), 1);
				}
			}

		} catch (DbException e) {
			Logs.error("error: %s", e);
		}

		return map;
	}

	/**
	 * Key under which saveDownloadedProgress caches progress, for example episode "42" gives
	 * "42.dl.progress".
	 */
	public String getDownloadProgressKey(String episodeId) {
		return String.format("%s.dl.progress", episodeId);
	}

	public Podcast getPodcastById(String podcastId) throws DbException {
		try {
			return dbUtils.findById(Podcast.class, podcastId);
		} catch (DbException e) {
			// Rethrown as it is; a missing podcast returns null.
			throw sneakyThrow(e);
		}
	}

	/**
	 * Unlike getPodcastById, DbException propagates as declared; returns null when no row exists.
	 */
	public String getPodcastTitle(String podcastId) throws DbException {
		Podcast p = dbUtils.findById(Podcast.class, podcastId);
		if (p != null) {
			return p.getTitle();
		} else {
			return null;
		}
	}
	
	/**
	 * Counts the podcast's episodes whose stored download state is SUCCESS; returns 0 on error.
	 */
	public long countSuccessEpisodes(String podcastId) {
		long count = 0;
		try {
			count = dbUtils.count(Selector.from(Episode.class)
					.where("podcast_id", "=", podcastId)
					.and("state", "=", HttpHandler.State.SUCCESS));
		} catch (DbException e) {
			Logs.error("error: %s", e);
		}
		return count;
	}
	
	/**
	 * Returns null both when the row is absent and when the query fails.
	 */
	public Episode getEpisodeById(String id) {
		Episode e = null;
		try {
			e = dbUtils.findById(Episode.class, id);
		} catch (DbException ex) {
			Logs.error("error: %s", ex);
		}
		return e;
	}
	
	public PlayListObject getPlaylistObjectById(int id) {
		PlayListObject o = null;
		try {
			o = dbUtils.findById(PlayListObject.class, id);
		} catch (DbException ex) {
			Logs.error("error: %s", ex);
		}
		return o;
	}

	/**
	 * Gets the latest playing statistic, ordered by play time descending.
	 */
	public PlayingStats getLatestPlayingStats() throws DbException {
		PlayingStats p = dbUtils.findFirst(Selector.from(PlayingStats.class)
				.orderBy("play_time", true));
		Logs.info("get one play stats: %s", p);

		return p;
	}

	/**
	 * Gets play position by one episode ID, or -1 if none is stored.
	 */
	public long getPlayPosition(String episodeId) {
		// -1 means no stored position; because savePlayPosition never stores values of 0 or below,
		// any stored result is positive.
		long result = -1;
		try {
			DbModel m = dbUtils.findDbModelFirst(DbModelSelector.from(PlayPosition.class)
					.where("episode_id", "=", episodeId).select("play_position"));

			if (m != null) {
				result = m.getLong("play_position");
			}
		} catch (DbException e) {
			Logs.error("error: %s", e);
		}

		return result;
	}

	/**
	 * Gets play positions for the given episode IDs.
	 */
	public List<PlayPosition> getPlayPositions(String[] ids) {
		// Stays null for a null or empty array as well as on error, so callers must handle null,
		// not just an empty list.
		List<PlayPosition> pps = null;

		if (ids != null && ids.length > 0) {
			try {
				pps = dbUtils.findAll(Selector.from(PlayPosition.class)
						.where("episode_id", "IN", ids));
			} catch (DbException e) {
				Logs.error("get play position in ids error: %s", e);
			}
		}
		Logs.info("get play position in ids error = %s", pps);

		return pps;
	}

	/**
	 * Inserts one playing statistic; returns 0 on success, -1 on failure.
	 */
	public int insertPlayingStats(PlayingStats stats) {
		int result = 0;
		try {
			dbUtils.save(stats);
			Logs.info("insertOnePlayingStats: %s", stats);
		} catch (DbException e) {
			Logs.error("insertOnePlayingStats: error= %s", e);
			result = -1;
		}
		return result;
	}

	/**
	 * Checks if one podcast is followed or not.
	 */
	public boolean isPodcastFollowed(String podcastId) {
		try {
			Podcast podcast = dbUtils.findById(Podcast.class, podcastId);
			if (podcast != null) {
				// Followed means is_follow equals 1; a missing podcast or a DbException counts as
				// not followed.
				return podcast.getIs_follow() == 1;
			}
		} catch (DbException e) {
			Logs.error("error: %s", e);
		}
		return false;
	}

	/**
	 * Checks if one podcast is premium V2 and {@code isLogin} is true.
	 */
	public boolean isPremiumWithFlag(String id, boolean isLogin) {
		// True only when isLogin is true and a PremiumV2 row exists for id; the database is
		// queried either way.
		boolean curFollowFlag = false;
		if (isLogin) {
			curFollowFlag = true;
		}
		return isPremiumV2(id) && curFollowFlag;
	}

	/**
	 * Checks if one podcast is premium V2.
	 */
	public boolean isPremiumV2(String id) {
		boolean result = false;
		try {
			Logs.info("pb dao is premium v2 id = %s", id);
			PremiumV2 v2 = dbUtils.findFirst(Selector.from(PremiumV2.class)
					.where("podcast_id", "=", id));
			// Premium V2 means at least one PremiumV2 row references the podcast; the row's
			// contents are not read.
			result = v2 != null;
			Logs.info("pb dao is premium v2 result v2 = %b", result);
		} catch (DbException e) {
			Logs.error("pb dao is premium v2 error = %s", e);
		}
		return result;
	}

	/**
	 * Saves list of episodes.
	 */
	public void saveEpisodes(List episodes) throws DbException {
		// Each episode goes through saveOneEpisode's insert-or-update; a null list saves nothing,
		// and an exception stops the loop with earlier episodes already saved.
		for (int i = 0; episodes != null && i < episodes.size(); i++) {
			saveOneEpisode((Episode) episodes.get(i));
		}
	}

	/**
	 * Save list of channels.
	 */
	public void savePodcasts(List podcasts) throws DbException {
		savePodcastsWithCate(podcasts, null);
	}

	public void savePodcastsWithCate(List podcasts,
			String companyCateId) throws DbException {
		Logs.info("===savePodcasts====cateId = %s", companyCateId);

		// Podcasts are saved first; then, with a category id, each gets a CategoryPodcastMap entry
		// whose position is its list index, so the third podcast gets 2.
		for (int i = 0; podcasts != null && i < podcasts.size(); i++) {
			saveOnePodcast((Podcast) podcasts.get(i));
		}

		if (companyCateId != null) {
			List<CategoryPodcastMap> cpmaps = new ArrayList();
			for (int i = 0; i < podcasts.size(); i++) {
				cpmaps.add(new CategoryPodcastMap(
						((Podcast) podcasts.get(i)).getId(), companyCateId, i));
			}
			dbUtils.saveAll(cpmaps);
		}

	}

	public void saveDownloadedProgress(String episodeId, long progress) {
		String key = getDownloadProgressKey(episodeId);
		try {
			// Progress is stored as text in the disk cache; any exception is logged and dropped.
			DiskCacheHelper.putCache(key, Long.toString(progress));
		} catch (Exception e) {
			Logs.error("saveDownloadedProgress error.");
			Logs.error("error: %s", e);
		}
	}

	/**
	 * Saves one episode.
	 */
	public void saveOneEpisode(Episode episode) throws DbException {
		Logs.error("==saveOneEpisode==");

		DbModel model = dbUtils.findDbModelFirst(DbModelSelector
				.from(Episode.class).select("id")
				.where("id", "=", episode.getId()));
		if (model == null) {
			dbUtils.save(episode);
		} else {
			// Only metadata columns are listed, so an existing episode keeps its download and play
			// columns such as state, fileSavePath and is_played.
			dbUtils.update(episode, WhereBuilder.b("id", "=",
					model.getString("id")), new String[] { "id_tag", "title",
					"podcast_id", "podcast_id_tag", "media_url", "player_url",
					"publish_time", "duration", "premium", "content", "logo",
					"large_logo", "liked_count", "updateAt",
					"share_link", "comments_count", "sticky", "subtitle_url" });
		}
	}

	/**
	 * Saves one episode if it does not exist yet.
	 */
	public void saveOneEpisodeIfNotExist(Episode episode) throws DbException {
		Logs.error("==saveOneEpisodeIfNoExist==");
		if (episode == null) {
			Logs.error("==saveOneEpisodeIfNoExist:param=null!!");
			return;
		}
		DbModel model = dbUtils.findDbModelFirst(DbModelSelector
				.from(Episode.class).select("id")
				.where("id", "=", episode.getId()));
		Logs.error("saveAllEpisodes:getComments_count="
				+ episode.getComments_count());
		Logs.error("saveAllEpisodes:isSticky=" + episode.isSticky());
		// Unlike saveOneEpisode, an existing row is left unchanged.
		if (model == null) {
			dbUtils.save(episode);
		} 
	}

	/**
	 * Rethrows a checked exception without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original checked exception is thrown as is;
		// the RuntimeException return type only lets callers write throw sneakyThrow(e).
		throw (T) thrown;
	}

}
