/*
 * Loads every row the stored query returns and turns each into a VideoSource, serving as the
 * compute step of the LiveData built in VideoSourceDao_Impl.getAll(). call() opens a transaction,
 * reads through a cursor, marks success only after the last row is built, and closes the cursor
 * and then the transaction in nested finally blocks. The query is kept for the life of this object
 * and released only from finalize(), so call() can run again with the same statement each time the
 * table changes.
 */
package com.pelnolor.afusekt.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.pelnolor.afusekt.liveData.VideoSource;

import java.util.ArrayList;
import java.util.concurrent.Callable;

class VideoSourceDao_Impl$4 implements Callable<ArrayList<VideoSource>> {
  /**
   * Statement passed in by getAll(); its SQL and column set decide which rows are loaded on each
   * run.
   */
  public final RoomSQLiteQuery query;

  /**
   * Owning DAO, used only to reach its __db field, which runs the query and manages the
   * transaction.
   */
  public final VideoSourceDao_Impl dao;

  public VideoSourceDao_Impl$4(VideoSourceDao_Impl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public final ArrayList<VideoSource> call() throws Exception {
    // The read runs inside a transaction, committed only after all rows are loaded
    dao.__db.beginTransaction();
    try {
      // If the query throws, the outer finally still ends the transaction, which then does not
      // commit.
      final Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
      try {
        // Each index lookup throws if the column is absent from the result, so a renamed column
        // fails here before any row is read.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
        final int _cursorIndexOfPass = CursorUtil.getColumnIndexOrThrow(_cursor, "pass");
        final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
        final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
        final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
        final int _cursorIndexOfOtpCode = CursorUtil.getColumnIndexOrThrow(_cursor, "otpCode");
        final int _cursorIndexOfRefresh = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh");
        final int _cursorIndexOfIsScan = CursorUtil.getColumnIndexOrThrow(_cursor, "isScan");
        final int _cursorIndexOfShow = CursorUtil.getColumnIndexOrThrow(_cursor, "show");
        final int _cursorIndexOfBackup = CursorUtil.getColumnIndexOrThrow(_cursor, "backup");
        final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
        final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
        // Capacity is the row count, so the list never grows while filling; zero rows give an
        // empty list, not null.
        final ArrayList<VideoSource> _result = new ArrayList<VideoSource>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final VideoSource _item;
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpAccount;
          _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
          final String _tmpPass;
          _tmpPass = _cursor.getString(_cursorIndexOfPass);
          final String _tmpSourceType;
          _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
          final String _tmpToken;
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
          final String _tmpPath;
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
          final String _tmpOtpCode;
          _tmpOtpCode = _cursor.getString(_cursorIndexOfOtpCode);
          final boolean _tmpRefresh;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfRefresh);
          // Any nonzero value reads as true; for example a stored 2 gives true.
          _tmpRefresh = _tmp != 0;
          final boolean _tmpIsScan;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsScan);
          _tmpIsScan = _tmp_1 != 0;
          final boolean _tmpShow;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfShow);
          _tmpShow = _tmp_2 != 0;
          final String _tmpBackup;
          _tmpBackup = _cursor.getString(_cursorIndexOfBackup);
          final int _tmpSort;
          _tmpSort = _cursor.getInt(_cursorIndexOfSort);
          final String _tmpIcon;
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
          _item = new VideoSource(_tmpId,_tmpName,_tmpAccount,_tmpPass,_tmpSourceType,_tmpToken,_tmpPath,_tmpOtpCode,_tmpRefresh,_tmpIsScan,_tmpShow,_tmpBackup,_tmpSort,_tmpIcon);
          _result.add(_item);
        }
        // Reached only when every row converted; an exception inside the loop skips it, and the
        // transaction ends without success.
        dao.__db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
      }
    } finally {
      dao.__db.endTransaction();
    }
  }

  @Override
  public final void finalize() {
    // Hands the statement back to Room's query pool; after this it must not be bound or run again.
    query.release();
  }
}
