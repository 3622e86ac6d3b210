/*
 * Implements the VideoDataDao queries over TvData and MovieData, merging the two tables with UNION
 * ALL into one row shape. TV rows get isTv 1, and their tvName, firstAirDate and tvID are renamed
 * to videoName, videoYear and videoId. Blocking list and count methods bind a RoomSQLiteQuery,
 * read the cursor and release the statement in a finally block. Paging methods bind the statement
 * and hand it to one of the LimitOffsetPagingSource subclasses $1, $2, $3, $5, $6 or $8, which map
 * each page later. LiveData methods pass it to the invalidation tracker with a Callable ($4, $7,
 * $9 or $10) that re-runs it whenever either table changes.
 */
package com.pelnolor.afusekt.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.pelnolor.afusekt.AppDatabase_Impl;
import com.pelnolor.afusekt.bean.MediaSummary;

import java.util.ArrayList;

public final class VideoDataDao_Impl implements VideoDataDao {
    /**
     * Passed straight to the paging sources and read by the LiveData callables through their dao
     * field.
     */
    public final AppDatabase_Impl database;

    /**
     * The DAO holds only this reference. Each method acquires its own statement, so calls never
     * share bound state.
     */
    public VideoDataDao_Impl(AppDatabase_Impl __db) {
        this.database = __db;
    }

    /**
     * Pages rows whose tvID or videoId is the empty string, one row per fileName in each table,
     * newest date first.
     */
    @Override // com.pelnolor.afusekt.dao.VideoDataDao
    public final PagingSource pagedVideos() {
        // In each branch, GROUP BY fileName with MIN(id) keeps one row per file name, and SQLite
        // takes the other bare columns from the row holding that minimum. For example, TV rows
        // with the same fileName and ids 4 and 9 produce one row drawn from row 4. The final ORDER
        // BY sorts the whole union.
        String str = "\n        SELECT \n          MIN(id) AS id,\n          posterPath,\n    sourceFiles,\n    sourceType,\n    backdropPath,\n    see,\n    voteAverage,\n    finish,\n    date,\n    path,\n    1 AS isTv,\n    tvName AS videoName,\n    fileName,\n    firstAirDate AS videoYear,\n    tvID AS videoId\nFROM TvData\nWHERE tvID = ''\nGROUP BY fileName\n\n   UNION ALL\n\n   SELECT \n    MIN(id) AS id,\n    posterPath,\n    sourceFiles,\n    sourceType,\n    backdropPath,\n    see,\n    voteAverage,\n    finish,\n    date,\n    path,\n    0 AS isTv,\n    videoName,\n    fileName,\n    releaseDate AS videoYear,\n    videoId\nFROM MovieData\nWHERE videoId = ''\nGROUP BY fileName\n\n    ORDER BY date DESC\n \n   \n   ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(str, 0);
        // $5 reads by position, so its order must match this SELECT, from id and posterPath
        // through to videoId.
        return new VideoDataDao_Impl$5(_statement, this.database, new String[]{"TvData", "MovieData"});
    }

    /**
     * Runs the same union as pagedVideos, capped by a bound LIMIT and observed as LiveData.
     */
    @Override // com.pelnolor.afusekt.dao.VideoDataDao
    public final LiveData liveVideos() {
        String str = "\n\n   SELECT \n    MIN(id) AS id,\n    posterPath,\n    sourceFiles,\n    sourceType,\n    backdropPath,\n    see,\n    voteAverage,\n    finish,\n    date,\n    path,\n    1 AS isTv,\n    tvName AS videoName,\n    fileName,\n    firstAirDate AS videoYear,\n    tvID AS videoId\nFROM TvData\nWHERE tvID = ''\nGROUP BY fileName\n\nUNION ALL\n\nSELECT \n    MIN(id) AS id,\n    posterPath,\n    sourceFiles,\n    sourceType,\n    backdropPath,\n    see,\n    voteAverage,\n    finish,\n    date,\n    path,\n    0 AS isTv,\n    videoName,\n    fileName,\n    releaseDate AS videoYear,\n    videoId\nFROM MovieData\nWHERE videoId = ''\nGROUP BY fileName\n\nORDER BY date DESC\nLIMIT ?;\n\n    \n";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(str, 1);
        // Caps the result at 15 rows. Because the statement is reused on every refresh, this bound
        // value stays fixed for the LiveData's whole life.
        _statement.bindLong(1, 15);
        // The true flag matches $4, which opens its own transaction in call(). The callable
        // re-runs whenever TvData or MovieData change.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"TvData", "MovieData"}, true, new VideoDataDao_Impl$4(this, _statement));
    }

