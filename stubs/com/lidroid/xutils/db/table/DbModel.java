/*
 * Stand-in for xUtils 2's com.lidroid.xutils.db.table.DbModel (not served by any registry): one
 * result row, column name to value.
 */
package com.lidroid.xutils.db.table;

import java.util.HashMap;
import java.util.Map;

public class DbModel {
    private final Map<String, String> values = new HashMap<>();

    public void add(String columnName, String value) {
        values.put(columnName, value);
    }

    public String getString(String columnName) {
        return values.get(columnName);
    }

    /** 0 when the column is NULL. */
    public long getLong(String columnName) {
        String value = values.get(columnName);
        return value == null ? 0 : Long.parseLong(value);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
