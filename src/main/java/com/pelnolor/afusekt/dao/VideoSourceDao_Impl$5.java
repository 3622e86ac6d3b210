/*
 * Turns each page of VideoSource rows into objects for LimitOffsetPagingSource, which runs the
 * query for a page and passes the resulting cursor to convertRows(). convertRows() only reads the
 * cursor forward and returns a fresh list; it neither closes the cursor nor releases the query.
 */
package com.pelnolor.afusekt.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;

import com.pelnolor.afusekt.liveData.VideoSource;

import java.util.ArrayList;

/**
 * A paging source that maps each page's cursor rows to VideoSource objects. Like the
 * VideoDataDao_Impl paging sources, it takes the query, the database and the tables to watch.
 */
class VideoSourceDao_Impl$5 extends LimitOffsetPagingSource<VideoSource> {
  /**
   * Query, database and table list pass to the superclass unchanged; the superclass applies the
   * per-page LIMIT and OFFSET.
   */
  protected VideoSourceDao_Impl$5(RoomSQLiteQuery query, RoomDatabase database, String[] tables) {
    super(query, database, tables);
  }

  @Override
  public final ArrayList<VideoSource> convertRows(Cursor cursor) {
    // Indexes are looked up by name on every call, so the SELECT may list columns in any order,
    // but all fourteen names must be present or the lookup throws.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(cursor, "account");
    final int _cursorIndexOfPass = CursorUtil.getColumnIndexOrThrow(cursor, "pass");
    final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(cursor, "sourceType");
    final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(cursor, "token");
    final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(cursor, "path");
    final int _cursorIndexOfOtpCode = CursorUtil.getColumnIndexOrThrow(cursor, "otpCode");
    final int _cursorIndexOfRefresh = CursorUtil.getColumnIndexOrThrow(cursor, "refresh");
    final int _cursorIndexOfIsScan = CursorUtil.getColumnIndexOrThrow(cursor, "isScan");
    final int _cursorIndexOfShow = CursorUtil.getColumnIndexOrThrow(cursor, "show");
    final int _cursorIndexOfBackup = CursorUtil.getColumnIndexOrThrow(cursor, "backup");
    final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(cursor, "sort");
    final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
    // Sized to the page's row count; an empty page returns an empty list.
    final ArrayList<VideoSource> _result = new ArrayList<VideoSource>(cursor.getCount());
    while(cursor.moveToNext()) {
      final VideoSource _item;
      final String _tmpId;
      _tmpId = cursor.getString(_cursorIndexOfId);
      final String _tmpName;
      _tmpName = cursor.getString(_cursorIndexOfName);
      final String _tmpAccount;
      _tmpAccount = cursor.getString(_cursorIndexOfAccount);
      final String _tmpPass;
      _tmpPass = cursor.getString(_cursorIndexOfPass);
      final String _tmpSourceType;
      _tmpSourceType = cursor.getString(_cursorIndexOfSourceType);
      final String _tmpToken;
      _tmpToken = cursor.getString(_cursorIndexOfToken);
      final String _tmpPath;
      _tmpPath = cursor.getString(_cursorIndexOfPath);
      final String _tmpOtpCode;
      _tmpOtpCode = cursor.getString(_cursorIndexOfOtpCode);
      final boolean _tmpRefresh;
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfRefresh);
      // Nonzero means true; a stored 0 is the only value that gives false.
      _tmpRefresh = _tmp != 0;
      final boolean _tmpIsScan;
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_cursorIndexOfIsScan);
      _tmpIsScan = _tmp_1 != 0;
      final boolean _tmpShow;
      final int _tmp_2;
      _tmp_2 = cursor.getInt(_cursorIndexOfShow);
      _tmpShow = _tmp_2 != 0;
      final String _tmpBackup;
      _tmpBackup = cursor.getString(_cursorIndexOfBackup);
      final int _tmpSort;
      // sort is read as an int, the same column the DAO's ORDER BY sort ASC clauses use.
      _tmpSort = cursor.getInt(_cursorIndexOfSort);
      final String _tmpIcon;
      _tmpIcon = cursor.getString(_cursorIndexOfIcon);
      // Argument order must match the VideoSource constructor; swapping two String arguments would
      // still compile yet mix up fields.
      _item = new VideoSource(_tmpId,_tmpName,_tmpAccount,_tmpPass,_tmpSourceType,_tmpToken,_tmpPath,_tmpOtpCode,_tmpRefresh,_tmpIsScan,_tmpShow,_tmpBackup,_tmpSort,_tmpIcon);
      _result.add(_item);
    }
    return _result;
  }
}
