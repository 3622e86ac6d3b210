package com.pelnolor.afusekt.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.pelnolor.afusekt.liveData.MovieData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The Callable behind the MovieData list LiveData. It reruns the query each time the table changes
 * and releases the statement when it is collected.
 */
class MovieDataDao_Impl$4 implements Callable<List<MovieData>> {
  public final MovieDataDao_Impl dao;

  public final RoomSQLiteQuery statement;

  public MovieDataDao_Impl$4(MovieDataDao_Impl dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public List<MovieData> call() {
    // Every call runs the whole query again on the shared statement and builds a fresh list.
    final Cursor _cursor = DBUtil.query(dao.__db, statement, false, null);
    try {
      // The list is sized to the cursor's row count, so it never grows while filling.
      final List<MovieData> _result = new ArrayList<MovieData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(MovieDataDao_Impl.__entityCursorConverter_comPelnolorAfusektLiveDataMovieData(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * The statement is reused by every rerun, so it can only be released here, when the Callable
   * itself is collected, and not after each call.
   */
  @Override
  public void finalize() {
    statement.release();
  }
}
