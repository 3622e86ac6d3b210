/*
 * Reads and writes VideoSource rows through the AppDatabase_Impl held in __db. Writes go through
 * three adapters built once in the constructor: insert-or-replace, delete by id and update by id.
 * Synchronous reads acquire a RoomSQLiteQuery, run it, map each row to a VideoSource and release
 * the statement in finally, while the three LiveData methods hand a query to a Callable helper
 * that the invalidation tracker reruns when the VideoSource table changes. The queries differ
 * mainly in filters: several narrow to emby or jellyfin source types and the isScan and show
 * flags, and all list queries sort by the sort column ascending.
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
import com.pelnolor.afusekt.liveData.VideoSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Room data access for the VideoSource table. Every write method runs the same sequence:
 * assertNotSuspendingTransaction(), then beginTransaction() to open a transaction, the adapter
 * call, setTransactionSuccessful() to mark success, and endTransaction() in a finally block to
 * close the transaction.
 */
public final class VideoSourceDao_Impl implements VideoSourceDao {
  /**
   * Shared database; every method here and every helper class reaches it through this field, which
   * the constructor sets before any adapter is built.
   */
  public final AppDatabase_Impl __db;

  /**
   * Its statement is INSERT OR REPLACE, so inserting a source that conflicts on a key with an
   * existing row replaces that row instead of failing.
   */
  public final EntityInsertionAdapter<VideoSource> __insertionAdapterOfVideoSource;

  /**
   * Deletes by id alone; only the id of the passed object matters.
   */
  public final EntityDeletionOrUpdateAdapter<VideoSource> __deletionAdapterOfVideoSource;

  /**
   * Overwrites every column of the row whose id equals the object's id, aborting the statement on
   * a constraint conflict.
   */
  public final EntityDeletionOrUpdateAdapter<VideoSource> __updateAdapterOfVideoSource;

  /**
   * All three adapters get the same database, so their writes run inside the transactions this
   * class opens on it.
   */
  public VideoSourceDao_Impl(AppDatabase_Impl __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoSource = new VideoSourceDao_Impl$1(__db);
    this.__deletionAdapterOfVideoSource = new VideoSourceDao_Impl$2(__db);
    this.__updateAdapterOfVideoSource = new VideoSourceDao_Impl$3(__db);
  }

  /**
   * Writes one source inside its own transaction on the caller's thread, replacing any row it
   * conflicts with.
   */
  @Override
  public final void insertSource(final VideoSource source) {
    // assertNotSuspendingTransaction() runs before the transaction opens, in every method here,
    // reads included. Keep that order when adding new methods.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Nothing is returned, so the caller is not told whether a row was added or replaced.
      __insertionAdapterOfVideoSource.insert(source);
      // Only this call marks the transaction successful. If the adapter throws, it is skipped, and
      // endTransaction() in the finally block closes the transaction without committing.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Bulk form of insertSource(): one transaction covers the whole list, so it commits once for all
   * elements rather than once per element.
   */
  @Override
  public final void insertSources(final List sources) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any element's insert throws, none of the list is committed; an empty list commits
      // nothing. The raw List goes straight to the adapter, so its elements must be VideoSource
      // objects.
      __insertionAdapterOfVideoSource.insert(sources);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each listed source by id within one transaction, so a failure on one element also
   * discards the updates made for earlier ones.
   */
  @Override
  public final void updateSources(final List sources) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Elements whose id matches no row change nothing; the changed-row total that
      // handleMultiple() returns is dropped.
      __updateAdapterOfVideoSource.handleMultiple(sources);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Single-row update: every column of the matching row is overwritten with this object's values,
   * including fields the caller did not change.
   */
  @Override
  public final void updateSource(final VideoSource source) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A source whose id is not in the table updates zero rows and does not throw.
      __updateAdapterOfVideoSource.handle(source);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes one source in its own transaction on the caller's thread.
   */
  @Override
  public final void deleteSource(final VideoSource source) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes by id, so a copy of the object with edited fields still removes the row; an
      // unknown id removes nothing.
      __deletionAdapterOfVideoSource.handle(source);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Counts every row regardless of type or flags.
   */
  @Override
  public final int sourceCount() {
    // COUNT(*) returns exactly one row even for an empty table, with the value 0 there.
    final String _sql = "SELECT COUNT(*) FROM VideoSource";
    // acquire() takes a statement with zero argument slots from Room's pool; the finally block
    // must release it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The else branch only covers a cursor with no rows; it yields the same 0 an empty table
      // produces.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor closes and inside finally, so the statement goes back to the
      // pool even when reading throws.
      _statement.release();
    }
  }

