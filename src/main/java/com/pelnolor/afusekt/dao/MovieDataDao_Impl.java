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
import com.pelnolor.afusekt.bean.MovieAllData;
import com.pelnolor.afusekt.bean.MovieTimeData;
import com.pelnolor.afusekt.bean.VideoCheckData;
import com.pelnolor.afusekt.liveData.MovieData;

import java.util.ArrayList;
import java.util.List;

/**
 * Room data access for the MovieData table, from the queries of MovieDataDao. Writes run in a
 * transaction through the adapters $1 (insert or replace), $2 (delete by id) and $3 (update by
 * id); reads map rows by column name; the LiveData queries use $4 (rows) and $5 (counts), and the
 * paging queries use $6 (entity rows) and $7 (list rows).
 */
public final class MovieDataDao_Impl implements MovieDataDao {
  public final AppDatabase_Impl __db;

  public final EntityInsertionAdapter<MovieData> __insertionAdapterOfMovieData;

  public final EntityDeletionOrUpdateAdapter<MovieData> __deletionAdapterOfMovieData;

  public final EntityDeletionOrUpdateAdapter<MovieData> __updateAdapterOfMovieData;

  public MovieDataDao_Impl(AppDatabase_Impl __db) {
    this.__db = __db;
    this.__insertionAdapterOfMovieData = new MovieDataDao_Impl$1(__db);
    this.__deletionAdapterOfMovieData = new MovieDataDao_Impl$2(__db);
    this.__updateAdapterOfMovieData = new MovieDataDao_Impl$3(__db);
  }

