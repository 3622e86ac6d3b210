/*
 * Supplies the rows behind VideoSourceDao_Impl.liveSourceNames(): each call() runs the stored
 * query, maps every row to a VideoSource in cursor order and returns the list. The LiveData runs
 * call() again whenever the VideoSource table changes, so the same statement is reused each time
 * and is released only when this object is finalized. No transaction is opened here, matching the
 * false flag passed where the LiveData is created.
 */
package com.pelnolor.afusekt.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.pelnolor.afusekt.liveData.VideoSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class VideoSourceDao_Impl$7 implements Callable<List<VideoSource>> {
  /**
   * Statement for shown sources of types other than emby and jellyfin; its ascending sort order
   * carries straight into the returned list.
   */
  public final RoomSQLiteQuery query;

  /**
   * Held so call() can run the query against the DAO's database.
   */
  public final VideoSourceDao_Impl dao;

  public VideoSourceDao_Impl$7(VideoSourceDao_Impl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public final List<VideoSource> call() throws Exception {
    // An exception from the query leaves call() before the try, so there is no cursor to close.
    final Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
    try {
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
      // Presized to the cursor's row count; with no matching rows the loop never runs and an empty
      // list comes back.
      final List<VideoSource> _result = new ArrayList<VideoSource>(_cursor.getCount());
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
        // Converts the stored integer flag; every value other than 0 gives true.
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
        // sort is the value the ORDER BY uses, so list order follows these numbers; for example
        // sorts 2, 0, 5 come back as 0, 2, 5.
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        _item = new VideoSource(_tmpId,_tmpName,_tmpAccount,_tmpPass,_tmpSourceType,_tmpToken,_tmpPath,_tmpOtpCode,_tmpRefresh,_tmpIsScan,_tmpShow,_tmpBackup,_tmpSort,_tmpIcon);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally releases the cursor whether the loop finishes or a read throws.
      _cursor.close();
    }
  }

  @Override
  public final void finalize() {
    query.release();
  }
}
