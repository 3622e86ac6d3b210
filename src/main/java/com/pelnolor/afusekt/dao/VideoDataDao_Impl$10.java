/*
 * Runs the bound query that liveVideoCount hands to its LiveData and returns the rows as a list of
 * MediaSummary. The LiveData calls call() again each time TvData or MovieData change, reusing one
 * statement that is released only in finalize(). Unlike the other LiveData callables here, it
 * opens no transaction, matching the false flag passed with it to createLiveData.
 */
package com.pelnolor.afusekt.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.pelnolor.afusekt.bean.MediaSummary;

import java.util.ArrayList;
import java.util.concurrent.Callable;

class VideoDataDao_Impl$10 implements Callable {
    /**
     * The owning DAO. Only its database field is used, to run the query.
     */
    public final VideoDataDao_Impl dao;
    /**
     * Bound once by liveVideoCount with its LIMIT already set to 20. call() reads it but never
     * re-binds it.
     */
    public final RoomSQLiteQuery statement;

    public VideoDataDao_Impl$10(VideoDataDao_Impl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        // Each run opens a fresh cursor. The finally block closes it but leaves the statement open
        // so later runs can reuse it.
        Cursor cursor = DBUtil.query(dao.database, this.statement, false, null);
        ArrayList list;
        try {
            // Columns are looked up by name, so the order of the SELECT list doesn't matter. A
            // renamed alias makes this throw before any row is read.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int _cursorIndexOfSourceFiles = CursorUtil.getColumnIndexOrThrow(cursor, "sourceFiles");
            int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(cursor, "posterPath");
            int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(cursor, "sourceType");
            int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(cursor, "backdropPath");
            int _cursorIndexOfSee = CursorUtil.getColumnIndexOrThrow(cursor, "see");
            int _cursorIndexOfFinish = CursorUtil.getColumnIndexOrThrow(cursor, "finish");
            int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(cursor, "voteAverage");
            int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            int _cursorIndexOfIsTv = CursorUtil.getColumnIndexOrThrow(cursor, "isTv");
            int _cursorIndexOfVideoName = CursorUtil.getColumnIndexOrThrow(cursor, "videoName");
            int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(cursor, "fileName");
            int _cursorIndexOfVideoYear = CursorUtil.getColumnIndexOrThrow(cursor, "videoYear");
            int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(cursor, "videoId");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                int id = cursor.getInt(_cursorIndexOfId);
                String sourceFiles = cursor.getString(_cursorIndexOfSourceFiles);
                String posterPath = cursor.getString(_cursorIndexOfPosterPath);
                String sourceType = cursor.getString(_cursorIndexOfSourceType);
                String backdropPath = cursor.getString(_cursorIndexOfBackdropPath);
                // see and finish are stored as integers, and any nonzero value maps to true.
                boolean see = cursor.getInt(_cursorIndexOfSee) != 0;
                boolean finish = cursor.getInt(_cursorIndexOfFinish) != 0;
                double voteAverage = cursor.getDouble(_cursorIndexOfVoteAverage);
                long date = cursor.getLong(_cursorIndexOfDate);
                String path = cursor.getString(_cursorIndexOfPath);
                boolean isTv = cursor.getInt(_cursorIndexOfIsTv) != 0;
                String videoName = cursor.getString(_cursorIndexOfVideoName);
                String fileName = cursor.getString(_cursorIndexOfFileName);
                String videoYear = cursor.getString(_cursorIndexOfVideoYear);
                String videoId = cursor.getString(_cursorIndexOfVideoId);
                list.add(new MediaSummary(id, videoName, videoId, fileName, videoYear, sourceFiles, sourceType,
                        posterPath, backdropPath, see, voteAverage, path, finish, date, isTv));
            }
        } finally {
            cursor.close();
        }
        // An empty result gives an empty list, never null.
        return list;
    }

    /**
     * Releasing here instead of at the end of call() keeps the statement usable for every re-run
     * while the LiveData holds this callable.
     */
    @Override
    public final void finalize() {
        statement.release();
    }
}
