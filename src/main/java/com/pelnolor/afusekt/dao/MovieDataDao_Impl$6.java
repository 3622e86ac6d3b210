/*
 * Turns each page of a MovieData paging query into entities. The base LimitOffsetPagingSource adds
 * LIMIT and OFFSET and passes the page cursor to convertRows, which maps each row through the
 * shared by-name converter, so those queries must select every entity column.
 */
package com.pelnolor.afusekt.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;

import com.pelnolor.afusekt.liveData.MovieData;

import java.util.ArrayList;

/**
 * The paging source behind the MovieData paging queries. Each page's rows are read by column name.
 */
class MovieDataDao_Impl$6 extends LimitOffsetPagingSource<MovieData> {
  public MovieDataDao_Impl$6(RoomSQLiteQuery query, RoomDatabase database, String[] tables) {
    super(query, database, tables);
  }

  @Override
  public ArrayList<MovieData> convertRows(Cursor cursor) {
    final ArrayList<MovieData> _result = new ArrayList<MovieData>(cursor.getCount());
    while (cursor.moveToNext()) {
      _result.add(MovieDataDao_Impl.__entityCursorConverter_comPelnolorAfusektLiveDataMovieData(cursor));
    }
    return _result;
  }
}
