/*
 * Answers every TvData query with the same steps: acquire a RoomSQLiteQuery from Room's pool, bind
 * arguments by 1-based position, run it through DBUtil.query, map each row, then close the cursor
 * and release the statement in a finally block. Full rows go through the shared cursor converter
 * at the end of the class, so every SELECT * result depends on it. The LiveData and paging methods
 * only build and bind the statement and hand it to $4, $5, $6 or $7, which run it later. Writes go
 * through the three adapters created once in the constructor.
 */
package com.pelnolor.afusekt.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.pelnolor.afusekt.AppDatabase_Impl;
import com.pelnolor.afusekt.bean.TvAllData;
import com.pelnolor.afusekt.bean.TvCheckData;
import com.pelnolor.afusekt.bean.TvTimeData;
import com.pelnolor.afusekt.bean.VideoCheckData;
import com.pelnolor.afusekt.liveData.TvData;

import java.util.ArrayList;
import java.util.List;

/**
 * Room data access for the TvData table, from the queries of TvDataDao. Writes run in a
 * transaction through the adapters $1 (insert or replace), $2 (delete by id) and $3 (update by
 * id); reads map rows by column name; the LiveData queries use $4 (rows) and $5 (counts), and the
 * paging queries use $6 (entity rows) and $7 (list rows).
 */
public final class TvDataDao_Impl implements TvDataDao {
  /**
   * Kept public because $4 and $5 read it through their dao field to run their queries.
   */
  public final AppDatabase_Impl __db;

  public final EntityInsertionAdapter<TvData> __insertionAdapterOfTvData;

  public final EntityDeletionOrUpdateAdapter<TvData> __deletionAdapterOfTvData;

  public final EntityDeletionOrUpdateAdapter<TvData> __updateAdapterOfTvData;

  /**
   * All three adapters are bound to the same database as the read queries, so the writes and the
   * reads share one connection setup and one invalidation tracker.
   */
  public TvDataDao_Impl(AppDatabase_Impl __db) {
    this.__db = __db;
    this.__insertionAdapterOfTvData = new TvDataDao_Impl$1(__db);
    this.__deletionAdapterOfTvData = new TvDataDao_Impl$2(__db);
    this.__updateAdapterOfTvData = new TvDataDao_Impl$3(__db);
  }

