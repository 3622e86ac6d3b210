package com.pelnolor.afusekt.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;

import com.pelnolor.afusekt.bean.MovieAllData;

import java.util.ArrayList;

/**
 * The paging source behind the MovieAllData list queries (paged* and all*). It reads by position,
 * so their SELECT order must stay id, videoId, fileName and so on through finish.
 */
class MovieDataDao_Impl$7 extends LimitOffsetPagingSource<MovieAllData> {
  public MovieDataDao_Impl$7(RoomSQLiteQuery query, RoomDatabase database, String[] tables) {
    super(query, database, tables);
  }

  @Override
  public ArrayList<MovieAllData> convertRows(Cursor cursor) {
    final ArrayList<MovieAllData> _result = new ArrayList<MovieAllData>(cursor.getCount());
    while (cursor.moveToNext()) {
      // Indexes 0 to 11 follow the SELECT list. For example, 3 is voteAverage, 10 is see and 11 is
      // finish. Flags read true for any non-zero value.
      _result.add(new MovieAllData(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
          cursor.getDouble(3), cursor.getString(4), cursor.getString(5), cursor.getString(6),
          cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getInt(10) != 0,
          cursor.getInt(11) != 0));
    }
    return _result;
  }
}
