/*
 * Stand-in for xUtils 2's com.lidroid.xutils.db.converter.ColumnConverter (not served by any
 * registry): maps a field type to a column and back. The app's own converters implement it and
 * are registered in ColumnConverterFactory.
 */
package com.lidroid.xutils.db.converter;

import android.database.Cursor;

import com.lidroid.xutils.db.sqlite.ColumnDbType;

public interface ColumnConverter<T> {

    /** The field value read from column index of cursor (the column may be NULL). */
    T getFieldValue(Cursor cursor, int index);

    /** The value stored in the column: a Number, String, byte[] or null. */
    Object fieldValue2ColumnValue(T fieldValue);

    ColumnDbType getColumnDbType();
}