  @Override
  public final ArrayList<MovieData> movieItemList() {
    final String _sql = "SELECT * FROM MovieData order by date desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ArrayList<MovieData> _result = new ArrayList<MovieData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comPelnolorAfusektLiveDataMovieData(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final ArrayList<Integer> movieIdList() {
    final String _sql = "SELECT id FROM MovieData";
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

  @Override
  public final MovieData findMovieById(final int id) {
    final String _sql = "SELECT * FROM MovieData WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final MovieData _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comPelnolorAfusektLiveDataMovieData(_cursor);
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
  public final MovieData findMovieByName(final String name) {
    final String _sql = "SELECT * FROM MovieData WHERE videoName = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, name);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final MovieData _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comPelnolorAfusektLiveDataMovieData(_cursor);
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
  public final MovieData findMovieByPath(final String path) {
    final String _sql = "SELECT * FROM MovieData WHERE path = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, path);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final MovieData _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comPelnolorAfusektLiveDataMovieData(_cursor);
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
  public final ArrayList<MovieData> movieListByName(final String name) {
    final String _sql = "SELECT * FROM MovieData WHERE videoName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, name);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ArrayList<MovieData> _result = new ArrayList<MovieData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comPelnolorAfusektLiveDataMovieData(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final ArrayList<MovieData> movieListByNameAndType(final String name, final String type) {
    final String _sql = "SELECT * FROM MovieData WHERE videoName = ? and sourceType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, name);
    _statement.bindString(2, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ArrayList<MovieData> _result = new ArrayList<MovieData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comPelnolorAfusektLiveDataMovieData(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final ArrayList<MovieData> movieListByType(final String type) {
    final String _sql = "SELECT * FROM MovieData WHERE sourceType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ArrayList<MovieData> _result = new ArrayList<MovieData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comPelnolorAfusektLiveDataMovieData(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final ArrayList<MovieData> movieListByFolder(final String folder) {
    final String _sql = "SELECT * FROM MovieData WHERE path LIKE ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, folder);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ArrayList<MovieData> _result = new ArrayList<MovieData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comPelnolorAfusektLiveDataMovieData(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final void insertMovie(final MovieData movieData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMovieData.insert(movieData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final void updateMovie(final MovieData movieData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMovieData.handle(movieData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final void deleteMovie(final MovieData movieData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMovieData.handle(movieData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final void deleteMovie(final ArrayList<MovieData> movieData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMovieData.handleMultiple(movieData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final void insertMovie(final List<MovieData> movieDataList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMovieData.insert(movieDataList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final void updateMovie(final List<MovieData> movieDataList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMovieData.handleMultiple(movieDataList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final ArrayList<MovieData> movieListByTag(final String tags) {
    final String _sql = "SELECT * FROM MovieData WHERE categories like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, tags);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ArrayList<MovieData> _result = new ArrayList<MovieData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comPelnolorAfusektLiveDataMovieData(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final ArrayList<MovieData> movieListByKey(final String key) {
    final String _sql = "SELECT * FROM MovieData WHERE videoName like ? or fileName like ? or path like ? or categories like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    _statement.bindString(1, key);
    _statement.bindString(2, key);
    _statement.bindString(3, key);
    _statement.bindString(4, key);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ArrayList<MovieData> _result = new ArrayList<MovieData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comPelnolorAfusektLiveDataMovieData(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final PagingSource<Integer, MovieData> pagingMovieByDateDesc() {
    final String _sql = "SELECT * FROM MovieData ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new MovieDataDao_Impl$6(_statement, __db, new String[]{"MovieData"});
  }

  @Override
  public final PagingSource<Integer, MovieData> pagingMovieByDate() {
    final String _sql = "SELECT * FROM MovieData ORDER BY date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new MovieDataDao_Impl$6(_statement, __db, new String[]{"MovieData"});
  }

  @Override
  public final PagingSource<Integer, MovieData> pagingMovieByName() {
    final String _sql = "SELECT * FROM MovieData ORDER BY videoName";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new MovieDataDao_Impl$6(_statement, __db, new String[]{"MovieData"});
  }

  @Override
  public final PagingSource<Integer, MovieData> pagingMovieByNameDesc() {
    final String _sql = "SELECT * FROM MovieData ORDER BY videoName DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new MovieDataDao_Impl$6(_statement, __db, new String[]{"MovieData"});
  }

  @Override
  public final PagingSource<Integer, MovieData> pagingMovieByTimeLength() {
    final String _sql = "SELECT * FROM MovieData ORDER BY runtime";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new MovieDataDao_Impl$6(_statement, __db, new String[]{"MovieData"});
  }

  @Override
  public final PagingSource<Integer, MovieData> pagingMovieByTimeLengthDesc() {
    final String _sql = "SELECT * FROM MovieData ORDER BY runtime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new MovieDataDao_Impl$6(_statement, __db, new String[]{"MovieData"});
  }

  @Override
  public final PagingSource<Integer, MovieData> pagingMovieByFileSize() {
    final String _sql = "SELECT * FROM MovieData ORDER BY size";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new MovieDataDao_Impl$6(_statement, __db, new String[]{"MovieData"});
  }

  @Override
  public final PagingSource<Integer, MovieData> pagingMovieByFileSizeDesc() {
    final String _sql = "SELECT * FROM MovieData ORDER BY size DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new MovieDataDao_Impl$6(_statement, __db, new String[]{"MovieData"});
  }

  @Override
  public final ArrayList<String> allMovieTypes() {
    final String _sql = "SELECT sourceType FROM MovieData";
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

  @Override
  public final ArrayList<MovieData> movieListByIdBetween(final int minId, final int maxId) {
    final String _sql = "SELECT * FROM MovieData WHERE id > ? AND id <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, minId);
    _statement.bindLong(2, maxId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ArrayList<MovieData> _result = new ArrayList<MovieData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comPelnolorAfusektLiveDataMovieData(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final MovieTimeData movieTimeByPath(final String path) {
    final String _sql = "SELECT backdropPath, releaseDate FROM MovieData WHERE path = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, path);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
      final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseDate");
      final MovieTimeData _result;
      if (_cursor.moveToFirst()) {
        final String _tmpBackdropPath = _cursor.getString(_cursorIndexOfBackdropPath);
        final String _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
        _result = new MovieTimeData(_tmpBackdropPath, _tmpReleaseDate);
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
  public final VideoCheckData movieCheckByPath(final String path) {
    final String _sql = "SELECT id, sourceFiles, path FROM MovieData WHERE path = ?";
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

  @Override
  public final LiveData<List<MovieData>> getAll() {
    final String _sql = "SELECT * FROM MovieData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"MovieData"}, false, new MovieDataDao_Impl$4(this, _statement));
  }

  @Override
  public final LiveData<List<MovieData>> movieItemListLive() {
    final String _sql = "SELECT * FROM MovieData order by date desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"MovieData"}, false, new MovieDataDao_Impl$4(this, _statement));
  }

  @Override
  public final int movieCount() {
    final String _sql = "SELECT COUNT(id) FROM MovieData";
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

  @Override
  public final LiveData<Integer> movieCountLiveData() {
    final String _sql = "SELECT COUNT(id) FROM MovieData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"MovieData"}, false, new MovieDataDao_Impl$5(this, _statement));
  }

  @Override
  public final MovieTimeData movieTimeByGenre(final String genreId) {
    final String _sql = "SELECT backdropPath, releaseDate FROM MovieData WHERE categories LIKE '%' || ? || '%' LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, genreId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
      final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseDate");
      final MovieTimeData _result;
      if (_cursor.moveToFirst()) {
        final String _tmpBackdropPath = _cursor.getString(_cursorIndexOfBackdropPath);
        final String _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
        _result = new MovieTimeData(_tmpBackdropPath, _tmpReleaseDate);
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
  public final List<MovieTimeData> allMovieTimes() {
    final String _sql = "SELECT backdropPath, releaseDate FROM MovieData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ArrayList<MovieTimeData> _result = new ArrayList<MovieTimeData>(_cursor.getCount());
      final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
      final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseDate");
      while (_cursor.moveToNext()) {
        final String _tmpBackdropPath = _cursor.getString(_cursorIndexOfBackdropPath);
        final String _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
        _result.add(new MovieTimeData(_tmpBackdropPath, _tmpReleaseDate));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final ArrayList<MovieData> getBySourceId(final String sourceId) {
    final String _sql = "SELECT * FROM MovieData WHERE sourceId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, sourceId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ArrayList<MovieData> _result = new ArrayList<MovieData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comPelnolorAfusektLiveDataMovieData(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final ArrayList<MovieData> getMoviesByVideoId(final String videoId) {
    final String _sql = "SELECT * FROM MovieData WHERE videoId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, videoId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ArrayList<MovieData> _result = new ArrayList<MovieData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comPelnolorAfusektLiveDataMovieData(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final List<MovieData> getPage(final int offset, final int limit) {
    final String _sql = "SELECT * FROM MovieData ORDER BY id LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, limit);
    _statement.bindLong(2, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ArrayList<MovieData> _result = new ArrayList<MovieData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comPelnolorAfusektLiveDataMovieData(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final VideoCheckData findVideoCheck(final String sourceFiles) {
    final String _sql = "SELECT id, sourceFiles, path FROM MovieData WHERE sourceFiles = ? LIMIT 1";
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
  public final LiveData<List<MovieData>> filteredMovies() {
    final String _sql = "SELECT * FROM MovieData WHERE videoId != '' AND show = 1 GROUP BY videoId ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"MovieData"}, false, new MovieDataDao_Impl$4(this, _statement));
  }

  @Override
  public final MovieData findByHistoryKey(final String key) {
    final String _sql = "SELECT * FROM MovieData WHERE sourceFiles = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, key);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final MovieData _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comPelnolorAfusektLiveDataMovieData(_cursor);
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
  public final PagingSource<Integer, MovieAllData> pagedMoviesByName() {
    final String _sql = "SELECT id, videoId, fileName, voteAverage, releaseDate, videoName, posterPath, collectionId, collectionPosterPath, collectionName, see, finish FROM MovieData WHERE videoId != '' AND show = 1 GROUP BY collectionId ORDER BY videoName";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new MovieDataDao_Impl$7(_statement, __db, new String[]{"MovieData"});
  }

  @Override
  public final PagingSource<Integer, MovieAllData> pagedMoviesByTime() {
    final String _sql = "SELECT id, videoId, fileName, voteAverage, releaseDate, videoName, posterPath, collectionId, collectionPosterPath, collectionName, see, finish FROM MovieData WHERE videoId != '' AND show = 1 GROUP BY collectionId ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new MovieDataDao_Impl$7(_statement, __db, new String[]{"MovieData"});
  }

  @Override
  public final PagingSource<Integer, MovieAllData> pagedMoviesByRating() {
    final String _sql = "SELECT id, videoId, fileName, voteAverage, releaseDate, videoName, posterPath, collectionId, collectionPosterPath, collectionName, see, finish FROM MovieData WHERE videoId != '' AND show = 1 GROUP BY collectionId ORDER BY voteAverage DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new MovieDataDao_Impl$7(_statement, __db, new String[]{"MovieData"});
  }

  @Override
  public final PagingSource<Integer, MovieAllData> pagedMoviesByFavorite() {
    final String _sql = "SELECT id, videoId, fileName, voteAverage, releaseDate, videoName, posterPath, collectionId, collectionPosterPath, collectionName, see, finish FROM MovieData WHERE videoId != '' AND show = 1 AND collection = 1 GROUP BY collectionId ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new MovieDataDao_Impl$7(_statement, __db, new String[]{"MovieData"});
  }

  @Override
  public final PagingSource<Integer, MovieAllData> allMoviesByName() {
    final String _sql = "SELECT id, videoId, fileName, voteAverage, releaseDate, videoName, posterPath, collectionId, collectionPosterPath, collectionName, see, finish FROM MovieData WHERE videoId != '' AND show = 1 GROUP BY videoId ORDER BY videoName";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new MovieDataDao_Impl$7(_statement, __db, new String[]{"MovieData"});
  }

  @Override
  public final PagingSource<Integer, MovieAllData> allMoviesByTime() {
    final String _sql = "SELECT id, videoId, fileName, voteAverage, releaseDate, videoName, posterPath, collectionId, collectionPosterPath, collectionName, see, finish FROM MovieData WHERE videoId != '' AND show = 1 GROUP BY videoId ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new MovieDataDao_Impl$7(_statement, __db, new String[]{"MovieData"});
  }

  @Override
  public final PagingSource<Integer, MovieAllData> allMoviesByRating() {
    final String _sql = "SELECT id, videoId, fileName, voteAverage, releaseDate, videoName, posterPath, collectionId, collectionPosterPath, collectionName, see, finish FROM MovieData WHERE videoId != '' AND show = 1 GROUP BY videoId ORDER BY voteAverage DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new MovieDataDao_Impl$7(_statement, __db, new String[]{"MovieData"});
  }

  @Override
  public final PagingSource<Integer, MovieAllData> allMoviesByFavorite() {
    final String _sql = "SELECT id, videoId, fileName, voteAverage, releaseDate, videoName, posterPath, collectionId, collectionPosterPath, collectionName, see, finish FROM MovieData WHERE videoId != '' AND show = 1 AND collection = 1 GROUP BY videoId ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new MovieDataDao_Impl$7(_statement, __db, new String[]{"MovieData"});
  }

  @Override
  public final List<MovieData> findRecommend(final String genreId, final String videoId) {
    final String _sql = "SELECT * FROM MovieData WHERE categories LIKE '%' || ? || '%' AND videoId != '' AND videoId != ? AND show = 1 GROUP BY videoId ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, genreId);
    _statement.bindString(2, videoId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<MovieData> _result = new ArrayList<MovieData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comPelnolorAfusektLiveDataMovieData(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final List<MovieData> findRecommendByTag(final String collectionId) {
    final String _sql = "SELECT * FROM MovieData WHERE collectionId = ? AND show = 1 GROUP BY videoId ORDER BY releaseDate";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, collectionId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<MovieData> _result = new ArrayList<MovieData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comPelnolorAfusektLiveDataMovieData(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads the current row of a SELECT * over MovieData into the entity, by column name.
   */
  static MovieData __entityCursorConverter_comPelnolorAfusektLiveDataMovieData(final Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfSourceFiles = CursorUtil.getColumnIndexOrThrow(cursor, "sourceFiles");
    final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(cursor, "fileName");
    final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(cursor, "sourceType");
    final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(cursor, "sourceId");
    final int _cursorIndexOfVideoYear = CursorUtil.getColumnIndexOrThrow(cursor, "videoYear");
    final int _cursorIndexOfVideoName = CursorUtil.getColumnIndexOrThrow(cursor, "videoName");
    final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(cursor, "voteAverage");
    final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(cursor, "videoId");
    final int _cursorIndexOfCollectionBackdropPath = CursorUtil.getColumnIndexOrThrow(cursor, "collectionBackdropPath");
    final int _cursorIndexOfCollectionId = CursorUtil.getColumnIndexOrThrow(cursor, "collectionId");
    final int _cursorIndexOfCollectionName = CursorUtil.getColumnIndexOrThrow(cursor, "collectionName");
    final int _cursorIndexOfCollectionPosterPath = CursorUtil.getColumnIndexOrThrow(cursor, "collectionPosterPath");
    final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(cursor, "posterPath");
    final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(cursor, "categories");
    final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(cursor, "overview");
    final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(cursor, "releaseDate");
    final int _cursorIndexOfRuntime = CursorUtil.getColumnIndexOrThrow(cursor, "runtime");
    final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(cursor, "backdropPath");
    final int _cursorIndexOfImdbId = CursorUtil.getColumnIndexOrThrow(cursor, "imdbId");
    final int _cursorIndexOfActor = CursorUtil.getColumnIndexOrThrow(cursor, "actor");
    final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(cursor, "path");
    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
    final int _cursorIndexOfSubtitlePath = CursorUtil.getColumnIndexOrThrow(cursor, "subtitlePath");
    final int _cursorIndexOfShow = CursorUtil.getColumnIndexOrThrow(cursor, "show");
    final int _cursorIndexOfSee = CursorUtil.getColumnIndexOrThrow(cursor, "see");
    final int _cursorIndexOfCollection = CursorUtil.getColumnIndexOrThrow(cursor, "collection");
    final int _cursorIndexOfSeries = CursorUtil.getColumnIndexOrThrow(cursor, "series");
    final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(cursor, "logo");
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
    final String _tmpVideoName = cursor.getString(_cursorIndexOfVideoName);
    final double _tmpVoteAverage = cursor.getDouble(_cursorIndexOfVoteAverage);
    final String _tmpVideoId = cursor.getString(_cursorIndexOfVideoId);
    final String _tmpCollectionBackdropPath = cursor.getString(_cursorIndexOfCollectionBackdropPath);
    final String _tmpCollectionId = cursor.getString(_cursorIndexOfCollectionId);
    final String _tmpCollectionName = cursor.getString(_cursorIndexOfCollectionName);
    final String _tmpCollectionPosterPath = cursor.getString(_cursorIndexOfCollectionPosterPath);
    final String _tmpPosterPath = cursor.getString(_cursorIndexOfPosterPath);
    final String _tmpCategories = cursor.getString(_cursorIndexOfCategories);
    final String _tmpOverview = cursor.getString(_cursorIndexOfOverview);
    final String _tmpReleaseDate = cursor.getString(_cursorIndexOfReleaseDate);
    final String _tmpRuntime = cursor.getString(_cursorIndexOfRuntime);
    final String _tmpBackdropPath = cursor.getString(_cursorIndexOfBackdropPath);
    final String _tmpImdbId = cursor.getString(_cursorIndexOfImdbId);
    final String _tmpActor = cursor.getString(_cursorIndexOfActor);
    final String _tmpPath = cursor.getString(_cursorIndexOfPath);
    final Long _tmpDate;
    if (cursor.isNull(_cursorIndexOfDate)) {
      _tmpDate = null;
    } else {
      _tmpDate = cursor.getLong(_cursorIndexOfDate);
    }
    final String _tmpSubtitlePath = cursor.getString(_cursorIndexOfSubtitlePath);
    final boolean _tmpShow = cursor.getInt(_cursorIndexOfShow) != 0;
    final boolean _tmpSee = cursor.getInt(_cursorIndexOfSee) != 0;
    final boolean _tmpCollection = cursor.getInt(_cursorIndexOfCollection) != 0;
    final String _tmpSeries = cursor.getString(_cursorIndexOfSeries);
    final String _tmpLogo = cursor.getString(_cursorIndexOfLogo);
    final boolean _tmpFinish = cursor.getInt(_cursorIndexOfFinish) != 0;
    final String _tmpTraktId = cursor.getString(_cursorIndexOfTraktId);
    final String _tmpCertification = cursor.getString(_cursorIndexOfCertification);
    final String _tmpProductionCompanies = cursor.getString(_cursorIndexOfProductionCompanies);
    final String _tmpExternalUrls = cursor.getString(_cursorIndexOfExternalUrls);
    final long _tmpSize = cursor.getLong(_cursorIndexOfSize);
    return new MovieData(_tmpId, _tmpSourceFiles, _tmpFileName, _tmpSourceType, _tmpSourceId, _tmpVideoYear, _tmpVideoName, _tmpVoteAverage, _tmpVideoId, _tmpCollectionBackdropPath, _tmpCollectionId, _tmpCollectionName, _tmpCollectionPosterPath, _tmpPosterPath, _tmpCategories, _tmpOverview, _tmpReleaseDate, _tmpRuntime, _tmpBackdropPath, _tmpImdbId, _tmpActor, _tmpPath, _tmpDate, _tmpSubtitlePath, _tmpShow, _tmpSee, _tmpCollection, _tmpSeries, _tmpLogo, _tmpFinish, _tmpTraktId, _tmpCertification, _tmpProductionCompanies, _tmpExternalUrls, _tmpSize);
  }
}
