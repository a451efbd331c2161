/*
 * Lets the xUtils database layer keep a String array field as JSON text. Gson writes the array as
 * a JSON string and parses it back on read, and a SQL NULL and a null array map to each other.
 */
package com.elrinix.app.podcast.model.converter;

import android.database.Cursor;

import com.google.gson.Gson;
import com.lidroid.xutils.db.converter.ColumnConverter;
import com.lidroid.xutils.db.sqlite.ColumnDbType;

/**
 * Stores Category.logo, a String[], as a JSON array in a TEXT column.
 */
public class CategoryLogoConverter implements ColumnConverter<String[]> {

    private final Gson gson = new Gson();

    @Override
    public String[] getFieldValue(Cursor cursor, int index) {
        // A NULL column gives null, not an empty array. A stored ["a","b"] reads back as a
        // two-element array.
        return cursor.isNull(index) ? null : gson.fromJson(cursor.getString(index), String[].class);
    }

    @Override
    public Object fieldValue2ColumnValue(String[] fieldValue) {
        return fieldValue == null ? null : gson.toJson(fieldValue);
    }

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.TEXT;
    }
}
