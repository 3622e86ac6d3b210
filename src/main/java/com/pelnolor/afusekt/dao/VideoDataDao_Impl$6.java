/*
 * Maps each page of the pagedVideosInFolder query into MediaSummaryWithActor objects for a paging
 * source over TvData and MovieData, reading columns by position.
 */
package com.pelnolor.afusekt.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;

import com.pelnolor.afusekt.bean.MediaSummaryWithActor;

import java.util.ArrayList;

class VideoDataDao_Impl$6 extends LimitOffsetPagingSource<MediaSummaryWithActor> {
    @Override
    public final ArrayList convertRows(Cursor cursor) {
        // Sized to the page's row count, so an empty page gives an empty list.
        ArrayList list = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            String posterPath = cursor.getString(1);
            // actor sits at position 2, between posterPath and sourceFiles, matching that query's
            // SELECT. Every later column is therefore one place further on than in the other
            // paging sources.
            String actor = cursor.getString(2);
            String sourceFiles = cursor.getString(3);
            String sourceType = cursor.getString(4);
            String backdropPath = cursor.getString(5);
            boolean see = cursor.getInt(6) != 0;
            double voteAverage = cursor.getDouble(7);
            boolean finish = cursor.getInt(8) != 0;
            long date = cursor.getLong(9);
            String path = cursor.getString(10);
            boolean isTv = cursor.getInt(11) != 0;
            String videoName = cursor.getString(12);
            String fileName = cursor.getString(13);
            String videoYear = cursor.getString(14);
            // No videoId is read or passed here, and actor is the last constructor argument.
            list.add(new MediaSummaryWithActor(id, videoName, fileName, videoYear, sourceFiles, sourceType,
                    posterPath, backdropPath, see, voteAverage, path, finish, date, isTv, actor));
        }
        return list;
    }

    /**
     * Changes to TvData or MovieData invalidate this source.
     */
    public VideoDataDao_Impl$6(RoomSQLiteQuery query, RoomDatabase database, String[] tables) {
        super(query, database, tables);
    }
}
