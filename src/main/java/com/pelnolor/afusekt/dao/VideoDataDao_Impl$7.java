/*
 * Runs the count query that liveVideoList hands to its LiveData and returns the summed count as an
 * Integer, inside its own transaction. The statement is released only in finalize(), so each
 * re-run reuses it.
 */
package com.pelnolor.afusekt.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

class VideoDataDao_Impl$7 implements Callable {
    public final VideoDataDao_Impl dao;
    public final RoomSQLiteQuery statement;

    public VideoDataDao_Impl$7(VideoDataDao_Impl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        RoomDatabase database = dao.database;
        database.beginTransaction();
        Integer count;
        try {
            Cursor cursor = DBUtil.query(database, this.statement, false, null);
            try {
                boolean moveToFirst = cursor.moveToFirst();
                count = null;
                // Returns null rather than 0 when no row comes back or the sum is NULL, since
                // getInt alone can't tell NULL apart from 0.
                if (moveToFirst && !cursor.isNull(0)) {
                    count = cursor.getInt(0);
                }
                database.setTransactionSuccessful();
            } finally {
                cursor.close();
            }
        } finally {
            database.endTransaction();
        }
        return count;
    }

    @Override
    public final void finalize() {
        statement.release();
    }
}
