/*
 * Backs the LiveData returned by liveHistoryByType. Each call() runs the stored one-argument query
 * and turns the first row, if there is one, into a PlayHistoryData. It returns null when no row
 * matches. The query object, with its id already bound, is kept for the life of this callable so
 * repeated calls reuse it, and it is released only from finalize().
 */
package com.pelnolor.afusekt.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.pelnolor.afusekt.liveData.PlayHistoryData;

import java.util.concurrent.Callable;

/**
 * Reruns the single-row id lookup for liveHistoryByType. Unlike $5, it reads without a
 * transaction.
 */
class PlayHistoryDao_Impl$6 implements Callable<PlayHistoryData> {
  public final PlayHistoryDao_Impl dao;
  /**
   * This query is bound to the id passed to liveHistoryByType. It cannot be rebound here, so
   * watching another id needs a new LiveData.
   */
  public final RoomSQLiteQuery statement;

  public PlayHistoryDao_Impl$6(PlayHistoryDao_Impl dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public void finalize() {
    // The release cannot happen in call(), because each table change reruns call() with this same
    // bound statement.
    statement.release();
  }

  @Override
  public PlayHistoryData call() {
    // Reads through the DAO's database field. The cursor is not copied into memory and no
    // cancellation signal is used.
    final Cursor _cursor = DBUtil.query(dao.database, statement, false, null);
    try {
      // Indexes are resolved by column name, so they do not depend on the column order SELECT *
      // returns. A missing column throws.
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
      final PlayHistoryData _result;
      // Only the first row is read. Any further matching rows are ignored.
      if (_cursor.moveToFirst()) {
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
        // A NULL date stays null. finish and show below become true for any nonzero int.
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
        _tmpFinish = _tmp != 0;
        final String _tmpLogo;
        _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
        final String _tmpImdb;
        _tmpImdb = _cursor.getString(_cursorIndexOfImdb);
        final boolean _tmpShow;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShow);
        _tmpShow = _tmp_1 != 0;
        _result = new PlayHistoryData(_tmpId,_tmpVideoId,_tmpVideoName,_tmpType,_tmpSourceType,_tmpSourceId,_tmpBackdropPath,_tmpProgress,_tmpProgressTotal,_tmpPath,_tmpSubtitle,_tmpDate,_tmpPlayer,_tmpFinish,_tmpLogo,_tmpImdb,_tmpShow);
      } else {
        // No matching row gives null, so observers of this LiveData must handle a null value.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed even when a column lookup or a conversion throws. The statement stays
      // open for later calls.
      _cursor.close();
    }
  }
}