  /**
   * Returns the first row whose id column equals the argument, or null when none does.
   */
  @Override
  public final VideoSource findSourceByName(final String name) {
    // The argument is matched against the id column, not the name column; the trailing space in
    // the SQL has no effect.
    final String _sql = "SELECT * FROM VideoSource WHERE id=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Argument slots start at 1, matching the single placeholder in the SQL.
    _statement.bindString(_argIndex, name);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
      // Declared without a value so each branch below must assign it exactly once.
      final VideoSource _result;
      // Only the first row is read; with no match the method returns null, so callers must check
      // for it.
      if(_cursor.moveToFirst()) {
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
        // Stored flag to boolean: 0 is false and any other value true.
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
        // Same argument order as every other reader of this table in the package; a change to the
        // VideoSource constructor has to be made in each of them.
        _result = new VideoSource(_tmpId,_tmpName,_tmpAccount,_tmpPass,_tmpSourceType,_tmpToken,_tmpPath,_tmpOtpCode,_tmpRefresh,_tmpIsScan,_tmpShow,_tmpBackup,_tmpSort,_tmpIcon);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up a source by its name column rather than its id.
   */
  @Override
  public final VideoSource getByName(final String name) {
    // LIMIT 1 returns at most one row; with no ORDER BY, which of several rows sharing a name
    // comes back is left to SQLite.
    final String _sql = "SELECT * FROM VideoSource WHERE name = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, name);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
      final VideoSource _result;
      // With no row of this name the method returns null.
      if(_cursor.moveToFirst()) {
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
        _result = new VideoSource(_tmpId,_tmpName,_tmpAccount,_tmpPass,_tmpSourceType,_tmpToken,_tmpPath,_tmpOtpCode,_tmpRefresh,_tmpIsScan,_tmpShow,_tmpBackup,_tmpSort,_tmpIcon);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Observable list of all sources, recomputed by VideoSourceDao_Impl$4 whenever the table
   * changes.
   */
  @Override
  public final LiveData getAll() {
    // Sorts by the sort column, so values 3, 1, 2 emit rows in order 1, 2, 3; rows with equal sort
    // values have no fixed order.
    final String _sql = "SELECT * FROM VideoSource  ORDER BY sort ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData re-runs its query whenever the VideoSource table is invalidated. The true flag
    // makes the query run inside a transaction, which matches the transaction calls in
    // VideoSourceDao_Impl$4.
    return __db.getInvalidationTracker().createLiveData(new String[]{"VideoSource"}, true, new VideoSourceDao_Impl$4(this, _statement));
  }

  /**
   * Observable list of shown, unscanned emby or jellyfin sources.
   */
  @Override
  public final LiveData liveSources() {
    // The parentheses make the OR bind before the ANDs, so a row of either type still needs isScan
    // 0 and show 1 to be kept.
    final String _sql = "SELECT * FROM VideoSource WHERE (sourceType='emby' OR sourceType='jellyfin')  AND isScan=0 AND show =1 ORDER BY sort ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Unlike getAll(), the false flag runs each refresh without an enclosing transaction, which is
    // why VideoSourceDao_Impl$6 opens none.
    return __db.getInvalidationTracker().createLiveData(new String[]{"VideoSource"}, false, new VideoSourceDao_Impl$6(this, _statement));
  }

  /**
   * Observable list of shown sources of every type other than emby and jellyfin.
   */
  @Override
  public final LiveData liveSourceNames() {
    // A row whose sourceType is NULL fails the NOT IN test and is left out, as is any row with
    // show other than 1.
    final String _sql = "SELECT * FROM VideoSource WHERE sourceType NOT IN ('emby', 'jellyfin') AND show=1 ORDER BY sort ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches only the VideoSource table; changes to other tables never refresh this LiveData.
    return __db.getInvalidationTracker().createLiveData(new String[]{"VideoSource"}, false, new VideoSourceDao_Impl$7(this, _statement));
  }

  /**
   * One-shot list of unscanned emby or jellyfin sources, whether shown or hidden.
   */
  @Override
  public final ArrayList<VideoSource> sourceList() {
    // Same type and isScan filter as liveSources() but with no show check, so hidden sources are
    // included.
    final String _sql = "SELECT * FROM VideoSource WHERE (sourceType='emby' OR sourceType='jellyfin')  AND isScan=0 ORDER BY sort ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs synchronously on the caller's thread and reads all matching rows before returning.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
      // An empty result gives an empty list, never null.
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
        // Each row becomes its own VideoSource, so the list holds one object per matching row.
        _item = new VideoSource(_tmpId,_tmpName,_tmpAccount,_tmpPass,_tmpSourceType,_tmpToken,_tmpPath,_tmpOtpCode,_tmpRefresh,_tmpIsScan,_tmpShow,_tmpBackup,_tmpSort,_tmpIcon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * One-shot list of every source in sort order.
   */
  @Override
  public final ArrayList<VideoSource> allSources() {
    // No filter, so sources of every type and flag value come back, ordered by sort.
    final String _sql = "SELECT * FROM VideoSource ORDER BY sort ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
      // Presized to the row count; the loop appends rows in the cursor's sort order.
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
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * One-shot read of the rows liveSources() observes.
   */
  @Override
  public final ArrayList<VideoSource> sourceIds() {
    // Same SQL as liveSources(), read once instead of observed; it returns whole VideoSource rows,
    // not only their ids.
    final String _sql = "SELECT * FROM VideoSource WHERE (sourceType='emby' OR sourceType='jellyfin')  AND isScan=0 AND show =1 ORDER BY sort ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
      // The returned list belongs to the caller; a later table change does not update it, unlike
      // the LiveData from liveSources().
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
      return _result;
    } finally {
      // The cursor closes before the statement is released, the order every synchronous read here
      // follows.
      _cursor.close();
      _statement.release();
    }
  }
}
