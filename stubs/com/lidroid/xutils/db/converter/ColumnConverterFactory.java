/*
 * Stand-in for xUtils 2's com.lidroid.xutils.db.converter.ColumnConverterFactory (not served by any
 * registry): the converters for the plain field types, plus those the app registers.
 */
package com.lidroid.xutils.db.converter;

import android.database.Cursor;

import com.lidroid.xutils.db.sqlite.ColumnDbType;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one converter per field type in a static map filled with the plain Java types, which the
 * app can add to or override. toColumnValue passes each bound value through it, with enums looked
 * up by their declaring class, and a type with no converter goes on unchanged.
 */
public class ColumnConverterFactory {

    private static final Map<Class<?>, ColumnConverter<?>> converters = new ConcurrentHashMap<>();

    static {
        ColumnDbType integer = ColumnDbType.INTEGER;
        for (Class<?> type : new Class<?>[]{boolean.class, Boolean.class, byte.class, Byte.class,
                short.class, Short.class, int.class, Integer.class, long.class, Long.class, Date.class}) {
            converters.put(type, new PlainConverter(type, integer));
        }
        for (Class<?> type : new Class<?>[]{float.class, Float.class, double.class, Double.class}) {
            converters.put(type, new PlainConverter(type, ColumnDbType.REAL));
        }
        for (Class<?> type : new Class<?>[]{String.class, char.class, Character.class}) {
            converters.put(type, new PlainConverter(type, ColumnDbType.TEXT));
        }
        converters.put(byte[].class, new PlainConverter(byte[].class, ColumnDbType.BLOB));
    }

    private ColumnConverterFactory() {
    }

    public static void registerColumnConverter(Class<?> columnType, ColumnConverter<?> converter) {
        converters.put(columnType, converter);
    }

    /** The converter for fields of type columnType, or null when such fields are not stored. */
    public static ColumnConverter<?> getColumnConverter(Class<?> columnType) {
        return converters.get(columnType);
    }

    /** value as it is stored in a column (also used for values compared in a WHERE clause). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object toColumnValue(Object value) {
        if (value == null) {
            return null;
        }
        Class<?> type = value instanceof Enum ? ((Enum<?>) value).getDeclaringClass() : value.getClass();
        ColumnConverter converter = getColumnConverter(type);
        return converter == null ? value : converter.fieldValue2ColumnValue(value);
    }

    /** Booleans as 1/0, dates as epoch milliseconds, characters as text; the rest unchanged. */
    private static final class PlainConverter implements ColumnConverter<Object> {
        private final Class<?> type;
        private final ColumnDbType dbType;

        PlainConverter(Class<?> type, ColumnDbType dbType) {
            this.type = type;
            this.dbType = dbType;
        }

        @Override
        public Object getFieldValue(Cursor cursor, int index) {
            if (cursor.isNull(index)) {
                return null;
            }
            if (type == boolean.class || type == Boolean.class) {
                return cursor.getInt(index) != 0;
            } else if (type == byte.class || type == Byte.class) {
                return (byte) cursor.getInt(index);
            } else if (type == short.class || type == Short.class) {
                return cursor.getShort(index);
            } else if (type == int.class || type == Integer.class) {
                return cursor.getInt(index);
            } else if (type == long.class || type == Long.class) {
                return cursor.getLong(index);
            } else if (type == Date.class) {
                return new Date(cursor.getLong(index));
            } else if (type == float.class || type == Float.class) {
                return cursor.getFloat(index);
            } else if (type == double.class || type == Double.class) {
                return cursor.getDouble(index);
            } else if (type == char.class || type == Character.class) {
                String s = cursor.getString(index);
                return s.isEmpty() ? null : s.charAt(0);
            } else if (type == byte[].class) {
                return cursor.getBlob(index);
            }
            return cursor.getString(index);
        }

        @Override
        public Object fieldValue2ColumnValue(Object fieldValue) {
            if (fieldValue instanceof Boolean) {
                return (Boolean) fieldValue ? 1 : 0;
            } else if (fieldValue instanceof Date) {
                return ((Date) fieldValue).getTime();
            } else if (fieldValue instanceof Character) {
                return fieldValue.toString();
            }
            return fieldValue;
        }

        @Override
        public ColumnDbType getColumnDbType() {
            return dbType;
        }
    }
}