  /**
   * Every row, newest date first. SQLite sorts NULL below every value, so rows with no date come
   * last in this descending order.
   */
  @Override
  public final ArrayList<TvData> tvItemList() {
    final String _sql = "SELECT * FROM TvData order by date desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room's guard against running this blocking query inside a suspending transaction. It runs
    // before the query, so a misuse fails before any cursor is opened.
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as returned, without copying it, and null means no cancellation
    // signal. The cursor is read fully before it is closed below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getCount sizes the list up front. For 120 matching rows the list starts with room for 120.
      final ArrayList<TvData> _result = new ArrayList<TvData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comPelnolorAfusektLiveDataTvData(_cursor));
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the statement matters, because release hands the
      // statement back to Room's pool for reuse by another query.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * One id per row with no ORDER BY, so SQLite decides the order of the ids.
   */
  @Override
  public final ArrayList<Integer> tvIdList() {
    final String _sql = "SELECT id FROM TvData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ArrayList<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(_cursor.getInt(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Exact equality on tvName, returning every matching row, such as every episode stored under
   * that name.
   */
  @Override
  public final ArrayList<TvData> tvListByName(final String name) {
    final String _sql = "SELECT * FROM TvData WHERE tvName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, name);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ArrayList<TvData> _result = new ArrayList<TvData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comPelnolorAfusektLiveDataTvData(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * chapter is compared with tvEpisode. With LIMIT 1 and no ORDER BY, when several rows share
   * season, episode and name, SQLite picks which one comes back; no match gives null.
   */
  @Override
  public final TvData findTvBySeasonAndChapter(final int season, final int chapter, final String name) {
    final String _sql = "SELECT * FROM TvData WHERE tvSeason = ? AND tvEpisode = ? AND tvName = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    _statement.bindLong(1, season);
    _statement.bindLong(2, chapter);
    _statement.bindString(3, name);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final TvData _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comPelnolorAfusektLiveDataTvData(_cursor);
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
   * Both conditions must hold: tvName equals name and sourceType equals type.
   */
  @Override
  public final ArrayList<TvData> tvListByNameAndType(final String name, final String type) {
    final String _sql = "SELECT * FROM TvData WHERE tvName = ? and sourceType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, name);
    _statement.bindString(2, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ArrayList<TvData> _result = new ArrayList<TvData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comPelnolorAfusektLiveDataTvData(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Exact path match. tvDataByFolder gives the prefix form.
   */
  @Override
  public final ArrayList<TvData> tvListByPath(final String path) {
    final String _sql = "SELECT * FROM TvData WHERE path = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, path);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ArrayList<TvData> _result = new ArrayList<TvData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comPelnolorAfusektLiveDataTvData(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The folder gets a trailing % and nothing else, so "/a/b" matches "/a/b/x.mkv" and also
   * "/a/bc/y.mkv". Any % or _ inside folder also act as wildcards, and SQLite's LIKE ignores ASCII
   * case by default.
   */
  @Override
  public final ArrayList<TvData> tvDataByFolder(final String folder) {
    final String _sql = "SELECT * FROM TvData WHERE path LIKE ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, folder);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ArrayList<TvData> _result = new ArrayList<TvData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comPelnolorAfusektLiveDataTvData(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls back, so
   * nothing is written.
   */
  @Override
  public final void insertTv(final TvData tvData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTvData.insert(tvData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The row count returned by handle is ignored, so updating a TvData whose id has no row finishes
   * without an error.
   */
  @Override
  public final void updateTv(final TvData tvData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTvData.handle(tvData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Only the id of tvData is used to find the row to delete.
   */
  @Override
  public final void deleteTv(final TvData tvData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTvData.handle(tvData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All deletes share one transaction, so a failure part way through deletes none of the list.
   */
  @Override
  public final void deleteTv(final ArrayList<TvData> tvData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTvData.handleMultiple(tvData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * One transaction for the whole list: either every element is inserted or replaced, or, if one
   * throws, none is.
   */
  @Override
  public final void insertTv(final List<TvData> tvDataList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTvData.insert(tvDataList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * A conflict on any element aborts that UPDATE and throws, which rolls back the updates already
   * made for earlier elements.
   */
  @Override
  public final void updateTv(final List<TvData> tvDataList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTvData.handleMultiple(tvDataList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * tags is used as the LIKE pattern exactly as given, with no wildcards added. "%18%" finds
   * genreIds containing 18, while "18" matches only a value equal to 18, ignoring ASCII case.
   */
  @Override
  public final ArrayList<TvData> tvListByTag(final String tags) {
    final String _sql = "SELECT * FROM TvData WHERE genreIds like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, tags);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ArrayList<TvData> _result = new ArrayList<TvData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comPelnolorAfusektLiveDataTvData(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The same key fills all four placeholders. A row matching in several of the columns still
   * appears once, because the OR only filters rows.
   */
  @Override
  public final ArrayList<TvData> tvListByKey(final String key) {
    final String _sql = "SELECT * FROM TvData WHERE tvName like ? or fileName like ? or path like ? or genreIds like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    _statement.bindString(1, key);
    _statement.bindString(2, key);
    _statement.bindString(3, key);
    _statement.bindString(4, key);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ArrayList<TvData> _result = new ArrayList<TvData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comPelnolorAfusektLiveDataTvData(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * In SQLite, "limit ?,?" means offset then count, so start is the number of rows skipped and end
   * is how many are returned. For example, start 20 and end 10 return the 21st to the 30th match.
   * With no ORDER BY, SQLite decides which rows those are.
   */
  @Override
  public final ArrayList<TvData> tvListByKey(final int start, final int end, final String key) {
    final String _sql = "SELECT * FROM TvData WHERE tvName like ? or fileName like ? or path like ? or genreIds like ? limit ?,?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    _statement.bindString(1, key);
    _statement.bindString(2, key);
    _statement.bindString(3, key);
    _statement.bindString(4, key);
    _statement.bindLong(5, start);
    _statement.bindLong(6, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ArrayList<TvData> _result = new ArrayList<TvData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comPelnolorAfusektLiveDataTvData(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * One entry per row, so duplicates stay. A NULL sourceType becomes a null entry rather than
   * being dropped.
   */
  @Override
  public final ArrayList<String> tvTypes() {
    final String _sql = "SELECT sourceType FROM TvData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ArrayList<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same filter as the sourceType part of tvListByNameAndType, without the name condition.
   */
  @Override
  public final ArrayList<TvData> postList(final String postType) {
    final String _sql = "select * from TvData where sourceType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, postType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ArrayList<TvData> _result = new ArrayList<TvData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comPelnolorAfusektLiveDataTvData(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Only the first row with this path is read, and only its backdrop and first-air-date columns;
   * no row gives null.
   */
  @Override
  public final TvTimeData tvTimeList(final String path) {
    final String _sql = "SELECT backdropPath, firstAirDate FROM TvData WHERE path = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, path);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the row is read, so the SELECT list
      // may change order without breaking this mapping.
      final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
      final int _cursorIndexOfFirstAirDate = CursorUtil.getColumnIndexOrThrow(_cursor, "firstAirDate");
      final TvTimeData _result;
      if (_cursor.moveToFirst()) {
        final String _tmpBackdropPath = _cursor.getString(_cursorIndexOfBackdropPath);
        final String _tmpFirstAirDate = _cursor.getString(_cursorIndexOfFirstAirDate);
        _result = new TvTimeData(_tmpBackdropPath, _tmpFirstAirDate);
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
   * Both path and tvName must match. The five selected columns are read by name into TvCheckData,
   * and no match gives null.
   */
  @Override
  public final TvCheckData tvCheckList(final String path, final String name) {
    final String _sql = "SELECT tvID, tvName, genreIds, posterPath, backdropPath FROM TvData WHERE path = ? and tvName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, path);
    _statement.bindString(2, name);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTvID = CursorUtil.getColumnIndexOrThrow(_cursor, "tvID");
      final int _cursorIndexOfTvName = CursorUtil.getColumnIndexOrThrow(_cursor, "tvName");
      final int _cursorIndexOfGenreIds = CursorUtil.getColumnIndexOrThrow(_cursor, "genreIds");
      final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
      final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
      final TvCheckData _result;
      if (_cursor.moveToFirst()) {
        final String _tmpTvID = _cursor.getString(_cursorIndexOfTvID);
        final String _tmpTvName = _cursor.getString(_cursorIndexOfTvName);
        final String _tmpGenreIds = _cursor.getString(_cursorIndexOfGenreIds);
        final String _tmpPosterPath = _cursor.getString(_cursorIndexOfPosterPath);
        final String _tmpBackdropPath = _cursor.getString(_cursorIndexOfBackdropPath);
        _result = new TvCheckData(_tmpTvID, _tmpTvName, _tmpGenreIds, _tmpPosterPath, _tmpBackdropPath);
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
   * This one-argument overload returns a different type from the two-argument tvCheckList: the id,
   * sourceFiles and path of the first row with this path, or null.
   */
  @Override
  public final VideoCheckData tvCheckList(final String path) {
    final String _sql = "SELECT id, sourceFiles, path FROM TvData WHERE path = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, path);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSourceFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceFiles");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final VideoCheckData _result;
      if (_cursor.moveToFirst()) {
        final int _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpSourceFiles = _cursor.getString(_cursorIndexOfSourceFiles);
        final String _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _result = new VideoCheckData(_tmpId, _tmpSourceFiles, _tmpPath);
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
   * The statement is not released here. $4 holds it and reruns it whenever the invalidation
   * tracker sees a write to TvData, and false means the query does not run inside a transaction.
   */
  @Override
  public final LiveData<List<TvData>> getAllLive() {
    final String _sql = "SELECT * FROM TvData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"TvData"}, false, new TvDataDao_Impl$4(this, _statement));
  }

  /**
   * COUNT(id) skips rows whose id is NULL. A COUNT query always returns one row, so the 0 branch
   * is reached only if the cursor comes back empty.
   */
  @Override
  public final int videoCount() {
    final String _sql = "SELECT COUNT(id) FROM TvData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same query as videoCount, but run by $5 on each change to TvData, and $5 yields null instead
   * of 0 for an empty cursor.
   */
  @Override
  public final LiveData<Integer> videoCountLiveData() {
    final String _sql = "SELECT COUNT(id) FROM TvData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"TvData"}, false, new TvDataDao_Impl$5(this, _statement));
  }

  /**
   * Lookup by key. LIMIT 1 stops the scan at the first match, and no match gives null.
   */
  @Override
  public final TvData findTvById(final int id) {
    final String _sql = "SELECT * FROM TvData WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final TvData _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comPelnolorAfusektLiveDataTvData(_cursor);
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
   * Returns one row for the name, with no ORDER BY, so for a show with several episodes SQLite
   * picks which episode row comes back.
   */
  @Override
  public final TvData findTvByName(final String name) {
    final String _sql = "SELECT * FROM TvData WHERE tvName = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, name);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final TvData _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comPelnolorAfusektLiveDataTvData(_cursor);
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
   * First row with this exact path, or null.
   */
  @Override
  public final TvData findTvByPath(final String path) {
    final String _sql = "SELECT * FROM TvData WHERE path = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, path);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final TvData _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comPelnolorAfusektLiveDataTvData(_cursor);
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
   * title is used as the LIKE pattern exactly as given, so the caller adds any % wildcards it
   * needs.
   */
  @Override
  public final ArrayList<TvData> tvListByTitle(final String title) {
    final String _sql = "SELECT * FROM TvData where fileName like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, title);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ArrayList<TvData> _result = new ArrayList<TvData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comPelnolorAfusektLiveDataTvData(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same filter as tvListByTitle but returns only tvName, one entry per matching row, duplicates
   * and nulls included.
   */
  @Override
  public final ArrayList<String> tvListNameByTitle(final String title) {
    final String _sql = "SELECT tvName FROM TvData where fileName like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, title);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ArrayList<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same filter as findTvBySeasonAndChapter but returns every match, which shows any duplicate
   * episodes.
   */
  @Override
  public final ArrayList<TvData> tvListBySeasonAndChapter(final int season, final int chapter, final String name) {
    final String _sql = "SELECT * FROM TvData WHERE tvSeason = ? AND tvEpisode = ? AND tvName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    _statement.bindLong(1, season);
    _statement.bindLong(2, chapter);
    _statement.bindString(3, name);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ArrayList<TvData> _result = new ArrayList<TvData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comPelnolorAfusektLiveDataTvData(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Episodes of one season of one named show, in ascending tvEpisode order.
   */
  @Override
  public final ArrayList<TvData> tvListBySeason(final int season, final String name) {
    final String _sql = "SELECT * FROM TvData WHERE tvSeason = ? AND tvName = ? ORDER BY tvEpisode";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, season);
    _statement.bindString(2, name);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ArrayList<TvData> _result = new ArrayList<TvData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comPelnolorAfusektLiveDataTvData(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Episode numbers only, one per row, with no ORDER BY and with duplicates kept.
   */
  @Override
  public final ArrayList<Integer> chapterListBySeason(final int season, final String name) {
    final String _sql = "SELECT tvEpisode FROM TvData WHERE tvSeason = ? AND tvName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, season);
    _statement.bindString(2, name);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ArrayList<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(_cursor.getInt(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same SQL as tvListBySeason, served as LiveData. The bound season and name stay in the
   * statement and are reused on every rerun by $4.
   */
  @Override
  public final LiveData<List<TvData>> tvListBySeasonLive(final int season, final String name) {
    final String _sql = "SELECT * FROM TvData WHERE tvSeason = ? AND tvName = ? ORDER BY tvEpisode";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, season);
    _statement.bindString(2, name);
    return __db.getInvalidationTracker().createLiveData(new String[]{"TvData"}, false, new TvDataDao_Impl$4(this, _statement));
  }

  /**
   * The episode count of one season, recomputed by $5 after each write to TvData.
   */
  @Override
  public final LiveData<Integer> tvCountBySeasonLive(final int season, final String name) {
    final String _sql = "SELECT COUNT(id) FROM TvData WHERE tvSeason = ? AND tvName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, season);
    _statement.bindString(2, name);
    return __db.getInvalidationTracker().createLiveData(new String[]{"TvData"}, false, new TvDataDao_Impl$5(this, _statement));
  }

  /**
   * $6 is Room's LimitOffsetPagingSource, which adds LIMIT and OFFSET to this SQL for each page.
   * Rows with a NULL date sort last in this descending order.
   */
  @Override
  public final PagingSource<Integer, TvData> pagingTvByDateDesc() {
    final String _sql = "SELECT * FROM TvData ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new TvDataDao_Impl$6(_statement, __db, new String[]{"TvData"});
  }

  /**
   * Ascending date, so rows with a NULL date come first.
   */
  @Override
  public final PagingSource<Integer, TvData> pagingTvByDate() {
    final String _sql = "SELECT * FROM TvData ORDER BY date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new TvDataDao_Impl$6(_statement, __db, new String[]{"TvData"});
  }

  /**
   * Ascending tvName order, with NULL names first.
   */
  @Override
  public final PagingSource<Integer, TvData> pagingTvByName() {
    final String _sql = "SELECT * FROM TvData ORDER BY tvName";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new TvDataDao_Impl$6(_statement, __db, new String[]{"TvData"});
  }

  /**
   * Descending tvName order, with NULL names last.
   */
  @Override
  public final PagingSource<Integer, TvData> pagingTvByNameDesc() {
    final String _sql = "SELECT * FROM TvData ORDER BY tvName DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new TvDataDao_Impl$6(_statement, __db, new String[]{"TvData"});
  }

  @Override
  public final TvTimeData tvTimeByGenre(final String genreId) {
    // The genre id is wrapped in % on both sides, so this is a substring match: "18" matches
    // "18,35" but also "118". With LIMIT 1 and no ORDER BY, SQLite picks which matching row is
    // used.
    final String _sql = "SELECT backdropPath, firstAirDate FROM TvData WHERE genreIds LIKE '%' || ? || '%' LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, genreId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
      final int _cursorIndexOfFirstAirDate = CursorUtil.getColumnIndexOrThrow(_cursor, "firstAirDate");
      final TvTimeData _result;
      if (_cursor.moveToFirst()) {
        final String _tmpBackdropPath = _cursor.getString(_cursorIndexOfBackdropPath);
        final String _tmpFirstAirDate = _cursor.getString(_cursorIndexOfFirstAirDate);
        _result = new TvTimeData(_tmpBackdropPath, _tmpFirstAirDate);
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
   * One TvTimeData per row in the table. The two column positions are looked up once, before the
   * loop, and reused for every row.
   */
  @Override
  public final List<TvTimeData> allTvTimes() {
    final String _sql = "SELECT backdropPath, firstAirDate FROM TvData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ArrayList<TvTimeData> _result = new ArrayList<TvTimeData>(_cursor.getCount());
      final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
      final int _cursorIndexOfFirstAirDate = CursorUtil.getColumnIndexOrThrow(_cursor, "firstAirDate");
      while (_cursor.moveToNext()) {
        final String _tmpBackdropPath = _cursor.getString(_cursorIndexOfBackdropPath);
        final String _tmpFirstAirDate = _cursor.getString(_cursorIndexOfFirstAirDate);
        _result.add(new TvTimeData(_tmpBackdropPath, _tmpFirstAirDate));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Despite the method name, this is an exact match on season, episode and tvID, with no limit or
   * offset.
   */
  @Override
  public final ArrayList<TvData> pagedTvByRange(final int season, final int episode, final String tvId) {
    final String _sql = "SELECT * FROM TvData WHERE tvSeason = ? AND tvEpisode = ? AND tvID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    _statement.bindLong(1, season);
    _statement.bindLong(2, episode);
    _statement.bindString(3, tvId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ArrayList<TvData> _result = new ArrayList<TvData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comPelnolorAfusektLiveDataTvData(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Every row carrying this tvID, in no set order.
   */
  @Override
  public final ArrayList<TvData> tvListByTvId(final String tvId) {
    final String _sql = "SELECT * FROM TvData WHERE tvID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, tvId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ArrayList<TvData> _result = new ArrayList<TvData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comPelnolorAfusektLiveDataTvData(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Exact equality on fileName, where tvListByTitle uses LIKE on the same column.
   */
  @Override
  public final ArrayList<TvData> tvListByFileName(final String fileName) {
    final String _sql = "SELECT * FROM TvData WHERE fileName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, fileName);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ArrayList<TvData> _result = new ArrayList<TvData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comPelnolorAfusektLiveDataTvData(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Every row whose sourceId equals the argument.
   */
  @Override
  public final ArrayList<TvData> getBySourceId(final String sourceId) {
    final String _sql = "SELECT * FROM TvData WHERE sourceId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, sourceId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ArrayList<TvData> _result = new ArrayList<TvData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comPelnolorAfusektLiveDataTvData(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final VideoCheckData findVideoCheck(final String sourceFiles) {
    // Matches on sourceFiles, not on path as tvCheckList(path) does, and returns the first match
    // or null.
    final String _sql = "SELECT id, sourceFiles, path FROM TvData WHERE sourceFiles = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, sourceFiles);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSourceFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceFiles");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final VideoCheckData _result;
      if (_cursor.moveToFirst()) {
        final int _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpSourceFiles = _cursor.getString(_cursorIndexOfSourceFiles);
        final String _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _result = new VideoCheckData(_tmpId, _tmpSourceFiles, _tmpPath);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final TvCheckData findTvCheck(final String tvName, final String year) {
    // The tvName argument is compared with the fileName column and year with videoYear; the tvName
    // column is only read back.
    final String _sql = "SELECT tvID, tvName, genreIds, posterPath, backdropPath FROM TvData WHERE fileName = ? AND videoYear = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, tvName);
    _statement.bindString(2, year);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTvID = CursorUtil.getColumnIndexOrThrow(_cursor, "tvID");
      final int _cursorIndexOfTvName = CursorUtil.getColumnIndexOrThrow(_cursor, "tvName");
      final int _cursorIndexOfGenreIds = CursorUtil.getColumnIndexOrThrow(_cursor, "genreIds");
      final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
      final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
      final TvCheckData _result;
      if (_cursor.moveToFirst()) {
        final String _tmpTvID = _cursor.getString(_cursorIndexOfTvID);
        final String _tmpTvName = _cursor.getString(_cursorIndexOfTvName);
        final String _tmpGenreIds = _cursor.getString(_cursorIndexOfGenreIds);
        final String _tmpPosterPath = _cursor.getString(_cursorIndexOfPosterPath);
        final String _tmpBackdropPath = _cursor.getString(_cursorIndexOfBackdropPath);
        _result = new TvCheckData(_tmpTvID, _tmpTvName, _tmpGenreIds, _tmpPosterPath, _tmpBackdropPath);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final LiveData<List<TvData>> allTv() {
    // One row per tvID among rows with show = 1. A NULL tvID fails tvID != '' and is left out.
    // SQLite takes the other columns of each group from one of its rows, not a chosen one, and the
    // groups are then ordered by that row's date.
    final String _sql = "SELECT * FROM TvData WHERE tvID != '' AND show = 1 GROUP BY tvID ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"TvData"}, false, new TvDataDao_Impl$4(this, _statement));
  }

  @Override
  public final TvData findByHistoryKey(final String key) {
    // Same WHERE as findVideoCheck, but it returns the full row through the converter.
    final String _sql = "SELECT * FROM TvData WHERE sourceFiles = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, key);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final TvData _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comPelnolorAfusektLiveDataTvData(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final PagingSource<Integer, TvAllData> pagedShowsByName() {
    // One entry per show, by ascending tvName. see and finish come from whichever row SQLite takes
    // for the group, so they describe one episode, not the whole show.
    final String _sql = "SELECT id, tvID, firstAirDate, posterPath, tvName, voteAverage, see, finish FROM TvData WHERE tvID != '' AND show = 1 GROUP BY tvID ORDER BY tvName";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new TvDataDao_Impl$7(_statement, __db, new String[]{"TvData"});
  }

  @Override
  public final PagingSource<Integer, TvAllData> pagedShowsByTime() {
    // Same grouping as pagedShowsByName, ordered by the date of the row SQLite takes for each
    // show, newest first.
    final String _sql = "SELECT id, tvID, firstAirDate, posterPath, tvName, voteAverage, see, finish FROM TvData WHERE tvID != '' AND show = 1 GROUP BY tvID ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new TvDataDao_Impl$7(_statement, __db, new String[]{"TvData"});
  }

  @Override
  public final PagingSource<Integer, TvAllData> pagedShowsByRating() {
    // Highest voteAverage first. The value compared is that of the row SQLite takes for each
    // group.
    final String _sql = "SELECT id, tvID, firstAirDate, posterPath, tvName, voteAverage, see, finish FROM TvData WHERE tvID != '' AND show = 1 GROUP BY tvID ORDER BY voteAverage DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new TvDataDao_Impl$7(_statement, __db, new String[]{"TvData"});
  }

  @Override
  public final PagingSource<Integer, TvAllData> pagedShowsByFavorite() {
    // collection = 1 filters rows before grouping, so a show appears when at least one of its
    // shown rows has collection set.
    final String _sql = "SELECT id, tvID, firstAirDate, posterPath, tvName, voteAverage, see, finish FROM TvData WHERE tvID != '' AND show = 1 AND collection = 1 GROUP BY tvID ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new TvDataDao_Impl$7(_statement, __db, new String[]{"TvData"});
  }

  @Override
  public final LiveData<List<TvData>> findSeasonByTmdbId(final int season, final String tvId) {
    // Episodes of one season, matched by tvID rather than by name, in ascending tvEpisode order
    // and served as LiveData through $4.
    final String _sql = "SELECT * FROM TvData WHERE tvSeason = ? AND tvID = ? ORDER BY tvEpisode";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, season);
    _statement.bindString(2, tvId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"TvData"}, false, new TvDataDao_Impl$4(this, _statement));
  }

  @Override
  public final List<TvData> findRecommend(final String tvId, final String tvName) {
    // One row per other show. A row is left out if its tvID equals tvId or its tvName equals
    // tvName, and rows with a NULL tvName drop out as well, because the != test on NULL is not
    // true.
    final String _sql = "SELECT * FROM TvData WHERE tvID != '' AND tvID != ? AND tvName != ? AND show = 1 GROUP BY tvID ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, tvId);
    _statement.bindString(2, tvName);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<TvData> _result = new ArrayList<TvData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comPelnolorAfusektLiveDataTvData(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final List<TvData> findSeasonsByTvId(final String tvId) {
    // One row per season of this tvID, in ascending season order. Which episode row stands for
    // each season is left to SQLite.
    final String _sql = "SELECT * FROM TvData WHERE tvID = ? GROUP BY tvSeason ORDER BY tvSeason";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, tvId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<TvData> _result = new ArrayList<TvData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comPelnolorAfusektLiveDataTvData(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final List<TvData> findSeasonsByFileName(final String fileName) {
    // Same per-season grouping as findSeasonsByTvId, but keyed on fileName.
    final String _sql = "SELECT * FROM TvData WHERE fileName = ? GROUP BY tvSeason ORDER BY tvSeason";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, fileName);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<TvData> _result = new ArrayList<TvData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comPelnolorAfusektLiveDataTvData(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads the current row of a SELECT * over TvData into the entity, by column name.
   */
  static TvData __entityCursorConverter_comPelnolorAfusektLiveDataTvData(final Cursor cursor) {
    // Each column is found by name, and a cursor missing any of the 38 columns throws. The lookups
    // repeat on every call, so a 100-row list does 3800 lookups.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfSourceFiles = CursorUtil.getColumnIndexOrThrow(cursor, "sourceFiles");
    final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(cursor, "fileName");
    final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(cursor, "sourceType");
    final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(cursor, "sourceId");
    final int _cursorIndexOfVideoYear = CursorUtil.getColumnIndexOrThrow(cursor, "videoYear");
    final int _cursorIndexOfTvID = CursorUtil.getColumnIndexOrThrow(cursor, "tvID");
    final int _cursorIndexOfTvName = CursorUtil.getColumnIndexOrThrow(cursor, "tvName");
    final int _cursorIndexOfTvSeason = CursorUtil.getColumnIndexOrThrow(cursor, "tvSeason");
    final int _cursorIndexOfTvEpisode = CursorUtil.getColumnIndexOrThrow(cursor, "tvEpisode");
    final int _cursorIndexOfGenreIds = CursorUtil.getColumnIndexOrThrow(cursor, "genreIds");
    final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(cursor, "posterPath");
    final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(cursor, "backdropPath");
    final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(cursor, "overview");
    final int _cursorIndexOfFirstAirDate = CursorUtil.getColumnIndexOrThrow(cursor, "firstAirDate");
    final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(cursor, "voteAverage");
    final int _cursorIndexOfTvSeasonPosterPath = CursorUtil.getColumnIndexOrThrow(cursor, "tvSeasonPosterPath");
    final int _cursorIndexOfTvEpisodeName = CursorUtil.getColumnIndexOrThrow(cursor, "tvEpisodeName");
    final int _cursorIndexOfTvEpisodePosterPath = CursorUtil.getColumnIndexOrThrow(cursor, "tvEpisodePosterPath");
    final int _cursorIndexOfTvEpisodeOverview = CursorUtil.getColumnIndexOrThrow(cursor, "tvEpisodeOverview");
    final int _cursorIndexOfRuntime = CursorUtil.getColumnIndexOrThrow(cursor, "runtime");
    final int _cursorIndexOfImdbId = CursorUtil.getColumnIndexOrThrow(cursor, "imdbId");
    final int _cursorIndexOfActor = CursorUtil.getColumnIndexOrThrow(cursor, "actor");
    final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(cursor, "path");
    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
    final int _cursorIndexOfSubtitlePath = CursorUtil.getColumnIndexOrThrow(cursor, "subtitlePath");
    final int _cursorIndexOfShow = CursorUtil.getColumnIndexOrThrow(cursor, "show");
    final int _cursorIndexOfSee = CursorUtil.getColumnIndexOrThrow(cursor, "see");
    final int _cursorIndexOfCollection = CursorUtil.getColumnIndexOrThrow(cursor, "collection");
    final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(cursor, "logo");
    final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
    final int _cursorIndexOfProgressTotal = CursorUtil.getColumnIndexOrThrow(cursor, "progressTotal");
    final int _cursorIndexOfFinish = CursorUtil.getColumnIndexOrThrow(cursor, "finish");
    final int _cursorIndexOfTraktId = CursorUtil.getColumnIndexOrThrow(cursor, "traktId");
    final int _cursorIndexOfCertification = CursorUtil.getColumnIndexOrThrow(cursor, "certification");
    final int _cursorIndexOfProductionCompanies = CursorUtil.getColumnIndexOrThrow(cursor, "productionCompanies");
    final int _cursorIndexOfExternalUrls = CursorUtil.getColumnIndexOrThrow(cursor, "externalUrls");
    final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "size");
    final int _tmpId = cursor.getInt(_cursorIndexOfId);
    final String _tmpSourceFiles = cursor.getString(_cursorIndexOfSourceFiles);
    final String _tmpFileName = cursor.getString(_cursorIndexOfFileName);
    final String _tmpSourceType = cursor.getString(_cursorIndexOfSourceType);
    final String _tmpSourceId = cursor.getString(_cursorIndexOfSourceId);
    final String _tmpVideoYear = cursor.getString(_cursorIndexOfVideoYear);
    final String _tmpTvID = cursor.getString(_cursorIndexOfTvID);
    final String _tmpTvName = cursor.getString(_cursorIndexOfTvName);
    final int _tmpTvSeason = cursor.getInt(_cursorIndexOfTvSeason);
    final int _tmpTvEpisode = cursor.getInt(_cursorIndexOfTvEpisode);
    final String _tmpGenreIds = cursor.getString(_cursorIndexOfGenreIds);
    final String _tmpPosterPath = cursor.getString(_cursorIndexOfPosterPath);
    final String _tmpBackdropPath = cursor.getString(_cursorIndexOfBackdropPath);
    final String _tmpOverview = cursor.getString(_cursorIndexOfOverview);
    final String _tmpFirstAirDate = cursor.getString(_cursorIndexOfFirstAirDate);
    final double _tmpVoteAverage = cursor.getDouble(_cursorIndexOfVoteAverage);
    final String _tmpTvSeasonPosterPath = cursor.getString(_cursorIndexOfTvSeasonPosterPath);
    final String _tmpTvEpisodeName = cursor.getString(_cursorIndexOfTvEpisodeName);
    final String _tmpTvEpisodePosterPath = cursor.getString(_cursorIndexOfTvEpisodePosterPath);
    final String _tmpTvEpisodeOverview = cursor.getString(_cursorIndexOfTvEpisodeOverview);
    final String _tmpRuntime = cursor.getString(_cursorIndexOfRuntime);
    final String _tmpImdbId = cursor.getString(_cursorIndexOfImdbId);
    final String _tmpActor = cursor.getString(_cursorIndexOfActor);
    final String _tmpPath = cursor.getString(_cursorIndexOfPath);
    // date is the only column read as a nullable Long, so a NULL date stays null instead of
    // turning into 0, matching the NULL the adapters write.
    final Long _tmpDate;
    if (cursor.isNull(_cursorIndexOfDate)) {
      _tmpDate = null;
    } else {
      _tmpDate = cursor.getLong(_cursorIndexOfDate);
    }
    final String _tmpSubtitlePath = cursor.getString(_cursorIndexOfSubtitlePath);
    // Any nonzero value reads as true, which matches the 1 or 0 the adapters store.
    final boolean _tmpShow = cursor.getInt(_cursorIndexOfShow) != 0;
    final boolean _tmpSee = cursor.getInt(_cursorIndexOfSee) != 0;
    final boolean _tmpCollection = cursor.getInt(_cursorIndexOfCollection) != 0;
    final String _tmpLogo = cursor.getString(_cursorIndexOfLogo);
    final long _tmpProgress = cursor.getLong(_cursorIndexOfProgress);
    final long _tmpProgressTotal = cursor.getLong(_cursorIndexOfProgressTotal);
    final boolean _tmpFinish = cursor.getInt(_cursorIndexOfFinish) != 0;
    final String _tmpTraktId = cursor.getString(_cursorIndexOfTraktId);
    final String _tmpCertification = cursor.getString(_cursorIndexOfCertification);
    final String _tmpProductionCompanies = cursor.getString(_cursorIndexOfProductionCompanies);
    final String _tmpExternalUrls = cursor.getString(_cursorIndexOfExternalUrls);
    final long _tmpSize = cursor.getLong(_cursorIndexOfSize);
    // Arguments go in the same order as the column list in the insert adapter. A field added to
    // TvData needs a matching index lookup, read and argument here.
    return new TvData(_tmpId, _tmpSourceFiles, _tmpFileName, _tmpSourceType, _tmpSourceId, _tmpVideoYear, _tmpTvID, _tmpTvName, _tmpTvSeason, _tmpTvEpisode, _tmpGenreIds, _tmpPosterPath, _tmpBackdropPath, _tmpOverview, _tmpFirstAirDate, _tmpVoteAverage, _tmpTvSeasonPosterPath, _tmpTvEpisodeName, _tmpTvEpisodePosterPath, _tmpTvEpisodeOverview, _tmpRuntime, _tmpImdbId, _tmpActor, _tmpPath, _tmpDate, _tmpSubtitlePath, _tmpShow, _tmpSee, _tmpCollection, _tmpLogo, _tmpProgress, _tmpProgressTotal, _tmpFinish, _tmpTraktId, _tmpCertification, _tmpProductionCompanies, _tmpExternalUrls, _tmpSize);
  }
}
