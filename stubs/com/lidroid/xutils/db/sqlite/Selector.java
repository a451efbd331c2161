/*
 * Stand-in for xUtils 2's com.lidroid.xutils.db.sqlite.Selector (not served by any registry): a
 * SELECT on the table of one mapped class, with bound WHERE values, ORDER BY and LIMIT.
 */
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.db.table.TableInfo;

import java.util.ArrayList;
import java.util.List;

public class Selector {
    private final Class<?> entityType;
    private final WhereBuilder whereBuilder = WhereBuilder.b();
    private final List<String> orderBy = new ArrayList<>();
    private int limit = -1;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** A second where is joined to the first with AND. */
    public Selector where(String columnName, String op, Object value) {
        whereBuilder.and(columnName, op, value);
        return this;
    }

    public Selector and(String columnName, String op, Object value) {
        whereBuilder.and(columnName, op, value);
        return this;
    }

    public Selector or(String columnName, String op, Object value) {
        whereBuilder.or(columnName, op, value);
        return this;
    }

    public Selector orderBy(String columnName) {
        return orderBy(columnName, false);
    }

    public Selector orderBy(String columnName, boolean desc) {
        orderBy.add('"' + columnName + (desc ? "\" DESC" : "\" ASC"));
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    /** SELECT columns (SQL text, e.g. "*" or "COUNT(*)"); first limits the result to one row. */
    public SqlInfo toSqlInfo(String columns, boolean first) {
        StringBuilder sql = new StringBuilder("SELECT ").append(columns).append(" FROM \"")
                .append(TableInfo.get(entityType).getTableName()).append('"');
        if (!whereBuilder.isEmpty()) {
            sql.append(" WHERE ").append(whereBuilder);
        }
        if (!orderBy.isEmpty()) {
            sql.append(" ORDER BY ").append(String.join(", ", orderBy));
        }
        int rows = first ? 1 : limit;
        if (rows >= 0) {
            sql.append(" LIMIT ").append(rows);
        }
        return new SqlInfo(sql.toString(), whereBuilder.getBindArgs().toArray());
    }
}
