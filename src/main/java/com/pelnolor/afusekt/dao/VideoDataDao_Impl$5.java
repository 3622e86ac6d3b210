/*
 * Maps each page of the pagedVideos query into MediaSummary objects for a paging source over
 * TvData and MovieData, reading columns by position.
 */
package com.pelnolor.afusekt.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;

import com.pelnolor.afusekt.bean.MediaSummary;

import java.util.ArrayList;

class VideoDataDao_Impl$5 extends LimitOffsetPagingSource<MediaSummary> {
    @Override
    public final ArrayList convertRows(Cursor cursor) {
        // Sized to the page's rows, so an empty page gives an empty list.
        ArrayList list = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            // The order follows pagedVideos: posterPath at 1, voteAverage at 6 ahead of finish at
            // 7, and videoId at 14. Swapping two columns in that SELECT would swap these values.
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
        return list;
    }

    /**
     * The table list tells the base class which changes invalidate the loaded pages.
     */
    public VideoDataDao_Impl$5(RoomSQLiteQuery query, RoomDatabase database, String[] tables) {
        super(query, database, tables);
    }
}
