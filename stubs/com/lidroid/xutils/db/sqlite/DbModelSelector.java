/*
 * Stand-in for xUtils 2's com.lidroid.xutils.db.sqlite.DbModelSelector (not served by any
 * registry): a Selector that returns only the chosen columns, as DbModel rows.
 */
package com.lidroid.xutils.db.sqlite;

public class DbModelSelector {
    private final Selector selector;
    private String[] columnNames = new String[0];

    private DbModelSelector(Class<?> entityType) {
        selector = Selector.from(entityType);
    }

    public static DbModelSelector from(Class<?> entityType) {
        return new DbModelSelector(entityType);
    }

    public Class<?> getEntityType() {
        return selector.getEntityType();
    }

    public DbModelSelector select(String... columnNames) {
        this.columnNames = columnNames;
        return this;
    }

    public DbModelSelector where(String columnName, String op, Object value) {
        selector.where(columnName, op, value);
        return this;
    }

    /** All columns when none were selected. */
    public SqlInfo toSqlInfo(boolean first) {
        String columns = columnNames.length == 0 ? "*" : '"' + String.join("\", \"", columnNames) + '"';
        return selector.toSqlInfo(columns, first);
    }
}
