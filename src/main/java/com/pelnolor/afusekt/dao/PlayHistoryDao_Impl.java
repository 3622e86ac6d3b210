/*
 * Implements PlayHistoryDao over the PlayHistoryData table with Room. Writes go through three
 * adapter objects built once in the constructor. Each write method wraps its adapter in its own
 * transaction, so a list is written all or nothing. Blocking reads acquire a pooled
 * RoomSQLiteQuery, bind arguments, map cursor rows field by field and release the query in
 * finally. The two LiveData methods pass their bound query to a callable ($5 or $6), which Room
 * reruns whenever the table is invalidated, and that callable takes over the query's release.
 */
package com.pelnolor.afusekt.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.pelnolor.afusekt.AppDatabase_Impl;
import com.pelnolor.afusekt.liveData.PlayHistoryData;

import java.util.ArrayList;
import java.util.List;

public final class PlayHistoryDao_Impl implements PlayHistoryDao {
  /**
   * Shared by every method here and by the $5 and $6 callables, which read it through this object.
   */
  public final AppDatabase_Impl database;

  /**
   * Wraps the INSERT OR REPLACE statement from $1, and Room reuses its compiled statement across
   * calls.
   */
  public final EntityInsertionAdapter insertionAdapter;

  /**
   * Deletes by id only, using $2.
   */
  public final EntityDeletionOrUpdateAdapter deletionAdapter;

  /**
   * Runs the full-row update keyed on id, using $3.
   */
  public final EntityDeletionOrUpdateAdapter updateAdapter;

  /**
   * The adapters only store the database at this point. Each prepares its SQL from createQuery()
   * when it is first used.
   */
  public PlayHistoryDao_Impl(AppDatabase_Impl database) {
    this.database = database;
    this.insertionAdapter = new PlayHistoryDao_Impl$1(database);
    this.deletionAdapter = new PlayHistoryDao_Impl$2(database);
    this.updateAdapter = new PlayHistoryDao_Impl$3(database);
  }

  @Override
  public void insertHistory(final PlayHistoryData history) {
    // Room's check that this blocking call is not made from inside a suspending transaction. It
    // runs before the transaction opens.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // A row whose insert breaks a constraint replaces the existing row, because of $1's OR
      // REPLACE.
      insertionAdapter.insert(history);
      // Marked successful only when insert returned normally. Otherwise endTransaction() ends the
      // transaction without committing.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertHistories(final List<PlayHistoryData> histories) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Each element is bound and executed in turn inside this one transaction. If the third of
      // five rows fails, the first two are undone as well. An empty list commits nothing.
      insertionAdapter.insert(histories);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updateHistory(final PlayHistoryData history) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle() returns a count of changed rows, but the count is dropped here. A history whose
      // id matches no row leaves the table unchanged.
      updateAdapter.handle(history);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updateHistories(final List<PlayHistoryData> histories) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Runs the update once per element inside one transaction. If one aborts on a constraint,
      // the exception skips setTransactionSuccessful and the earlier updates are rolled back.
      updateAdapter.handleMultiple(histories);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteHistory(final PlayHistoryData history) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Only the object's id matters, because $2 binds nothing else.
      deletionAdapter.handle(history);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteHistories(final List<PlayHistoryData> histories) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Deletes each element's row by id. Ids with no matching row delete nothing and do not fail.
      deletionAdapter.handleMultiple(histories);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public PlayHistoryData findHistoryByPath(final String id) {
    final String _sql = "SELECT * FROM PlayHistoryData WHERE id=?";
    // acquire() takes a statement from Room's shared pool, sized for one argument. The finally
    // block releases it after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    database.assertNotSuspendingTransaction();
    // Runs on the caller's thread, with no cursor copy, no cancellation and no transaction.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Indexes are found by column name, so they do not depend on the column order SELECT *
      // returns. A missing column throws before any row is read.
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
      // Only the first row is used. With no match the method returns null, so callers must check
      // for it.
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
        // A NULL date stays a null Long and does not become a number.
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
        // Any nonzero stored value reads as true, which matches the 1 or 0 that the adapters
        // write.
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
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled statement is released. Both happen on a found row,
      // on a null result and on an exception.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<PlayHistoryData>> liveHistory() {
    // Unfinished, visible entries grouped by video, newest first
    final String _sql = "\n"
            + "        Select * from(\n"
            + "        SELECT * FROM(\n"
            + "         SELECT * FROM PlayHistoryData WHERE finish=0  AND show=1 ORDER By date DESC ) \n"
            + "        GROUP BY videoId ) as sortData\n"
            + "        ORDER By date DESC\n"
            + "        ";
    // No arguments are bound, so the statement is acquired with a count of zero. For example, rows
    // A1 and A2 for videoId A plus row B1 for videoId B give two items, one per videoId, ordered
    // by date. Finished or hidden rows drop out before grouping.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Naming PlayHistoryData makes any write to that table through Room rerun the query. true asks
    // Room to treat the computation as transactional, and $5 opens its own transaction. $5 now
    // owns the statement and releases it, so this method must not.
    return database.getInvalidationTracker().createLiveData(new String[] {"PlayHistoryData"}, true, new PlayHistoryDao_Impl$5(this, _statement));
  }

  @Override
  public LiveData<PlayHistoryData> liveHistoryByType(final String id) {
    // This is the same id lookup as findHistoryByPath, but it is returned as LiveData that
    // refreshes when the table changes.
    final String _sql = "SELECT * FROM PlayHistoryData WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once here, so the returned LiveData always watches that id.
    _statement.bindString(_argIndex, id);
    // false means no transaction is requested for the computation. $6 takes over the statement and
    // releases it.
    return database.getInvalidationTracker().createLiveData(new String[] {"PlayHistoryData"}, false, new PlayHistoryDao_Impl$6(this, _statement));
  }

  @Override
  public ArrayList<PlayHistoryData> getAll() {
    // Reads every row with no filter and no ORDER BY, so row order is whatever SQLite returns.
    final String _sql = "SELECT * FROM PlayHistoryData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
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
      // Sized from getCount(). An empty table gives an empty list.
      final ArrayList<PlayHistoryData> _result = new ArrayList<PlayHistoryData>(_cursor.getCount());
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
        // finish and show map any nonzero value to true.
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
      // A new list is built for each call and can be changed by the caller without touching the
      // database.
      return _result;
    } finally {
      _cursor.close();
      // The statement goes back to the pool only after the cursor is closed, and this also holds
      // when mapping throws.
      _statement.release();
    }
  }

