/*
 * Runs the count query behind movieCountLiveData and reads column 0 of the first row. The
 * invalidation tracker reruns it whenever MovieData changes, and the same pooled statement serves
 * every rerun, so it is released only in finalize.
 */
package com.pelnolor.afusekt.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

/**
 * The Callable behind the MovieData count LiveData. A NULL count reads as null.
 */
class MovieDataDao_Impl$5 implements Callable<Integer> {
  public final MovieDataDao_Impl dao;

  public final RoomSQLiteQuery statement;

  public MovieDataDao_Impl$5(MovieDataDao_Impl dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public Integer call() {
    final Cursor _cursor = DBUtil.query(dao.__db, statement, false, null);
    try {
      final Integer _result;
      if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
        _result = _cursor.getInt(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public void finalize() {
    statement.release();
  }
}
