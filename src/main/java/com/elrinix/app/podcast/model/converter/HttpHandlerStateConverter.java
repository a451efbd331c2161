package com.elrinix.app.podcast.model.converter;

import android.database.Cursor;

import com.lidroid.xutils.db.converter.ColumnConverter;
import com.lidroid.xutils.db.sqlite.ColumnDbType;
import com.lidroid.xutils.http.HttpHandler;

/**
 * Stores Episode.state as the state's int value. An empty column reads as NULL, the state of an
 * episode that was never downloaded.
 */
public class HttpHandlerStateConverter implements ColumnConverter<HttpHandler.State> {

    @Override
    public HttpHandler.State getFieldValue(Cursor cursor, int index) {
        return cursor.isNull(index) ? HttpHandler.State.NULL : HttpHandler.State.valueOf(cursor.getInt(index));
    }

    @Override
    public Object fieldValue2ColumnValue(HttpHandler.State fieldValue) {
        return fieldValue == null ? null : fieldValue.value();
    }

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.INTEGER;
    }
}