  @Override
  public ArrayList<PlayHistoryData> historyByName(final String sourceId) {
    // Filters on the sourceId column with no ORDER BY, so rows come back in no set order.
    final String _sql = "SELECT * FROM PlayHistoryData WHERE sourceId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // sourceId is the only bound value, at placeholder 1.
    _statement.bindString(_argIndex, sourceId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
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
      // An empty list means no row has that sourceId.
      final ArrayList<PlayHistoryData> _result = new ArrayList<PlayHistoryData>(_cursor.getCount());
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
        _item = new PlayHistoryData(_tmpId,_tmpVideoId,_tmpVideoName,_tmpType,_tmpSourceType,_tmpSourceId,_tmpBackdropPath,_tmpProgress,_tmpProgressTotal,_tmpPath,_tmpSubtitle,_tmpDate,_tmpPlayer,_tmpFinish,_tmpLogo,_tmpImdb,_tmpShow);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled statement is released in every case, including when a row fails to map.
      _statement.release();
    }
  }

  @Override
  public ArrayList<PlayHistoryData> historyByType(final String videoId) {
    // The placeholders are type first, then videoId. Rows are sorted newest date first, and under
    // DESC SQLite places NULL dates last.
    final String _sql = "SELECT * FROM PlayHistoryData WHERE type=? AND videoId=? ORDER By date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The type is always the constant "tv". Callers choose only the videoId, so rows of any other
    // type never come back.
    _statement.bindString(_argIndex, "tv");
    _argIndex = 2;
    // videoId fills the second placeholder. Swapping the two indexes would compare the type column
    // with the video id.
    _statement.bindString(_argIndex, videoId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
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
      // Sized from getCount(), so an unknown videoId or one with no tv rows gives an empty list.
      final ArrayList<PlayHistoryData> _result = new ArrayList<PlayHistoryData>(_cursor.getCount());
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
        _item = new PlayHistoryData(_tmpId,_tmpVideoId,_tmpVideoName,_tmpType,_tmpSourceType,_tmpSourceId,_tmpBackdropPath,_tmpProgress,_tmpProgressTotal,_tmpPath,_tmpSubtitle,_tmpDate,_tmpPlayer,_tmpFinish,_tmpLogo,_tmpImdb,_tmpShow);
        _result.add(_item);
      }
      // Rows keep the date order from ORDER BY, because the loop adds them in cursor order.
      return _result;
    } finally {
      _cursor.close();
      // Released last, after the cursor closes, as in the other blocking reads.
      _statement.release();
    }
  }
}
