/*
 * Runs the liveVideos query for its LiveData and maps the rows, read by position, into
 * MediaSummary objects. Each call opens its own transaction around the read, matching the true
 * flag that liveVideos passes to createLiveData. The statement is released only in finalize(), so
 * every re-run reuses it.
 */
package com.pelnolor.afusekt.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.pelnolor.afusekt.bean.MediaSummary;

import java.util.ArrayList;
import java.util.concurrent.Callable;

class VideoDataDao_Impl$4 implements Callable {
    public final VideoDataDao_Impl dao;
    /**
     * Already bound by liveVideos with a limit of 15. call() never re-binds it.
     */
    public final RoomSQLiteQuery statement;

    public VideoDataDao_Impl$4(VideoDataDao_Impl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        RoomDatabase database = dao.database;
        // The outer finally ends this transaction whether or not the read succeeds.
        database.beginTransaction();
        ArrayList list;
        try {
            Cursor cursor = DBUtil.query(database, this.statement, false, null);
            try {
                list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    // Positions match the column list in liveVideos: posterPath at 1, voteAverage
                    // at 6 ahead of finish at 7, and videoId last at 14.
                    int id = cursor.getInt(0);
                    String posterPath = cursor.getString(1);
                    String sourceFiles = cursor.getString(2);
                    String sourceType = cursor.getString(3);
                    String backdropPath = cursor.getString(4);
                    boolean see = cursor.getInt(5) != 0;
                    double voteAverage = cursor.getDouble(6);
                    boolean finish = cursor.getInt(7) != 0;
                    long date = cursor.getLong(8);
                    String path = cursor.getString(9);
                    boolean isTv = cursor.getInt(10) != 0;
                    String videoName = cursor.getString(11);
                    String fileName = cursor.getString(12);
                    String videoYear = cursor.getString(13);
                    String videoId = cursor.getString(14);
                    list.add(new MediaSummary(id, videoName, videoId, fileName, videoYear, sourceFiles, sourceType,
                            posterPath, backdropPath, see, voteAverage, path, finish, date, isTv));
                }
                // The transaction is marked successful only after every row is mapped. An
                // exception skips this line, so endTransaction() ends it without success.
                database.setTransactionSuccessful();
            } finally {
                cursor.close();
            }
        } finally {
            database.endTransaction();
        }
        return list;
    }

    @Override
    public final void finalize() {
        statement.release();
    }
}
