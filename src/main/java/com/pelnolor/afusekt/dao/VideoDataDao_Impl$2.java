/*
 * Converts each page of the pagedVideosByName query into MediaSummary objects inside a paging
 * source that watches TvData and MovieData. The base class runs the query page by page and calls
 * convertRows with each page's cursor; this class only maps rows.
 */
package com.pelnolor.afusekt.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;

import com.pelnolor.afusekt.bean.MediaSummary;

import java.util.ArrayList;

/**
 * Unlike the positional paging sources in this package, this one resolves each column by name, so
 * the order of the SELECT list may change freely.
 */
class VideoDataDao_Impl$2 extends LimitOffsetPagingSource<MediaSummary> {
    @Override
    public final ArrayList convertRows(Cursor cursor) {
        // Indexes are looked up again on every page, since each page arrives as a new cursor. A
        // missing or renamed column throws here, before any row is mapped.
        int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(cursor, "videoId");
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
        // Pre-sized to the page's rows, so an empty page returns an empty list.
        ArrayList list = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            int id = cursor.getInt(_cursorIndexOfId);
            String videoId = cursor.getString(_cursorIndexOfVideoId);
            String sourceFiles = cursor.getString(_cursorIndexOfSourceFiles);
            String posterPath = cursor.getString(_cursorIndexOfPosterPath);
            String sourceType = cursor.getString(_cursorIndexOfSourceType);
            String backdropPath = cursor.getString(_cursorIndexOfBackdropPath);
            // Integer flags become booleans by comparing with zero, so 1 gives true and 0 gives
            // false.
            boolean see = cursor.getInt(_cursorIndexOfSee) != 0;
            boolean finish = cursor.getInt(_cursorIndexOfFinish) != 0;
            double voteAverage = cursor.getDouble(_cursorIndexOfVoteAverage);
            // date is read as a long, which keeps its full 64-bit range.
            long date = cursor.getLong(_cursorIndexOfDate);
            String path = cursor.getString(_cursorIndexOfPath);
            boolean isTv = cursor.getInt(_cursorIndexOfIsTv) != 0;
            String videoName = cursor.getString(_cursorIndexOfVideoName);
            String fileName = cursor.getString(_cursorIndexOfFileName);
            String videoYear = cursor.getString(_cursorIndexOfVideoYear);
            list.add(new MediaSummary(id, videoName, videoId, fileName, videoYear, sourceFiles, sourceType,
                    posterPath, backdropPath, see, voteAverage, path, finish, date, isTv));
        }
        return list;
    }

    /**
     * Forwards the bound statement, the database and the two watched tables to the base class,
     * which handles paging and invalidation.
     */
    public VideoDataDao_Impl$2(RoomSQLiteQuery query, RoomDatabase database, String[] tables) {
        super(query, database, tables);
    }
}
