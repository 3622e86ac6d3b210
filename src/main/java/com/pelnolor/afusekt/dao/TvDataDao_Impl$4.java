package com.pelnolor.afusekt.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.pelnolor.afusekt.liveData.TvData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The Callable behind the TvData list LiveData. It reruns the query each time the table changes
 * and releases the statement when it is collected.
 */
class TvDataDao_Impl$4 implements Callable<List<TvData>> {
  public final TvDataDao_Impl dao;

  public final RoomSQLiteQuery statement;

  public TvDataDao_Impl$4(TvDataDao_Impl dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public List<TvData> call() {
    // This runs each time the LiveData is active and TvData changes. The statement is reused
    // across calls, so it is not released here.
    final Cursor _cursor = DBUtil.query(dao.__db, statement, false, null);
    try {
      final List<TvData> _result = new ArrayList<TvData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(TvDataDao_Impl.__entityCursorConverter_comPelnolorAfusektLiveDataTvData(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Release waits for collection because the statement may be run again until then.
   */
  @Override
  public void finalize() {
    statement.release();
  }
}