    /**
     * Searches both tables by a substring of fileName or videoName, returning at most one row per
     * videoId from each table.
     */
    @Override // com.pelnolor.afusekt.dao.VideoDataDao
    public final ArrayList videoListByKeyword(String keyword) {
        // Each ? is wrapped as '%' || ? || '%', so the keyword matches anywhere in the text. A %
        // or _ inside the keyword acts as a wildcard, and SQLite's LIKE ignores ASCII case, so
        // 'abc' also finds 'ABC'.
        String str = "\n   \n        SELECT * FROM (\n            SELECT id, tvID as videoId, sourceFiles, posterPath, sourceType, backdropPath, see, finish, voteAverage, date, path, \n            1 as isTv, tvName as videoName, fileName, firstAirDate as videoYear \n            FROM TvData \n            WHERE (fileName LIKE '%' || ? || '%' OR videoName  LIKE '%' || ? || '%')\n            ORDER by finish ASC\n        ) AS sortedTvData\n        GROUP BY videoId\n        UNION ALL\n        SELECT id, videoId, sourceFiles, posterPath, sourceType, backdropPath, see, finish, voteAverage, date, path, \n               0 as isTv, videoName, fileName, releaseDate as videoYear \n        FROM MovieData \n        WHERE (fileName LIKE '%' || ? || '%' OR videoName  LIKE '%' || ? || '%')\n        GROUP BY videoId\n   \n";
        // There are four placeholders, one per LIKE test, so the same keyword is bound four times.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(str, 4);
        _statement.bindString(1, keyword);
        _statement.bindString(2, keyword);
        _statement.bindString(3, keyword);
        _statement.bindString(4, keyword);
        // Room's check before a blocking query. The read itself runs on the calling thread.
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Indexes are resolved by alias. In a UNION ALL, SQLite takes the column names from
            // the first branch, where the SELECT * exposes the inner aliases.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
            int _cursorIndexOfSourceFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceFiles");
            int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
            int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
            int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
            int _cursorIndexOfSee = CursorUtil.getColumnIndexOrThrow(_cursor, "see");
            int _cursorIndexOfFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "finish");
            int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "voteAverage");
            int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            int _cursorIndexOfIsTv = CursorUtil.getColumnIndexOrThrow(_cursor, "isTv");
            int _cursorIndexOfVideoName = CursorUtil.getColumnIndexOrThrow(_cursor, "videoName");
            int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            int _cursorIndexOfVideoYear = CursorUtil.getColumnIndexOrThrow(_cursor, "videoYear");
            // Pre-sized to the row count, so no match gives an empty list, not null.
            ArrayList arrayList = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                int id = _cursor.getInt(_cursorIndexOfId);
                String videoId = _cursor.getString(_cursorIndexOfVideoId);
                String sourceFiles = _cursor.getString(_cursorIndexOfSourceFiles);
                String posterPath = _cursor.getString(_cursorIndexOfPosterPath);
                String sourceType = _cursor.getString(_cursorIndexOfSourceType);
                String backdropPath = _cursor.getString(_cursorIndexOfBackdropPath);
                // Integer flags map to booleans by comparison with zero.
                boolean see = _cursor.getInt(_cursorIndexOfSee) != 0;
                boolean finish = _cursor.getInt(_cursorIndexOfFinish) != 0;
                double voteAverage = _cursor.getDouble(_cursorIndexOfVoteAverage);
                long date = _cursor.getLong(_cursorIndexOfDate);
                String path = _cursor.getString(_cursorIndexOfPath);
                boolean isTv = _cursor.getInt(_cursorIndexOfIsTv) != 0;
                String videoName = _cursor.getString(_cursorIndexOfVideoName);
                String fileName = _cursor.getString(_cursorIndexOfFileName);
                String videoYear = _cursor.getString(_cursorIndexOfVideoYear);
                arrayList.add(new MediaSummary(id, videoName, videoId, fileName, videoYear, sourceFiles, sourceType,
                        posterPath, backdropPath, see, voteAverage, path, finish, date, isTv));
            }
            // Returning inside try still runs the finally, which closes the cursor and then
            // releases the statement back to Room's pool.
            return arrayList;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Searches TvData only, by a substring of fileName or videoName, keeping one row per videoId
     * from rows sorted by finish.
     */
    @Override // com.pelnolor.afusekt.dao.VideoDataDao
    public final ArrayList videoListByName(String name1) {
        String str = "\n   \n        SELECT * FROM (\n            SELECT id, tvID as videoId, sourceFiles, posterPath, sourceType, backdropPath, see, finish, voteAverage, date, path, \n            1 as isTv, tvName as videoName, fileName, firstAirDate as videoYear, collection \n            FROM TvData \n            WHERE (fileName LIKE '%' || ? || '%' OR videoName  LIKE '%' || ? || '%')\n            ORDER by finish ASC\n            ) GROUP by videoId \n         \n";
        // There are two placeholders, both bound to name1, so one string is matched against both
        // fileName and videoName.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(str, 2);
        _statement.bindString(1, name1);
        _statement.bindString(2, name1);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Named lookup means the column order of this SELECT can change without touching the
            // mapper.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
            int _cursorIndexOfSourceFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceFiles");
            int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
            int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
            int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
            int _cursorIndexOfSee = CursorUtil.getColumnIndexOrThrow(_cursor, "see");
            int _cursorIndexOfFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "finish");
            int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "voteAverage");
            int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            int _cursorIndexOfIsTv = CursorUtil.getColumnIndexOrThrow(_cursor, "isTv");
            int _cursorIndexOfVideoName = CursorUtil.getColumnIndexOrThrow(_cursor, "videoName");
            int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            int _cursorIndexOfVideoYear = CursorUtil.getColumnIndexOrThrow(_cursor, "videoYear");
            ArrayList arrayList = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                int id = _cursor.getInt(_cursorIndexOfId);
                String videoId = _cursor.getString(_cursorIndexOfVideoId);
                String sourceFiles = _cursor.getString(_cursorIndexOfSourceFiles);
                String posterPath = _cursor.getString(_cursorIndexOfPosterPath);
                String sourceType = _cursor.getString(_cursorIndexOfSourceType);
                String backdropPath = _cursor.getString(_cursorIndexOfBackdropPath);
                boolean see = _cursor.getInt(_cursorIndexOfSee) != 0;
                boolean finish = _cursor.getInt(_cursorIndexOfFinish) != 0;
                double voteAverage = _cursor.getDouble(_cursorIndexOfVoteAverage);
                long date = _cursor.getLong(_cursorIndexOfDate);
                String path = _cursor.getString(_cursorIndexOfPath);
                // With only a TV branch, isTv comes from the query's constant 1, so every item
                // returned here has isTv true.
                boolean isTv = _cursor.getInt(_cursorIndexOfIsTv) != 0;
                String videoName = _cursor.getString(_cursorIndexOfVideoName);
                String fileName = _cursor.getString(_cursorIndexOfFileName);
                String videoYear = _cursor.getString(_cursorIndexOfVideoYear);
                arrayList.add(new MediaSummary(id, videoName, videoId, fileName, videoYear, sourceFiles, sourceType,
                        posterPath, backdropPath, see, voteAverage, path, finish, date, isTv));
            }
            return arrayList;
        } finally {
            // Closes the cursor and then returns the statement to Room's pool, even when mapping
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Searches MovieData only, by a substring of fileName or videoName, with one row per videoId.
     * isTv is the constant 0.
     */
    @Override // com.pelnolor.afusekt.dao.VideoDataDao
    public final ArrayList videoListByPath(String name1) {
        // Column order must match the positional reads below: id at 0, videoId at 1, and so on
        // through videoYear at 14.
        String str = "\n    SELECT id, videoId,sourceFiles,posterPath,sourceType, backdropPath,see,finish,voteAverage,date,path,0 as isTv, videoName,fileName,releaseDate as videoYear FROM MovieData \n    WHERE (fileName LIKE '%' || ? || '%' OR videoName  LIKE '%' || ? || '%')    \n    GROUP by videoId\n";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(str, 2);
        _statement.bindString(1, name1);
        _statement.bindString(2, name1);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Pre-sized, so no match returns an empty list.
            ArrayList arrayList = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                int id = _cursor.getInt(0);
                String videoId = _cursor.getString(1);
                String sourceFiles = _cursor.getString(2);
                String posterPath = _cursor.getString(3);
                String sourceType = _cursor.getString(4);
                String backdropPath = _cursor.getString(5);
                boolean see = _cursor.getInt(6) != 0;
                boolean finish = _cursor.getInt(7) != 0;
                double voteAverage = _cursor.getDouble(8);
                long date = _cursor.getLong(9);
                String path = _cursor.getString(10);
                boolean isTv = _cursor.getInt(11) != 0;
                String videoName = _cursor.getString(12);
                String fileName = _cursor.getString(13);
                String videoYear = _cursor.getString(14);
                arrayList.add(new MediaSummary(id, videoName, videoId, fileName, videoYear, sourceFiles, sourceType,
                        posterPath, backdropPath, see, voteAverage, path, finish, date, isTv));
            }
            return arrayList;
        } finally {
            _cursor.close();
            // Released after the cursor closes, on both a normal return and an exception.
            _statement.release();
        }
    }

    /**
     * Pages rows from both tables whose genreIds (TV) or categories (movies) contain the type text
     * and whose show flag is 1, one row per videoId in each table.
     */
    @Override // com.pelnolor.afusekt.dao.VideoDataDao
    public final PagingSource pagedVideosByType(String type) {
        // The outer SELECT fixes the column order that $1 reads by position. The inner ORDER BY
        // finish runs before TV rows are grouped by videoId.
        String str = "\n         SELECT id, videoId, sourceFiles, posterPath, sourceType, backdropPath, see, finish, voteAverage, date, path, isTv, videoName, fileName, videoYear\n         FROM (\n             SELECT * FROM (\n                SELECT id, tvID as videoId, sourceFiles, posterPath, sourceType, backdropPath, see, finish, voteAverage, date, path,\n                1 as isTv, tvName as videoName, fileName, firstAirDate as videoYear\n                FROM TvData\n                WHERE  genreIds LIKE '%' || ? || '%'  AND show=1\n                ORDER by finish ASC\n             ) AS sortedTvData\n             GROUP BY videoId\n             UNION ALL\n          SELECT id, videoId, sourceFiles, posterPath, sourceType, backdropPath, see, finish, voteAverage, date, path,\n          0 as isTv, videoName, fileName, releaseDate as videoYear\n          FROM MovieData\n          WHERE  categories LIKE '%' || ? || '%'  AND show=1\n          GROUP BY videoId\n        ) AS combinedData\n";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(str, 2);
        // The same type string fills both LIKE tests. For type 'x', the pattern '%' || 'x' || '%'
        // matches any genreIds text containing x.
        _statement.bindString(1, type);
        _statement.bindString(2, type);
        // Ownership of the statement passes to $1, and it isn't released here.
        return new VideoDataDao_Impl$1(_statement, this.database, new String[]{"TvData", "MovieData"});
    }

    /**
     * Returns the actor text of rows in either table whose actor contains the given string, one
     * per tvID or videoId group.
     */
    @Override // com.pelnolor.afusekt.dao.VideoDataDao
    public final ArrayList videoIdsByType(String type) {
        // The union's single column takes its name from the first branch's alias, videoYear. It is
        // read by position 0, so the name doesn't matter.
        String str = "\n    SELECT actor as videoYear FROM TvData \n    WHERE actor LIKE '%' || ? || '%'\n    GROUP by tvID\n    UNION ALL\n    SELECT actor FROM MovieData \n    WHERE actor LIKE '%' || ? || '%'\n    GROUP by videoId\n   \n";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(str, 2);
        _statement.bindString(1, type);
        _statement.bindString(2, type);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Pre-sized, so no match gives an empty list.
            ArrayList arrayList = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Each item is a String, although the raw ArrayList carries no element type.
                String _item = _cursor.getString(0);
                arrayList.add(_item);
            }
            return arrayList;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts distinct non-empty tvID values in TvData plus MovieData rows with a non-empty
     * videoId.
     */
    @Override // com.pelnolor.afusekt.dao.VideoDataDao
    public final int videoTotal() {
        // The TV side counts groups, one per tvID. The movie side yields one COUNT per videoId
        // group, and SUM adds them, so it counts rows. For example, movies with ids a, a, b give 2
        // + 1 = 3, TV ids x, x, y give 2, and the total is 5.
        String _sql = "\n         SELECT SUM(count) FROM (\n         SELECT COUNT(*)  AS count FROM ( SELECT tvId  FROM TvData WHERE tvID !='' GROUP by tvID ) \n        UNION ALL\n        SELECT Count(*) AS count FROM MovieData WHERE videoId != '' GROUP by videoId\n    )\n    ";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Stays 0 if no row comes back.
        int _result = 0;
        this.database.assertNotSuspendingTransaction();
        RoomDatabase temp = this.database;
        // The read runs inside a transaction. setTransactionSuccessful() marks it successful only
        // after the result is read, and endTransaction() always ends it.
        temp.beginTransaction();
        try {
            Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
            try {
                // An aggregate with no outer GROUP BY returns one row, and moveToFirst still
                // guards the empty case.
                if (_cursor.moveToFirst()) {
                    _result = _cursor.getInt(0);
                }
                this.database.setTransactionSuccessful();
                // Returning from the try still runs both finally blocks, so the statement is
                // released and the transaction is ended.
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Lists every row from both tables whose sourceId equals the argument, ungrouped, newest date
     * first.
     */
    @Override // com.pelnolor.afusekt.dao.VideoDataDao
    public final ArrayList videosInFolder(String sourceId) {
        // Unlike the other union queries, neither branch is grouped, so each row with the source
        // id appears. The final order comes from the outer ORDER BY date DESC.
        String _sql = "\n        SELECT * FROM (\n                 SELECT id, sourceFiles, posterPath, sourceType, backdropPath, see, finish, voteAverage, date, path, \n                 isTv, videoName, fileName, videoYear, videoId\n                 FROM (\n                       SELECT id, sourceFiles, posterPath, sourceType, backdropPath, see, finish, voteAverage, date, path, \n                       1 AS isTv, tvName AS videoName, fileName, firstAirDate AS videoYear, tvID AS videoId \n                       FROM TvData\n                        WHERE sourceId =? \n                       ORDER BY finish ASC\n                 ) AS sortedTvData\n               \n    \n        UNION ALL\n    \n        SELECT id, sourceFiles, posterPath, sourceType, backdropPath, see, finish, voteAverage, date, path, \n           0 AS isTv, videoName, fileName, releaseDate AS videoYear, videoId \n         FROM MovieData\n         WHERE sourceId =? \n        \n        ) AS combinedData\n        ORDER BY date DESC\n      \n    ";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // The same sourceId is bound to both branches, and it must match exactly, not as a
        // substring.
        _statement.bindString(1, sourceId);
        _statement.bindString(2, sourceId);
        this.database.assertNotSuspendingTransaction();
        RoomDatabase temp = this.database;
        temp.beginTransaction();
        try {
            Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
            try {
                // Name lookup copes with videoId being the last column here rather than the
                // second.
                int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                int _cursorIndexOfSourceFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceFiles");
                int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
                int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
                int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
                int _cursorIndexOfSee = CursorUtil.getColumnIndexOrThrow(_cursor, "see");
                int _cursorIndexOfFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "finish");
                int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "voteAverage");
                int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
                int _cursorIndexOfIsTv = CursorUtil.getColumnIndexOrThrow(_cursor, "isTv");
                int _cursorIndexOfVideoName = CursorUtil.getColumnIndexOrThrow(_cursor, "videoName");
                int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                int _cursorIndexOfVideoYear = CursorUtil.getColumnIndexOrThrow(_cursor, "videoYear");
                int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
                // Pre-sized, so a sourceId with no rows gives an empty list.
                ArrayList _result = new ArrayList(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    int id = _cursor.getInt(_cursorIndexOfId);
                    String sourceFiles = _cursor.getString(_cursorIndexOfSourceFiles);
                    String posterPath = _cursor.getString(_cursorIndexOfPosterPath);
                    String sourceType = _cursor.getString(_cursorIndexOfSourceType);
                    String backdropPath = _cursor.getString(_cursorIndexOfBackdropPath);
                    // Integer flags become booleans, with any nonzero value read as true.
                    boolean see = _cursor.getInt(_cursorIndexOfSee) != 0;
                    boolean finish = _cursor.getInt(_cursorIndexOfFinish) != 0;
                    double voteAverage = _cursor.getDouble(_cursorIndexOfVoteAverage);
                    long date = _cursor.getLong(_cursorIndexOfDate);
                    String path = _cursor.getString(_cursorIndexOfPath);
                    boolean isTv = _cursor.getInt(_cursorIndexOfIsTv) != 0;
                    String videoName = _cursor.getString(_cursorIndexOfVideoName);
                    String fileName = _cursor.getString(_cursorIndexOfFileName);
                    String videoYear = _cursor.getString(_cursorIndexOfVideoYear);
                    String videoId = _cursor.getString(_cursorIndexOfVideoId);
                    _result.add(new MediaSummary(id, videoName, videoId, fileName, videoYear, sourceFiles, sourceType,
                            posterPath, backdropPath, see, voteAverage, path, finish, date, isTv));
                }
                // The transaction is marked successful only after the whole cursor has been
                // mapped. If mapping throws, endTransaction() ends it without success.
                this.database.setTransactionSuccessful();
                // Return runs the inner finally (close, then release) and then the outer one
                // (endTransaction).
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Counts distinct tvID values among TvData rows with this sourceId, plus all MovieData rows
     * with it.
     */
    @Override // com.pelnolor.afusekt.dao.VideoDataDao
    public final int videoCountByType(String sourceId) {
        // The movie branch has no GROUP BY, so it is a single row count. For TV rows with tvID x,
        // x, y and three matching movies, the sum is 2 + 3 = 5.
        String _sql = "\n        SELECT SUM(count) FROM (\n        SELECT COUNT(*)  AS count FROM ( SELECT tvId  FROM TvData WHERE sourceId =? GROUP by tvID ) \n        UNION ALL\n        SELECT Count(*) AS count FROM MovieData  WHERE sourceId =? \n    )\n    ";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        _statement.bindString(1, sourceId);
        _statement.bindString(2, sourceId);
        this.database.assertNotSuspendingTransaction();
        RoomDatabase temp = this.database;
        // The count is committed only after it has been read, and the outer finally always ends
        // the transaction.
        temp.beginTransaction();
        try {
            Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
            try {
                // A missing row gives 0; the SUM query normally yields exactly one row.
                int _result = _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
                this.database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Pages TV and movie rows with show equal to 1 whose actor text holds an id matching sourceId,
     * one per tvID or videoId.
     */
    @Override // com.pelnolor.afusekt.dao.VideoDataDao
    public final PagingSource pagedVideosInFolder(String sourceId) {
        // The two LIKE forms require the id to end at a comma or a closing brace. With sourceId
        // 12, text containing "id":12, matches but "id":123, does not.
        String _sql = "\n    SELECT id, posterPath,actor,sourceFiles,sourceType, backdropPath, see,voteAverage, finish,date,path, 1 as isTv,tvName as videoName,fileName,firstAirDate as videoYear FROM TvData \n   WHERE (actor LIKE '%\"id\":' || ? || ',%' OR actor LIKE '%\"id\":' || ? || '}%') AND show=1 GROUP BY tvID\n    UNION ALL \n    SELECT id, posterPath, actor,sourceFiles,sourceType,backdropPath, see,voteAverage, finish,date,path, 0 as isTv,videoName,fileName,releaseDate as videoYear FROM MovieData \n   WHERE (actor LIKE '%\"id\":' || ? || ',%' OR actor LIKE '%\"id\":' || ? || '}%') AND show=1 GROUP BY videoId\n";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        // All four placeholders take sourceId, two per branch.
        _statement.bindString(1, sourceId);
        _statement.bindString(2, sourceId);
        _statement.bindString(3, sourceId);
        _statement.bindString(4, sourceId);
        // $6 reads actor at position 2, so the column order here must stay as it is.
        return new VideoDataDao_Impl$6(_statement, this.database, new String[]{"TvData", "MovieData"});
    }

    /**
     * Counts rows in both tables whose tvID or videoId is the empty string, without grouping.
     */
    @Override // com.pelnolor.afusekt.dao.VideoDataDao
    public final int videoCount() {
        // Each branch returns one COUNT row, so SUM adds two numbers. For example, 3 such TV rows
        // and 2 movie rows give 5.
        String _sql = "\n         SELECT SUM(count) FROM (\n        SELECT Count(*) AS count FROM TvData WHERE tvID = ''\n        UNION ALL\n        SELECT Count(*) AS count FROM MovieData WHERE videoId = ''\n    )\n    ";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        int _result = 0;
        this.database.assertNotSuspendingTransaction();
        RoomDatabase temp = this.database;
        temp.beginTransaction();
        try {
            Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
            try {
                if (_cursor.moveToFirst()) {
                    _result = _cursor.getInt(0);
                }
                this.database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Pages all rows with show equal to 1 from both tables, one per videoId in each, newest date
     * first.
     */
    @Override // com.pelnolor.afusekt.dao.VideoDataDao
    public final PagingSource pagedAllVideos() {
        // The outer SELECT fixes the order that $3 reads by position, and ORDER BY date DESC
        // applies after the union.
        String _sql = "\n           SELECT id, videoId, sourceFiles, posterPath, sourceType, backdropPath, see, finish, voteAverage, date, path, isTv, videoName, fileName, videoYear\n           FROM (\n                 SELECT * FROM (\n                         SELECT id, tvID as videoId, sourceFiles, posterPath, sourceType, backdropPath, see, finish, voteAverage, date, path,\n                         1 as isTv, tvName as videoName, fileName, firstAirDate as videoYear\n                         FROM TvData WHERE show=1 ORDER by finish ASC\n                        ) AS sortedTvData GROUP by videoId\n            UNION ALL\n            SELECT id, videoId, sourceFiles, posterPath, sourceType, backdropPath, see, finish, voteAverage, date, path,\n            0 as isTv, videoName, fileName, releaseDate as videoYear FROM MovieData WHERE show=1  GROUP by videoId\n    \n                ) AS combinedData  ORDER BY date DESC\n        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // No parameters are bound, and the paging source takes the statement from here.
        return new VideoDataDao_Impl$3(_statement, this.database, new String[]{"TvData", "MovieData"});
    }

    /**
     * Returns, as LiveData, a list of at most 20 rows with show equal to 1 and a non-empty id, one
     * per videoId in each table, newest first.
     */
    @Override // com.pelnolor.afusekt.dao.VideoDataDao
    public final LiveData liveVideoCount() {
        String _sql = "\n        SELECT * FROM (\n                 SELECT id, sourceFiles, posterPath, sourceType, backdropPath, see, finish, voteAverage, date, path, \n                 isTv, videoName, fileName, videoYear, videoId\n                 FROM (\n                       SELECT id, sourceFiles, posterPath, sourceType, backdropPath, see, finish, voteAverage, date, path, \n                       1 AS isTv, tvName AS videoName, fileName, firstAirDate AS videoYear, tvID AS videoId \n                       FROM TvData\n                       WHERE tvID != '' AND show = 1\n                       ORDER BY finish ASC\n                 ) AS sortedTvData\n                 GROUP BY videoId\n    \n        UNION ALL\n    \n        SELECT id, sourceFiles, posterPath, sourceType, backdropPath, see, finish, voteAverage, date, path, \n           0 AS isTv, videoName, fileName, releaseDate AS videoYear, videoId \n         FROM MovieData\n         WHERE videoId != '' AND show = 1\n         GROUP BY videoId\n        ) AS combinedData\n        ORDER BY date DESC\n        LIMIT ?\n        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // Fixes the limit at 20 for every refresh, since the statement is reused.
        _statement.bindLong(1, 20);
        // The false flag matches $10, which opens no transaction in call().
        return this.database.getInvalidationTracker().createLiveData(new String[]{"TvData", "MovieData"}, false, new VideoDataDao_Impl$10(this, _statement));
    }

    /**
     * Returns, as LiveData, the same count that videoCount computes, refreshed when either table
     * changes.
     */
    @Override // com.pelnolor.afusekt.dao.VideoDataDao
    public final LiveData liveVideoList() {
        String _sql = "\n         SELECT SUM(count) FROM (\n        SELECT Count(*) AS count FROM TvData WHERE tvID = ''\n        UNION ALL\n        SELECT Count(*) AS count FROM MovieData WHERE videoId = ''\n    )\n    ";
        // Built once, and $7 re-runs this same statement on every refresh.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // $7 gives null instead of 0 when no value comes back. The true flag matches its own
        // transaction in call().
        return this.database.getInvalidationTracker().createLiveData(new String[]{"TvData", "MovieData"}, true, new VideoDataDao_Impl$7(this, _statement));
    }

    /**
     * Pages rows with this sourceId and show equal to 1, one per videoId in each table. option
     * both filters the rows and picks the sort.
     */
    @Override // com.pelnolor.afusekt.dao.VideoDataDao
    public final PagingSource pagedVideosByPair(String id, String option) {
        // When option equals the literal in the two WHERE clauses, only rows with collection 1
        // pass; otherwise that test is true for every row. Each ORDER BY CASE yields its sort key
        // only when option matches its literal, and NULL otherwise. With the first CASE's literal,
        // rows sort by date descending; with none of the three, no order is specified.
        String _sql = "\n    SELECT id, videoId, sourceFiles, posterPath, sourceType, backdropPath, see, finish, voteAverage, date, path, isTv, videoName, fileName, videoYear, collection \n    FROM (\n        SELECT * FROM (\n            SELECT id, tvID as videoId, sourceFiles, posterPath, sourceType, backdropPath, see, finish, voteAverage, date, path, \n            1 as isTv, tvName as videoName, fileName, firstAirDate as videoYear, collection \n            FROM TvData \n            WHERE sourceId = ? AND show = 1\n            AND (? != '收藏' OR collection = 1)\n            ORDER by finish ASC\n        ) AS sortedTvData\n        GROUP BY videoId\n        UNION ALL\n        SELECT id, videoId, sourceFiles, posterPath, sourceType, backdropPath, see, finish, voteAverage, date, path, \n               0 as isTv, videoName, fileName, releaseDate as videoYear, collection \n        FROM MovieData \n        WHERE sourceId = ? AND show = 1\n              AND (? != '收藏' OR collection = 1)\n        GROUP BY videoId\n    ) AS combinedData\n    ORDER BY \n        CASE WHEN ? = '时间' THEN date END DESC,\n        CASE WHEN ? = '名称' THEN videoName END ASC,\n        CASE WHEN ? = '评分' THEN voteAverage END DESC\n    ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
        // Binding order follows the placeholders: id, option, id, option, then option three times
        // for the ORDER BY cases.
        _statement.bindString(1, id);
        _statement.bindString(2, option);
        _statement.bindString(3, id);
        _statement.bindString(4, option);
        _statement.bindString(5, option);
        _statement.bindString(6, option);
        _statement.bindString(7, option);
        // $8 reads collection at position 15, so it must stay last in the outer SELECT.
        return new VideoDataDao_Impl$8(_statement, this.database, new String[]{"TvData", "MovieData"});
    }

    /**
     * Pages rows with show equal to 1 whose firstAirDate (TV) or releaseDate (movies) contains the
     * name text, one per videoId in each table.
     */
    @Override // com.pelnolor.afusekt.dao.VideoDataDao
    public final PagingSource pagedVideosByName(String name) {
        // There is no outer ORDER BY, so page order is whatever SQLite returns. $2 reads columns
        // by name, so the column order here is free.
        String _sql = "\n\n    SELECT * FROM (\n    SELECT id, tvID as videoId, sourceFiles, posterPath, sourceType, backdropPath, see, finish, voteAverage, date, path,\n    1 as isTv, tvName as videoName, fileName, firstAirDate as videoYear\n    FROM TvData\n    WHERE firstAirDate LIKE '%' || ? || '%'  AND show=1\n    ORDER by finish ASC\n    ) AS sortedTvData\n    GROUP BY videoId\n    UNION ALL\n    SELECT id, videoId, sourceFiles, posterPath, sourceType, backdropPath, see, finish, voteAverage, date, path,\n    0 as isTv, videoName, fileName, releaseDate as videoYear\n    FROM MovieData\n    WHERE releaseDate LIKE '%' || ? || '%'  AND show=1\n    GROUP BY videoId\n    \n";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // The same string fills both LIKE tests and matches anywhere in the date text.
        _statement.bindString(1, name);
        _statement.bindString(2, name);
        return new VideoDataDao_Impl$2(_statement, this.database, new String[]{"TvData", "MovieData"});
    }

    /**
     * Returns, as LiveData, up to 20 rows with this sourceId and show equal to 1, one per videoId
     * in each table, newest first.
     */
    @Override // com.pelnolor.afusekt.dao.VideoDataDao
    public final LiveData liveVideosByType(String id) {
        String _sql = "\n         SELECT id, videoId, sourceFiles, posterPath, sourceType, backdropPath, see, finish, voteAverage, date, path, isTv, videoName, fileName, videoYear \n         FROM (\n            SELECT * FROM (\n               SELECT id, tvID as videoId, sourceFiles, posterPath, sourceType, backdropPath, see, finish, voteAverage, date, path, \n               1 as isTv, tvName as videoName, fileName, firstAirDate as videoYear \n               FROM TvData \n               WHERE sourceId = ? AND show = 1\n               ORDER by finish ASC\n              ) AS sortedTvData\n         GROUP BY videoId\n         UNION ALL\n         SELECT id, videoId, sourceFiles, posterPath, sourceType, backdropPath, see, finish, voteAverage, date, path, \n               0 as isTv, videoName, fileName, releaseDate as videoYear \n         FROM MovieData \n         WHERE sourceId = ? AND show = 1\n         GROUP BY videoId\n        ) AS combinedData\n    ORDER BY date DESC\n    limit ?\n    ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        // The id fills both branches, and the third placeholder is the LIMIT, fixed at 20.
        _statement.bindString(1, id);
        _statement.bindString(2, id);
        _statement.bindLong(3, 20);
        // The true flag matches $9, which opens its own transaction around each read.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"TvData", "MovieData"}, true, new VideoDataDao_Impl$9(this, _statement));
    }

    /**
     * Picks one random row with a non-empty tvID or videoId from either table, or returns null if
     * there is none.
     */
    @Override // com.pelnolor.afusekt.dao.VideoDataDao
    public final MediaSummary videoSummary() {
        // ORDER BY RANDOM() LIMIT 1 sorts the whole union by random keys before taking the first
        // row, so its cost grows with the size of both tables.
        String _sql = "\n            SELECT * FROM(\n    SELECT id, posterPath, sourceFiles,sourceType, backdropPath, see, voteAverage, finish, date,path, 1 as isTv, tvName as videoName, fileName, firstAirDate as videoYear , tvID as videoId\n    FROM TvData \n    WHERE tvID != '' \n   \n    UNION ALL \n    SELECT id, posterPath, sourceFiles,sourceType, backdropPath, see, voteAverage, finish, date,path, 0 as isTv, videoName, fileName, releaseDate as videoYear, videoId \n    FROM MovieData \n    WHERE videoId != '' \n    )\n    ORDER BY RANDOM() \n    LIMIT 1\n";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        // Stays null when the cursor is empty.
        MediaSummary _result = null;
        // Read directly, without a transaction, unlike the count methods.
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Named lookup copes with posterPath coming second and videoId last in this SELECT.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
            int _cursorIndexOfSourceFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceFiles");
            int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
            int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
            int _cursorIndexOfSee = CursorUtil.getColumnIndexOrThrow(_cursor, "see");
            int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "voteAverage");
            int _cursorIndexOfFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "finish");
            int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            int _cursorIndexOfIsTv = CursorUtil.getColumnIndexOrThrow(_cursor, "isTv");
            int _cursorIndexOfVideoName = CursorUtil.getColumnIndexOrThrow(_cursor, "videoName");
            int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            int _cursorIndexOfVideoYear = CursorUtil.getColumnIndexOrThrow(_cursor, "videoYear");
            int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
            // At most one row exists because of LIMIT 1.
            if (_cursor.moveToFirst()) {
                int id = _cursor.getInt(_cursorIndexOfId);
                String posterPath = _cursor.getString(_cursorIndexOfPosterPath);
                String sourceFiles = _cursor.getString(_cursorIndexOfSourceFiles);
                String sourceType = _cursor.getString(_cursorIndexOfSourceType);
                String backdropPath = _cursor.getString(_cursorIndexOfBackdropPath);
                boolean see = _cursor.getInt(_cursorIndexOfSee) != 0;
                double voteAverage = _cursor.getDouble(_cursorIndexOfVoteAverage);
                boolean finish = _cursor.getInt(_cursorIndexOfFinish) != 0;
                long date = _cursor.getLong(_cursorIndexOfDate);
                String path = _cursor.getString(_cursorIndexOfPath);
                // isTv comes from the constant 1 or 0 in each branch, not from a stored column.
                boolean isTv = _cursor.getInt(_cursorIndexOfIsTv) != 0;
                String videoName = _cursor.getString(_cursorIndexOfVideoName);
                String fileName = _cursor.getString(_cursorIndexOfFileName);
                String videoYear = _cursor.getString(_cursorIndexOfVideoYear);
                String videoId = _cursor.getString(_cursorIndexOfVideoId);
                _result = new MediaSummary(id, videoName, videoId, fileName, videoYear, sourceFiles, sourceType,
                        posterPath, backdropPath, see, voteAverage, path, finish, date, isTv);
            }
            // The finally still closes the cursor and releases the statement after this return.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
