/*
 * Stand-in for xUtils 2's com.lidroid.xutils.db.sqlite.ColumnDbType (not served by any registry):
 * the SQLite type a column is created with.
 */
package com.lidroid.xutils.db.sqlite;

public enum ColumnDbType {
    INTEGER, REAL, TEXT, BLOB
}
