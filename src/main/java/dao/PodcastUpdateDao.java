/*
 * Reads and resets a podcast's last_update_time through the shared DbUtils handle from App,
 * treating a row whose object column is PodcastPreviewObject as never updated.
 */
package dao;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.DbModelSelector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;
import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.model.Podcast;
import logging.Logs;

/**
 * A DAO that only operates on updating data.
 */
public class PodcastUpdateDao {
	protected Context context = App.context;
	protected DbUtils dbUtils = App.getDbUtils();
	
	public void resetLastUpdateTime(String podcastId) throws DbException {
		// Setting 0 makes getLastUpdateTime report the same value as for a missing podcast.
		String sql = "UPDATE Podcast SET last_update_time=0 WHERE id=?";
		Logs.info("sql=%s", sql);
		dbUtils.execNonQuery(new SqlInfo(sql, podcastId));
	}
	
	/**
	 * Get last update time of the podcast; 0 if missing or only a preview.
	 */
	public long getLastUpdateTime(String podcastId) throws DbException {
		// Both columns come from one query so the object type can be checked before the time is
		// used.
		DbModel m = dbUtils.findDbModelFirst(DbModelSelector.from(Podcast.class)
				.select("last_update_time", "object").where("id", "=", podcastId));
		long t = 0;
		if (m != null && !"PodcastPreviewObject".equals(m.getString("object"))) {
			t = m.getLong("last_update_time");
		}
		return t;
	}

}
