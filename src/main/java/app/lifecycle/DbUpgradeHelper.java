/*
 * Upgrades a local xUtils database schema one version step at a time. It runs upgradeSqls[i] for
 * each step from the old version up to the new one, and logs both versions first.
 */
package app.lifecycle;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import logging.Logs;

public class DbUpgradeHelper implements DbUtils.DbUpgradeListener  {
    // Index i holds the statement that upgrades the schema from version i to i + 1
    private String[] upgradeSqls = {"",
            "DROP TABLE Podcast",
            "DROP TABLE Podcast",
            "ALTER TABLE Podcast ADD COLUMN company_cate_id TEXT",
            "ALTER TABLE Episode ADD COLUMN updateAt INTEGER",
            "ALTER TABLE Episode ADD COLUMN player_url TEXT",
            "ALTER TABLE Podcast ADD COLUMN enable_download BOOLEAN",
            "ALTER TABLE Podcast ADD COLUMN enable_comments BOOLEAN",
            "ALTER TABLE Episode ADD COLUMN subtitle_url TEXT",
            "ALTER TABLE Podcast ADD COLUMN enable_share TEXT"};

    @Override
    public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
        Logs.info("onUpgrade::oldVersion = " + oldVersion + ",newVersion = " + newVersion);

        Logs.info("onUpgrade: start=" + oldVersion + ", end=" + newVersion);
        // Runs only for a real upgrade the table can cover. With ten entries, newVersion may be at
        // most 10, and oldVersion 0 is excluded, so index 0 is never run. For example, going from
        // 3 to 5 runs indexes 3 and 4.
        if (newVersion > oldVersion && oldVersion >= 1 && upgradeSqls.length >= newVersion) {
            for (int i = oldVersion; i < newVersion; i++) {
                try {
                    Logs.info("Db Upgrade Execute sql: sql=%s", upgradeSqls[i]);
                    db.execNonQuery(upgradeSqls[i]);
                } catch (DbException e) {
                    // A failing statement is only logged, and the loop goes on to the next step.
                    Logs.error("Db Upgrade Failed. Execute sql: %s", upgradeSqls[i]);
                }
            }
        }
    }
}
