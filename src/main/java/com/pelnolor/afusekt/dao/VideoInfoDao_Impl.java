/*
 * Persists and reads VideoInfoTable rows, each pairing an id string with a videoInfo string,
 * through the Room database passed to the constructor. saveVideoInfo writes one row inside a
 * transaction, using the insertion adapter built once in the constructor. findVideoInfo runs a
 * parameterized SELECT and maps the first matching row back into a VideoInfoTable, or returns null
 * when nothing matches.
 */
package com.pelnolor.afusekt.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelnolor.afusekt.AppDatabase_Impl;
import com.pelnolor.afusekt.liveData.VideoInfoTable;

@SuppressWarnings("unchecked")
public final class VideoInfoDao_Impl implements VideoInfoDao {
    public final AppDatabase_Impl database;

    /**
     * Built once per DAO and reused for every save, so the INSERT text from createQuery is
     * prepared by Room rather than rebuilt on each call.
     */
    public final EntityInsertionAdapter insertionAdapter;

    public VideoInfoDao_Impl(AppDatabase_Impl database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<VideoInfoTable>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a save whose key conflicts with an existing row overwrite that
                // row instead of failing.
                return "INSERT OR REPLACE INTO `VideoInfoTable` (`id`,`videoInfo`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VideoInfoTable value) {
                // Placeholders are 1-based: index 1 fills id and index 2 fills videoInfo, matching
                // the column order in the INSERT above.
                stmt.bindString(1, value.getId());
                stmt.bindString(2, value.getVideoInfo());
            }
        };
    }

    @Override
    public void saveVideoInfo(VideoInfoTable videoInfoTable) {
        database.assertNotSuspendingTransaction();
        // The transaction is committed only if insert returns normally; if it throws,
        // setTransactionSuccessful is skipped and endTransaction in the finally block rolls the
        // write back.
        database.beginTransaction();
        try {
            insertionAdapter.insert(videoInfoTable);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public VideoInfoTable findVideoInfo(String id) {
        final String _sql = "SELECT * FROM VideoInfoTable where id =? ";
        // Takes a pooled query object sized for one argument, which must be handed back with
        // release in the finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, id);
        database.assertNotSuspendingTransaction();
        // false asks Room not to copy the cursor into memory, and null means the query has no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfVideoInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "videoInfo");
            final VideoInfoTable _result;
            // Only the first row is read, and with no match the result is null rather than an
            // exception.
            if (_cursor.moveToFirst()) {
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpVideoInfo;
                _tmpVideoInfo = _cursor.getString(_cursorIndexOfVideoInfo);
                _result = new com.pelnolor.afusekt.liveData.VideoInfoTable(_tmpId,_tmpVideoInfo);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
