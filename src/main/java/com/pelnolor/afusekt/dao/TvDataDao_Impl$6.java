package com.pelnolor.afusekt.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;

import com.pelnolor.afusekt.liveData.TvData;

import java.util.ArrayList;

/**
 * The paging source behind the TvData paging queries. Each page's rows are read by column name.
 */
class TvDataDao_Impl$6 extends LimitOffsetPagingSource<TvData> {
  public TvDataDao_Impl$6(RoomSQLiteQuery query, RoomDatabase database, String[] tables) {
    super(query, database, tables);
  }

  /**
   * Every TvData column must be in the query. The converter looks each one up by name and throws
   * if one is missing, so this is used with SELECT * only.
   */
  @Override
  public ArrayList<TvData> convertRows(Cursor cursor) {
    final ArrayList<TvData> _result = new ArrayList<TvData>(cursor.getCount());
    while (cursor.moveToNext()) {
      _result.add(TvDataDao_Impl.__entityCursorConverter_comPelnolorAfusektLiveDataTvData(cursor));
    }
    return _result;
  }
}
