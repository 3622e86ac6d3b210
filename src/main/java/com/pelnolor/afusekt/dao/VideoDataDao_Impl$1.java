/*
 * Maps each page of rows from the query built by pagedVideosByType into MediaSummary objects, for
 * a paging source that watches TvData and MovieData.
 */
package com.pelnolor.afusekt.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;

import com.pelnolor.afusekt.bean.MediaSummary;

import java.util.ArrayList;

class VideoDataDao_Impl$1 extends LimitOffsetPagingSource<MediaSummary> {
    // Columns are read by their position in the SELECT list.
    @Override
    public final ArrayList convertRows(Cursor cursor) {
        // The list is sized to the page's row count, so a page with no rows returns an empty list.
        ArrayList list = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            String videoId = cursor.getString(1);
            String sourceFiles = cursor.getString(2);
            String posterPath = cursor.getString(3);
            String sourceType = cursor.getString(4);
            String backdropPath = cursor.getString(5);
            // Flags are stored as integers, and any nonzero value becomes true, so 2 reads as true
            // just as 1 does.
            boolean see = cursor.getInt(6) != 0;
            boolean finish = cursor.getInt(7) != 0;
            double voteAverage = cursor.getDouble(8);
            long date = cursor.getLong(9);
            String path = cursor.getString(10);
            boolean isTv = cursor.getInt(11) != 0;
            String videoName = cursor.getString(12);
            String fileName = cursor.getString(13);
            String videoYear = cursor.getString(14);
            // Positions 0 to 14 must match the SELECT in pagedVideosByType. Inserting a column
            // there shifts every later read by one.
            list.add(new MediaSummary(id, videoName, videoId, fileName, videoYear, sourceFiles, sourceType,
                    posterPath, backdropPath, see, voteAverage, path, finish, date, isTv));
        }
        return list;
    }

    /**
     * Hands the bound query, the database and the tables whose changes invalidate this source to
     * the library base class.
     */
    public VideoDataDao_Impl$1(RoomSQLiteQuery query, RoomDatabase database, String[] tables) {
        super(query, database, tables);
    }
}
