/*
 * Part of the stand-in for xUtils 2's database half (com.lidroid.xutils, not served by any
 * registry): how a class maps to its table, read by reflection from @Table, @Id, @Column,
 * @Transient and @NoAutoIncrement. Every non-static field of the class and its superclasses whose
 * type has a converter is a column named after the field unless @Column names it; the key is the
 * @Id field, else a field named id or _id.
 */
package com.lidroid.xutils.db.table;

import android.database.Cursor;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.db.converter.ColumnConverter;
import com.lidroid.xutils.db.converter.ColumnConverterFactory;
import com.lidroid.xutils.db.sqlite.ColumnDbType;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TableInfo {
    private static final Map<Class<?>, TableInfo> tables = new ConcurrentHashMap<>();

    private final Class<?> entityType;
    private final String tableName;
    private final String execAfterTableCreated;
    private final Map<String, ColumnInfo> columns = new LinkedHashMap<>();
    private ColumnInfo id;
    private boolean autoIncrement;

    private TableInfo(Class<?> entityType) {
        this.entityType = entityType;
        Table table = entityType.getAnnotation(Table.class);
        tableName = table == null || table.name().isEmpty() ? entityType.getSimpleName() : table.name();
        execAfterTableCreated = table == null ? "" : table.execAfterTableCreated();
        ColumnInfo namedId = null;
        for (Class<?> type = entityType; type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                ColumnConverter<?> converter = ColumnConverterFactory.getColumnConverter(field.getType());
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || field.isAnnotationPresent(Transient.class) || converter == null) {
                    continue;
                }
                Id idAnnotation = field.getAnnotation(Id.class);
                Column column = field.getAnnotation(Column.class);
                String name = idAnnotation != null ? idAnnotation.column()
                        : column != null ? column.column() : "";
                ColumnInfo info = new ColumnInfo(name.isEmpty() ? field.getName() : name, field, converter,
                        column == null ? "" : column.defaultValue());
                if (columns.containsKey(info.name)) {
                    continue; // a subclass field hides the superclass one
                }
                columns.put(info.name, info);
                if (idAnnotation != null && id == null) {
                    id = info;
                    autoIncrement = !field.isAnnotationPresent(NoAutoIncrement.class) && isIntegral(field.getType());
                } else if (namedId == null && (info.name.equals("id") || info.name.equals("_id"))) {
                    namedId = info;
                }
            }
        }
        if (id == null && namedId != null) {
            id = namedId;
            autoIncrement = isIntegral(namedId.field.getType());
        }
    }

    private static boolean isIntegral(Class<?> type) {
        return type == int.class || type == Integer.class || type == long.class || type == Long.class;
    }

    public static TableInfo get(Class<?> entityType) {
        TableInfo table = tables.get(entityType);
        if (table == null) {
            table = new TableInfo(entityType);
            tables.put(entityType, table);
        }
        return table;
    }

    public String getTableName() {
        return tableName;
    }

    public String getExecAfterTableCreated() {
        return execAfterTableCreated;
    }

    /** The key column, or null when the class has none. */
    public ColumnInfo getId() {
        return id;
    }

    public ColumnInfo getColumn(String columnName) {
        return columns.get(columnName);
    }

    public Iterable<ColumnInfo> getColumns() {
        return columns.values();
    }

    /** True when the database numbers new rows and entity has no number yet. */
    public boolean needsGeneratedId(Object entity) throws DbException {
        if (id == null || !autoIncrement) {
            return false;
        }
        Object value = id.getFieldValue(entity);
        return value == null || ((Number) value).longValue() == 0;
    }

    public String getCreateTableSql() {
        List<String> definitions = new ArrayList<>();
        for (ColumnInfo column : columns.values()) {
            StringBuilder definition = new StringBuilder('"' + column.name + "\" " + column.getDbType());
            if (column == id) {
                definition.append(autoIncrement ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            } else if (!column.defaultValue.isEmpty()) {
                definition.append(" DEFAULT '").append(column.defaultValue.replace("'", "''")).append('\'');
            }
            definitions.add(definition.toString());
        }
        return "CREATE TABLE IF NOT EXISTS \"" + tableName + "\" (" + String.join(", ", definitions) + ")";
    }

    /** A new entity holding the current row of cursor; columns the class does not map are skipped. */
    public Object newEntity(Cursor cursor) throws DbException {
        Object entity;
        try {
            Constructor<?> constructor = entityType.getDeclaredConstructor();
            constructor.setAccessible(true);
            entity = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        }
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            ColumnInfo column = columns.get(cursor.getColumnName(i));
            if (column != null) {
                column.setFieldValue(entity, column.converter.getFieldValue(cursor, i));
            }
        }
        return entity;
    }

    public static final class ColumnInfo {
        private final String name;
        private final Field field;
        private final ColumnConverter<?> converter;
        private final String defaultValue;

        ColumnInfo(String name, Field field, ColumnConverter<?> converter, String defaultValue) {
            this.name = name;
            this.field = field;
            this.converter = converter;
            this.defaultValue = defaultValue;
            field.setAccessible(true);
        }

        public String getName() {
            return name;
        }

        ColumnDbType getDbType() {
            return converter.getColumnDbType();
        }

        Object getFieldValue(Object entity) throws DbException {
            try {
                return field.get(entity);
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }

        /** The field's value as the column stores it. */
        @SuppressWarnings({"unchecked", "rawtypes"})
        public Object getColumnValue(Object entity) throws DbException {
            Object value = getFieldValue(entity);
            return value == null ? null : ((ColumnConverter) converter).fieldValue2ColumnValue(value);
        }

        /** Sets the field; a null leaves a primitive field as it is; a number fits the field's type. */
        public void setFieldValue(Object entity, Object value) throws DbException {
            Class<?> type = field.getType();
            if (value == null && type.isPrimitive()) {
                return;
            }
            if (value instanceof Long && (type == int.class || type == Integer.class)) {
                value = ((Long) value).intValue();
            }
            try {
                field.set(entity, value);
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }
    }
}
