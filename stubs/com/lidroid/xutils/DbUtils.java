/*
 * Stand-in for xUtils 2's com.lidroid.xutils.DbUtils (not served by any registry): the DAO calls the
 * app makes, on Android's own SQLite. Tables follow the annotated classes (see
 * db/table/TableInfo) and are created when a class is first used; every value is bound.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.lidroid.xutils.db.converter.ColumnConverterFactory;
import com.lidroid.xutils.db.sqlite.DbModelSelector;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.db.table.TableInfo;
import com.lidroid.xutils.db.table.TableInfo.ColumnInfo;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps annotated classes to SQLite tables through TableInfo, building INSERT, UPDATE, DELETE and
 * SELECT text with ? placeholders whose values bind() converts through ColumnConverterFactory.
 * Each public call first goes through table(), which creates a missing table and keeps its name in
 * checkedTables until dropTable or execNonQuery removes it. The list writes run through
 * inTransaction, which opens a transaction only after configAllowTransaction(true). Unlike xUtils,
 * which keeps one instance per database name, create here opens a new instance on every call.
 */
public class DbUtils {
    private static final String TAG = "DbUtils";

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private final SQLiteDatabase database;
    private final Set<String> checkedTables = ConcurrentHashMap.newKeySet();
    private boolean allowTransaction;
    private boolean debug;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Opens (or creates) the database dbName of the app. When an existing database has another
     * version, listener gets the old and the new version before the new one is stored.
     */
    public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        DbUtils db = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
        int oldVersion = db.database.getVersion();
        if (oldVersion != dbVersion) {
            // When the version differs and no listener is given, this stub leaves the tables as
            // they are, where xUtils drops the whole database.
            if (oldVersion != 0 && listener != null) {
                listener.onUpgrade(db, oldVersion, dbVersion);
            }
            db.database.setVersion(dbVersion);
        }
        return db;
    }

    /** Whether the calls on several rows (saveAll, updateAll...) run in one transaction. */
    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    /** Whether every statement is logged. */
    public DbUtils configDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    // ---- writing ----

    /** Inserts entity; a key that the database numbers is set on entity. */
    public void save(Object entity) throws DbException {
        // This stub writes a key numbered by the database back to entity on a plain save; xUtils
        // does that only in saveBindingId.
        insert(entity, false);
    }

    public void saveAll(List<?> entities) throws DbException {
        inTransaction(() -> {
            for (Object entity : entities) {
                insert(entity, false);
            }
        });
    }

    /** Inserts entity, or replaces the row with its key. */
    public void saveOrUpdate(Object entity) throws DbException {
        TableInfo table = table(entity.getClass());
        insert(entity, table.getId() != null && !table.needsGeneratedId(entity));
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        inTransaction(() -> {
            for (Object entity : entities) {
                saveOrUpdate(entity);
            }
        });
    }

    /** Writes the named columns (all when none are named) of entity to the row with its key. */
    public void update(Object entity, String... columnNames) throws DbException {
        TableInfo table = table(entity.getClass());
        update(entity, idWhere(table, table.getId() == null ? null : table.getId().getColumnValue(entity)), columnNames);
    }

    /** Writes the named columns (all but the key when none are named) of entity to the rows of where. */
    public void update(Object entity, WhereBuilder where, String... columnNames) throws DbException {
        TableInfo table = table(entity.getClass());
        Set<String> names = new HashSet<>(Arrays.asList(columnNames));
        StringBuilder sql = new StringBuilder("UPDATE \"" + table.getTableName() + "\" SET ");
        List<Object> args = new ArrayList<>();
        for (ColumnInfo column : table.getColumns()) {
            if (names.isEmpty() ? column != table.getId() : names.contains(column.getName())) {
                sql.append(args.isEmpty() ? "\"" : ", \"").append(column.getName()).append("\" = ?");
                args.add(column.getColumnValue(entity));
            }
        }
        if (args.isEmpty()) {
            return;
        }
        if (where != null && !where.isEmpty()) {
            sql.append(" WHERE ").append(where);
            args.addAll(where.getBindArgs());
        }
        execute(new SqlInfo(sql.toString(), args.toArray()));
    }

    public void updateAll(List<?> entities, String... columnNames) throws DbException {
        inTransaction(() -> {
            for (Object entity : entities) {
                update(entity, columnNames);
            }
        });
    }

    public void delete(Object entity) throws DbException {
        TableInfo table = table(entity.getClass());
        delete(entity.getClass(), idWhere(table, table.getId() == null ? null : table.getId().getColumnValue(entity)));
    }

    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        delete(entityType, idWhere(table(entityType), idValue));
    }

    /** Deletes the rows of where; all rows when where is null or empty. */
    public void delete(Class<?> entityType, WhereBuilder where) throws DbException {
        String sql = "DELETE FROM \"" + table(entityType).getTableName() + "\"";
        if (where == null || where.isEmpty()) {
            execute(new SqlInfo(sql));
        } else {
            execute(new SqlInfo(sql + " WHERE " + where, where.getBindArgs().toArray()));
        }
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    // ---- reading ----

    @SuppressWarnings("unchecked")
    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        TableInfo table = table(entityType);
        WhereBuilder where = idWhere(table, idValue);
        List<Object> rows = query(table, new SqlInfo("SELECT * FROM \"" + table.getTableName() + "\" WHERE "
                + where + " LIMIT 1", where.getBindArgs().toArray()));
        return rows.isEmpty() ? null : (T) rows.get(0);
    }

    /** The first row of selector, or null. */
    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        List<Object> rows = query(table(selector.getEntityType()), selector.toSqlInfo("*", true));
        return rows.isEmpty() ? null : (T) rows.get(0);
    }

    /** The rows of selector; an empty list when none match. */
    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        // table() creates a missing table first, so this stub gives an empty list there, where
        // xUtils returns null for a table that does not exist.
        return (List<T>) query(table(selector.getEntityType()), selector.toSqlInfo("*", false));
    }

    public long count(Selector selector) throws DbException {
        table(selector.getEntityType());
        try (Cursor cursor = rawQuery(selector.toSqlInfo("COUNT(*)", false))) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public DbModel findDbModelFirst(DbModelSelector selector) throws DbException {
        List<DbModel> models = findDbModels(selector, true);
        return models.isEmpty() ? null : models.get(0);
    }

    public List<DbModel> findDbModelAll(DbModelSelector selector) throws DbException {
        return findDbModels(selector, false);
    }

    // ---- SQL and tables ----

    public void execNonQuery(String sql) throws DbException {
        execNonQuery(new SqlInfo(sql));
    }

    /** Runs sql as given; a table it may have dropped is created again when next used. */
    public void execNonQuery(SqlInfo sqlInfo) throws DbException {
        execute(sqlInfo);
        checkedTables.clear();
    }

    public void dropTable(Class<?> entityType) throws DbException {
        String tableName = TableInfo.get(entityType).getTableName();
        execute(new SqlInfo("DROP TABLE IF EXISTS \"" + tableName + "\""));
        checkedTables.remove(tableName);
    }

    /** The mapping of entityType, its table created first if missing. */
    private TableInfo table(Class<?> entityType) throws DbException {
        TableInfo table = TableInfo.get(entityType);
        String name = table.getTableName();
        if (!checkedTables.contains(name)) {
            boolean exists;
            try (Cursor cursor = rawQuery(new SqlInfo(
                    "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", name))) {
                exists = cursor.moveToFirst() && cursor.getInt(0) > 0;
            } catch (SQLException e) {
                throw new DbException(e);
            }
            if (!exists) {
                execute(new SqlInfo(table.getCreateTableSql()));
                if (!table.getExecAfterTableCreated().isEmpty()) {
                    execute(new SqlInfo(table.getExecAfterTableCreated()));
                }
            }
            checkedTables.add(name);
        }
        return table;
    }

    private static WhereBuilder idWhere(TableInfo table, Object idValue) throws DbException {
        if (table.getId() == null) {
            throw new DbException("table " + table.getTableName() + " has no id column");
        }
        return WhereBuilder.b(table.getId().getName(), "=", idValue);
    }

    private void insert(Object entity, boolean replace) throws DbException {
        TableInfo table = table(entity.getClass());
        boolean generatedId = table.needsGeneratedId(entity);
        List<String> names = new ArrayList<>();
        List<Object> args = new ArrayList<>();
        for (ColumnInfo column : table.getColumns()) {
            if (!(generatedId && column == table.getId())) {
                names.add('"' + column.getName() + '"');
                args.add(column.getColumnValue(entity));
            }
        }
        String sql = (replace ? "INSERT OR REPLACE INTO \"" : "INSERT INTO \"") + table.getTableName() + "\"";
        if (names.isEmpty()) {
            sql += " DEFAULT VALUES";
        } else {
            sql += " (" + String.join(", ", names) + ") VALUES (?" + ", ?".repeat(names.size() - 1) + ")";
        }
        SqlInfo sqlInfo = new SqlInfo(sql, args.toArray());
        log(sqlInfo);
        try (SQLiteStatement statement = database.compileStatement(sql)) {
            bind(statement, sqlInfo.getBindArgs());
            long rowId = statement.executeInsert();
            if (generatedId) {
                table.getId().setFieldValue(entity, rowId);
            }
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private List<Object> query(TableInfo table, SqlInfo sqlInfo) throws DbException {
        List<Object> rows = new ArrayList<>();
        try (Cursor cursor = rawQuery(sqlInfo)) {
            while (cursor.moveToNext()) {
                rows.add(table.newEntity(cursor));
            }
        } catch (SQLException e) {
            throw new DbException(e);
        }
        return rows;
    }

    private List<DbModel> findDbModels(DbModelSelector selector, boolean first) throws DbException {
        table(selector.getEntityType());
        List<DbModel> models = new ArrayList<>();
        try (Cursor cursor = rawQuery(selector.toSqlInfo(first))) {
            while (cursor.moveToNext()) {
                DbModel model = new DbModel();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    model.add(cursor.getColumnName(i), cursor.getString(i));
                }
                models.add(model);
            }
        } catch (SQLException e) {
            throw new DbException(e);
        }
        return models;
    }

    private Cursor rawQuery(SqlInfo sqlInfo) {
        log(sqlInfo);
        return database.rawQueryWithFactory((db, driver, editTable, query) -> {
            bind(query, sqlInfo.getBindArgs());
            return new SQLiteCursor(driver, editTable, query);
        }, sqlInfo.getSql(), null, null);
    }

    private void execute(SqlInfo sqlInfo) throws DbException {
        log(sqlInfo);
        try (SQLiteStatement statement = database.compileStatement(sqlInfo.getSql())) {
            bind(statement, sqlInfo.getBindArgs());
            statement.execute();
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    /** Binds each value as the column stores it: null, integer, real, blob or text. */
    private static void bind(SQLiteProgram program, Object[] args) {
        for (int i = 0; i < args.length; i++) {
            Object value = ColumnConverterFactory.toColumnValue(args[i]);
            if (value == null) {
                program.bindNull(i + 1);
            } else if (value instanceof byte[]) {
                program.bindBlob(i + 1, (byte[]) value);
            } else if (value instanceof Float || value instanceof Double) {
                program.bindDouble(i + 1, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                program.bindLong(i + 1, ((Number) value).longValue());
            } else {
                program.bindString(i + 1, value.toString());
            }
        }
    }

    private interface Work {
        void run() throws DbException;
    }

    private void inTransaction(Work work) throws DbException {
        if (!allowTransaction) {
            work.run();
            return;
        }
        database.beginTransaction();
        try {
            work.run();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    private void log(SqlInfo sqlInfo) {
        if (debug) {
            Log.d(TAG, sqlInfo.toString());
        }
    }
}
