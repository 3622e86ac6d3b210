/*
 * Backs the LiveData list returned by liveHistory. Each call() runs the query the DAO prepared,
 * maps every row to a PlayHistoryData and returns the full list. The same RoomSQLiteQuery is kept
 * for the life of this object, because the LiveData can rerun call() each time the table changes,
 * and it is released only in finalize(). The database is reached through the DAO's field, which is
 * the same object that the DAO's write methods use.
 */
package com.pelnolor.afusekt.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.pelnolor.afusekt.liveData.PlayHistoryData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class PlayHistoryDao_Impl$5 implements Callable<List<PlayHistoryData>> {
  public final PlayHistoryDao_Impl dao;
  /**
   * This is the query with its arguments already bound. This callable owns it, and it must stay
   * unreleased while the LiveData can still call call().
   */
  public final RoomSQLiteQuery statement;

  public PlayHistoryDao_Impl$5(PlayHistoryDao_Impl dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public void finalize() {
    // The release happens here and not in call(), so the statement stays usable for every rerun.
    // It returns the query to Room's shared pool once this object is collected.
    statement.release();
  }

  @Override
  public List<PlayHistoryData> call() {
    final RoomDatabase database = dao.database;
    // The read sits inside a transaction. It is marked successful only after every row is mapped,
    // and endTransaction() runs even if mapping throws.
    database.beginTransaction();
    try {
      // false asks DBUtil for the cursor without copying it into memory, and null means no
      // cancellation signal is used.
      final Cursor _cursor = DBUtil.query(database, statement, false, null);
      try {
        // Column positions are looked up once by name before the loop. A missing column throws
        // here instead of producing wrong values.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
        final int _cursorIndexOfVideoName = CursorUtil.getColumnIndexOrThrow(_cursor, "videoName");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
        final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
        final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
        final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
        final int _cursorIndexOfProgressTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "progressTotal");
        final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
        final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
        final int _cursorIndexOfPlayer = CursorUtil.getColumnIndexOrThrow(_cursor, "player");
        final int _cursorIndexOfFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "finish");
        final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
        final int _cursorIndexOfImdb = CursorUtil.getColumnIndexOrThrow(_cursor, "imdb");
        final int _cursorIndexOfShow = CursorUtil.getColumnIndexOrThrow(_cursor, "show");
        // The list is sized from the row count so it does not grow while it fills. An empty result
        // gives an empty list, never null.
        final List<PlayHistoryData> _result = new ArrayList<PlayHistoryData>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final PlayHistoryData _item;
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final String _tmpVideoId;
          _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
          final String _tmpVideoName;
          _tmpVideoName = _cursor.getString(_cursorIndexOfVideoName);
          final String _tmpType;
          _tmpType = _cursor.getString(_cursorIndexOfType);
          final String _tmpSourceType;
          _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
          final String _tmpSourceId;
          _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
          final String _tmpBackdropPath;
          _tmpBackdropPath = _cursor.getString(_cursorIndexOfBackdropPath);
          final int _tmpProgress;
          _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
          final int _tmpProgressTotal;
          _tmpProgressTotal = _cursor.getInt(_cursorIndexOfProgressTotal);
          final String _tmpPath;
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
          final String _tmpSubtitle;
          _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
          final Long _tmpDate;
          // isNull is checked first so that a NULL date stays null and does not become a number.
          if (_cursor.isNull(_cursorIndexOfDate)) {
            _tmpDate = null;
          } else {
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
          }
          final String _tmpPlayer;
          _tmpPlayer = _cursor.getString(_cursorIndexOfPlayer);
          final boolean _tmpFinish;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfFinish);
          // finish is read as an int and any nonzero value counts as true. For example, 1 or 2
          // gives true and 0 gives false. show is handled the same way below.
          _tmpFinish = _tmp != 0;
          final String _tmpLogo;
          _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
          final String _tmpImdb;
          _tmpImdb = _cursor.getString(_cursorIndexOfImdb);
          final boolean _tmpShow;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfShow);
          _tmpShow = _tmp_1 != 0;
          _item = new PlayHistoryData(_tmpId,_tmpVideoId,_tmpVideoName,_tmpType,_tmpSourceType,_tmpSourceId,_tmpBackdropPath,_tmpProgress,_tmpProgressTotal,_tmpPath,_tmpSubtitle,_tmpDate,_tmpPlayer,_tmpFinish,_tmpLogo,_tmpImdb,_tmpShow);
          _result.add(_item);
        }
        database.setTransactionSuccessful();
        return _result;
      } finally {
        // The inner finally closes the cursor before the outer finally ends the transaction, and
        // this also holds when mapping throws.
        _cursor.close();
      }
    } finally {
      database.endTransaction();
    }
  }
}
