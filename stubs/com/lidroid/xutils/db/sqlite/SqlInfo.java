/*
 * Stand-in for xUtils 2's com.lidroid.xutils.db.sqlite.SqlInfo (not served by any registry): one
 * SQL statement with its bound values.
 */
package com.lidroid.xutils.db.sqlite;

public class SqlInfo {
    private final String sql;
    private final Object[] bindArgs;

    public SqlInfo(String sql, Object... bindArgs) {
        this.sql = sql;
        this.bindArgs = bindArgs == null ? new Object[0] : bindArgs;
    }

    public String getSql() {
        return sql;
    }

    public Object[] getBindArgs() {
        return bindArgs;
    }

    @Override
    public String toString() {
        return sql + " " + java.util.Arrays.toString(bindArgs);
    }
}
