/*
 * Stand-in for xUtils 2's com.lidroid.xutils.db.sqlite.WhereBuilder (not served by any registry):
 * builds a WHERE clause whose values are bound, never written into the SQL.
 */
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.db.converter.ColumnConverterFactory;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {
    private final StringBuilder sql = new StringBuilder();
    private final List<Object> bindArgs = new ArrayList<>();

    private WhereBuilder() {
    }

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return b().and(columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        return append("AND", columnName, op, value);
    }

    public WhereBuilder or(String columnName, String op, Object value) {
        return append("OR", columnName, op, value);
    }

    /**
     * "column op ?" with value bound as the column stores it (see ColumnConverterFactory). IN and
     * NOT IN take an array or an Iterable, one bound value each; = and <> with null test IS NULL.
     */
    private WhereBuilder append(String conjunction, String columnName, String op, Object value) {
        if (sql.length() > 0) {
            sql.append(' ').append(conjunction).append(' ');
        }
        sql.append('"').append(columnName).append("\" ");
        String upperOp = op.trim().toUpperCase();
        if (upperOp.equals("IN") || upperOp.equals("NOT IN")) {
            List<Object> values = new ArrayList<>();
            if (value instanceof Iterable) {
                for (Object item : (Iterable<?>) value) {
                    values.add(item);
                }
            } else if (value != null && value.getClass().isArray()) {
                for (int i = 0; i < Array.getLength(value); i++) {
                    values.add(Array.get(value, i));
                }
            } else {
                values.add(value);
            }
            sql.append(upperOp).append(" (");
            for (int i = 0; i < values.size(); i++) {
                sql.append(i == 0 ? "?" : ",?");
                bindArgs.add(ColumnConverterFactory.toColumnValue(values.get(i)));
            }
            sql.append(')');
        } else if (value == null && (upperOp.equals("=") || upperOp.equals("=="))) {
            sql.append("IS NULL");
        } else if (value == null && (upperOp.equals("<>") || upperOp.equals("!="))) {
            sql.append("IS NOT NULL");
        } else {
            sql.append(upperOp).append(" ?");
            bindArgs.add(ColumnConverterFactory.toColumnValue(value));
        }
        return this;
    }

    public boolean isEmpty() {
        return sql.length() == 0;
    }

    public List<Object> getBindArgs() {
        return bindArgs;
    }

    /** The condition alone, without the WHERE keyword. */
    @Override
    public String toString() {
        return sql.toString();
    }
}
