package com.pelnolor.afusekt.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;

import com.pelnolor.afusekt.bean.TvAllData;

import java.util.ArrayList;

/**
 * The paging source behind the TvAllData list queries (pagedShowsBy*). It reads by position, so
 * their SELECT order must stay id, tvID, firstAirDate and so on through finish.
 */
class TvDataDao_Impl$7 extends LimitOffsetPagingSource<TvAllData> {
  public TvDataDao_Impl$7(RoomSQLiteQuery query, RoomDatabase database, String[] tables) {
    super(query, database, tables);
  }

  @Override
  public ArrayList<TvAllData> convertRows(Cursor cursor) {
    final ArrayList<TvAllData> _result = new ArrayList<TvAllData>(cursor.getCount());
    while (cursor.moveToNext()) {
      // Index 0 is the row id, not tvID. Indexes 6 and 7 are see and finish, stored as 0 or 1, and
      // any nonzero value reads as true.
      _result.add(new TvAllData(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
          cursor.getString(3), cursor.getString(4), cursor.getDouble(5), cursor.getInt(6) != 0,
          cursor.getInt(7) != 0));
    }
    return _result;
  }
}
