/*
 * Runs the liveVideosByType query for its LiveData and maps the rows, read by position, into
 * MediaSummary objects. Each run wraps the read in its own transaction, which matches the true
 * flag passed with it to createLiveData. Releasing the shared statement waits for finalize().
 */
package com.pelnolor.afusekt.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.pelnolor.afusekt.bean.MediaSummary;

import java.util.ArrayList;
import java.util.concurrent.Callable;

class VideoDataDao_Impl$9 implements Callable {
    public final VideoDataDao_Impl dao;
    /**
     * Bound once with the source id in both branches and a limit of 20, then reused on every run.
     */
    public final RoomSQLiteQuery statement;

    public VideoDataDao_Impl$9(VideoDataDao_Impl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        RoomDatabase database = dao.database;
        database.beginTransaction();
        ArrayList list;
        try {
            // The cursor is opened inside the transaction. The inner finally closes it before the
            // outer finally ends the transaction.
            Cursor cursor = DBUtil.query(database, this.statement, false, null);
            try {
                list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    // Positions match the outer SELECT of liveVideosByType: videoId at 1, and
                    // finish at 7 ahead of voteAverage at 8.
                    int id = cursor.getInt(0);
                    String videoId = cursor.getString(1);
                    String sourceFiles = cursor.getString(2);
                    String posterPath = cursor.getString(3);
                    String sourceType = cursor.getString(4);
                    String backdropPath = cursor.getString(5);
                    boolean see = cursor.getInt(6) != 0;
                    boolean finish = cursor.getInt(7) != 0;
                    double voteAverage = cursor.getDouble(8);
                    long date = cursor.getLong(9);
                    String path = cursor.getString(10);
                    boolean isTv = cursor.getInt(11) != 0;
                    String videoName = cursor.getString(12);
                    String fileName = cursor.getString(13);
                    String videoYear = cursor.getString(14);
                    list.add(new MediaSummary(id, videoName, videoId, fileName, videoYear, sourceFiles, sourceType,
                            posterPath, backdropPath, see, voteAverage, path, finish, date, isTv));
                }
                // This line is reached only once all rows are mapped, so a failure leaves the
                // transaction unmarked.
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
