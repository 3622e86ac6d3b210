/*
 * Maps five SQLite tables (sources, movies, TV episodes, play history and per-video info) to the
 * DAO objects the app uses, and manages opening and checking the database. createOpenHelper wraps
 * a schema delegate in a RoomOpenHelper. On first open the delegate creates the tables; on every
 * open it checks that each table matches the expected shape before onOpen records the connection
 * and starts change tracking. The six DAO getters hand out one lazily built instance each, and all
 * of them share this database object. createInvalidationTracker and clearAllTables list the same
 * five table names, which must stay in step with the CREATE statements.
 */
package com.pelnolor.afusekt

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.pelnolor.afusekt.dao.MovieDataDao
import com.pelnolor.afusekt.dao.MovieDataDao_Impl
import com.pelnolor.afusekt.dao.PlayHistoryDao
import com.pelnolor.afusekt.dao.PlayHistoryDao_Impl
import com.pelnolor.afusekt.dao.TvDataDao
import com.pelnolor.afusekt.dao.TvDataDao_Impl
import com.pelnolor.afusekt.dao.VideoDataDao
import com.pelnolor.afusekt.dao.VideoDataDao_Impl
import com.pelnolor.afusekt.dao.VideoInfoDao
import com.pelnolor.afusekt.dao.VideoInfoDao_Impl
import com.pelnolor.afusekt.dao.VideoSourceDao
import com.pelnolor.afusekt.dao.VideoSourceDao_Impl
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

/**
 * The suppressions cover the unchecked casts and the deprecated mDatabase and mCallbacks members
 * that the overrides below read and write.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL", "DEPRECATION_ERROR"])
class AppDatabase_Impl : AppDatabase() {
  /**
   * Kotlin's lazy defaults to synchronized mode, so concurrent first calls to getVideoSourceDao
   * still yield a single shared DAO. The DAO is not built until someone asks for it.
   */
  private val _videoSourceDao: Lazy<VideoSourceDao> = lazy {
    VideoSourceDao_Impl(this@AppDatabase_Impl)
  }

  /**
   * Built on first use and reused afterwards. It is bound to this database instance, so its
   * queries run on the same open helper.
   */
  private val _movieDataDao: Lazy<MovieDataDao> = lazy {
    MovieDataDao_Impl(this@AppDatabase_Impl)
  }

  /**
   * Built on first use and reused afterwards, with the same thread-safe, one-instance rule as the
   * other DAO fields.
   */
  private val _tvDataDao: Lazy<TvDataDao> = lazy {
    TvDataDao_Impl(this@AppDatabase_Impl)
  }

  /**
   * Built on first use and reused afterwards, bound to this database like the other DAOs.
   */
  private val _playHistoryDao: Lazy<PlayHistoryDao> = lazy {
    PlayHistoryDao_Impl(this@AppDatabase_Impl)
  }

  /**
   * Built on first use like the others, although no table in the CREATE statements below carries a
   * matching name.
   */
  private val _videoDataDao: Lazy<VideoDataDao> = lazy {
    VideoDataDao_Impl(this@AppDatabase_Impl)
  }

  /**
   * Built on first use and reused afterwards, bound to this database like the other DAOs.
   */
  private val _videoInfoDao: Lazy<VideoInfoDao> = lazy {
    VideoInfoDao_Impl(this@AppDatabase_Impl)
  }

  /**
   * Called by RoomDatabase during init with the builder's configuration. It returns the helper
   * that opens the file. From then on, the delegate below handles table creation, destructive
   * resets and schema checks.
   */
  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The 1 passed to Delegate is the schema version. RoomOpenHelper compares it with the file's
    // stored version to decide between onCreate and migration, so any change to a CREATE statement
    // needs this number raised.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(1) {
      // Runs only when the file has no schema yet, and again after dropAllTables during a
      // destructive reset. IF NOT EXISTS keeps a repeat run from failing on tables that already
      // exist.
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // VideoSource is keyed by its text id, so inserting a second row with the same id
        // conflicts. Only otpCode, backup and icon carry SQL defaults of ''; every other NOT NULL
        // column must be supplied on insert.
        db.execSQL("CREATE TABLE IF NOT EXISTS `VideoSource` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `account` TEXT NOT NULL, `pass` TEXT NOT NULL, `sourceType` TEXT NOT NULL, `token` TEXT NOT NULL, `path` TEXT NOT NULL, `otpCode` TEXT NOT NULL DEFAULT '', `refresh` INTEGER NOT NULL, `isScan` INTEGER NOT NULL, `show` INTEGER NOT NULL, `backup` TEXT NOT NULL DEFAULT '', `sort` INTEGER NOT NULL, `icon` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`id`))")
        // AUTOINCREMENT means SQLite never reuses a deleted id: after ids 1 to 5 with row 5
        // deleted, the next insert gets 6. date is the only nullable column here. series defaults
        // to '-1' when an insert leaves it out.
        db.execSQL("CREATE TABLE IF NOT EXISTS `MovieData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sourceFiles` TEXT NOT NULL DEFAULT '', `fileName` TEXT NOT NULL DEFAULT '', `sourceType` TEXT NOT NULL DEFAULT '', `sourceId` TEXT NOT NULL DEFAULT '', `videoYear` TEXT NOT NULL DEFAULT '', `videoName` TEXT NOT NULL DEFAULT '', `voteAverage` REAL NOT NULL, `videoId` TEXT NOT NULL DEFAULT '', `collectionBackdropPath` TEXT NOT NULL, `collectionId` TEXT NOT NULL, `collectionName` TEXT NOT NULL, `collectionPosterPath` TEXT NOT NULL, `posterPath` TEXT NOT NULL DEFAULT '', `categories` TEXT NOT NULL DEFAULT '', `overview` TEXT NOT NULL DEFAULT '', `releaseDate` TEXT NOT NULL DEFAULT '', `runtime` TEXT NOT NULL DEFAULT '', `backdropPath` TEXT NOT NULL DEFAULT '', `imdbId` TEXT NOT NULL DEFAULT '', `actor` TEXT NOT NULL DEFAULT '', `path` TEXT NOT NULL DEFAULT '', `date` INTEGER, `subtitlePath` TEXT NOT NULL DEFAULT '', `show` INTEGER NOT NULL, `see` INTEGER NOT NULL, `collection` INTEGER NOT NULL, `series` TEXT NOT NULL DEFAULT '-1', `logo` TEXT NOT NULL DEFAULT '', `finish` INTEGER NOT NULL, `traktId` TEXT NOT NULL, `certification` TEXT NOT NULL, `productionCompanies` TEXT NOT NULL, `externalUrls` TEXT NOT NULL, `size` INTEGER NOT NULL)")
        // Unique on sourceFiles, so two movie rows cannot share it. Because the column defaults to
        // '', a second row inserted without sourceFiles collides with the first one that was.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_MovieData_sourceFiles` ON `MovieData` (`sourceFiles`)")
        // Same pattern as MovieData, plus season, episode and progress columns. Each row stands
        // for one episode file, and date is again the only nullable column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TvData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sourceFiles` TEXT NOT NULL DEFAULT '', `fileName` TEXT NOT NULL DEFAULT '', `sourceType` TEXT NOT NULL DEFAULT '', `sourceId` TEXT NOT NULL DEFAULT '', `videoYear` TEXT NOT NULL DEFAULT '', `tvID` TEXT NOT NULL DEFAULT '', `tvName` TEXT NOT NULL DEFAULT '', `tvSeason` INTEGER NOT NULL, `tvEpisode` INTEGER NOT NULL, `genreIds` TEXT NOT NULL DEFAULT '', `posterPath` TEXT NOT NULL DEFAULT '', `backdropPath` TEXT NOT NULL DEFAULT '', `overview` TEXT NOT NULL DEFAULT '', `firstAirDate` TEXT NOT NULL DEFAULT '', `voteAverage` REAL NOT NULL, `tvSeasonPosterPath` TEXT NOT NULL DEFAULT '', `tvEpisodeName` TEXT NOT NULL DEFAULT '', `tvEpisodePosterPath` TEXT NOT NULL DEFAULT '', `tvEpisodeOverview` TEXT NOT NULL DEFAULT '', `runtime` TEXT NOT NULL DEFAULT '', `imdbId` TEXT NOT NULL DEFAULT '', `actor` TEXT NOT NULL DEFAULT '', `path` TEXT NOT NULL DEFAULT '', `date` INTEGER, `subtitlePath` TEXT NOT NULL DEFAULT '', `show` INTEGER NOT NULL, `see` INTEGER NOT NULL, `collection` INTEGER NOT NULL, `logo` TEXT NOT NULL DEFAULT '', `progress` INTEGER NOT NULL, `progressTotal` INTEGER NOT NULL, `finish` INTEGER NOT NULL, `traktId` TEXT NOT NULL, `certification` TEXT NOT NULL, `productionCompanies` TEXT NOT NULL, `externalUrls` TEXT NOT NULL, `size` INTEGER NOT NULL)")
        // Same uniqueness as for movies: at most one TvData row per sourceFiles value, the empty
        // default included.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_TvData_sourceFiles` ON `TvData` (`sourceFiles`)")
        // Keyed by a text id rather than an auto number, so the caller chooses the key. player
        // falls back to 'MPV' when an insert omits it, and date may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PlayHistoryData` (`id` TEXT NOT NULL, `videoId` TEXT NOT NULL DEFAULT '', `videoName` TEXT NOT NULL DEFAULT '', `type` TEXT NOT NULL DEFAULT '', `sourceType` TEXT NOT NULL DEFAULT '', `sourceId` TEXT NOT NULL DEFAULT '', `backdropPath` TEXT NOT NULL DEFAULT '', `progress` INTEGER NOT NULL, `progressTotal` INTEGER NOT NULL, `path` TEXT NOT NULL DEFAULT '', `subtitle` TEXT NOT NULL DEFAULT '', `date` INTEGER, `player` TEXT NOT NULL DEFAULT 'MPV', `finish` INTEGER NOT NULL, `logo` TEXT NOT NULL DEFAULT '', `imdb` TEXT NOT NULL DEFAULT '', `show` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // A two-column store: a text key and one text blob, which defaults to ''.
        db.execSQL("CREATE TABLE IF NOT EXISTS `VideoInfoTable` (`id` TEXT NOT NULL, `videoInfo` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`id`))")
        // This bookkeeping table is created alongside the app tables and is left out of
        // dropAllTables.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed id keeps exactly one row holding the schema hash. The same
        // hash is passed to RoomOpenHelper further down, which compares it with this stored value
        // each time the file is opened.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f4de6b43adc2ac52f457c47bcfc4d0a1')")
      }

      // Used when a destructive fallback replaces migration. It drops all five app tables, and
      // createAllTables then rebuilds them empty.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `VideoSource`")
        db.execSQL("DROP TABLE IF EXISTS `MovieData`")
        db.execSQL("DROP TABLE IF EXISTS `TvData`")
        db.execSQL("DROP TABLE IF EXISTS `PlayHistoryData`")
        db.execSQL("DROP TABLE IF EXISTS `VideoInfoTable`")
        // mCallbacks holds the callbacks added through the builder and may be null when none were
        // added. Each one is told about the destructive reset only after every table is gone.
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      // Runs after createAllTables on a brand-new file, so builder callbacks can seed rows into
      // tables that already exist.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      // The order here matters. mDatabase is set first so that the invalidation tracker and the
      // callbacks all see the open connection, and the tracker is set up before any callback can
      // write.
      public override fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      // Runs before any migration step. It clears FTS sync triggers so migrations that alter
      // tables don't trip over them, although no table here is an FTS table.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      // Called after creation or migration. For each table, in a fixed order, it builds the
      // expected TableInfo and reads the real one from the file. It returns a failure for the
      // first mismatch, with both shapes in the message, and success only if all five match.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // The capacity of 14 equals the number of VideoSource columns put below. In each Column,
        // the booleans mark NOT NULL, the number is the position in the primary key (1 for id, 0
        // otherwise), and the string is the SQL default text.
        val _columnsVideoSource: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(14)
        _columnsVideoSource.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoSource.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoSource.put("account", TableInfo.Column("account", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoSource.put("pass", TableInfo.Column("pass", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoSource.put("sourceType", TableInfo.Column("sourceType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoSource.put("token", TableInfo.Column("token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoSource.put("path", TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The default is recorded as the SQL literal "''", quotes included, to match DEFAULT '' in
        // the CREATE statement. Columns created without a default pass null instead.
        _columnsVideoSource.put("otpCode", TableInfo.Column("otpCode", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoSource.put("refresh", TableInfo.Column("refresh", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoSource.put("isScan", TableInfo.Column("isScan", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoSource.put("show", TableInfo.Column("show", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoSource.put("backup", TableInfo.Column("backup", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoSource.put("sort", TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoSource.put("icon", TableInfo.Column("icon", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        // The empty foreign-key and index sets say VideoSource has neither. The read table must
        // also have none for equals to succeed.
        val _foreignKeysVideoSource: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesVideoSource: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoVideoSource: TableInfo = TableInfo("VideoSource", _columnsVideoSource, _foreignKeysVideoSource,
            _indicesVideoSource)
        // TableInfo.read queries the file's actual columns, foreign keys and indices for the named
        // table. If the table is missing, the result has no columns and the comparison fails.
        val _existingVideoSource: TableInfo = TableInfo.read(db, "VideoSource")
        if (!_infoVideoSource.equals(_existingVideoSource)) {
          // A false result makes RoomOpenHelper reject the open. The message lists the table, its
          // entity class, and the expected and found shapes for debugging.
          return RoomOpenHelper.ValidationResult(false, """
              |VideoSource(com.pelnolor.afusekt.liveData.VideoSource).
              | Expected:
              |${_infoVideoSource}
              | Found:
              |$_existingVideoSource
              """.trimMargin())
        }
        // Thirty-five entries, one per MovieData column. id is the only column with primary-key
        // position 1.
        val _columnsMovieData: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(35)
        _columnsMovieData.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMovieData.put("sourceFiles", TableInfo.Column("sourceFiles", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMovieData.put("fileName", TableInfo.Column("fileName", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMovieData.put("sourceType", TableInfo.Column("sourceType", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMovieData.put("sourceId", TableInfo.Column("sourceId", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMovieData.put("videoYear", TableInfo.Column("videoYear", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMovieData.put("videoName", TableInfo.Column("videoName", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMovieData.put("voteAverage", TableInfo.Column("voteAverage", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMovieData.put("videoId", TableInfo.Column("videoId", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMovieData.put("collectionBackdropPath", TableInfo.Column("collectionBackdropPath", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMovieData.put("collectionId", TableInfo.Column("collectionId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMovieData.put("collectionName", TableInfo.Column("collectionName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMovieData.put("collectionPosterPath", TableInfo.Column("collectionPosterPath", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMovieData.put("posterPath", TableInfo.Column("posterPath", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMovieData.put("categories", TableInfo.Column("categories", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMovieData.put("overview", TableInfo.Column("overview", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMovieData.put("releaseDate", TableInfo.Column("releaseDate", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMovieData.put("runtime", TableInfo.Column("runtime", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMovieData.put("backdropPath", TableInfo.Column("backdropPath", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMovieData.put("imdbId", TableInfo.Column("imdbId", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMovieData.put("actor", TableInfo.Column("actor", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMovieData.put("path", TableInfo.Column("path", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        // date is the only MovieData column marked nullable (false), matching the INTEGER column
        // declared without NOT NULL.
        _columnsMovieData.put("date", TableInfo.Column("date", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMovieData.put("subtitlePath", TableInfo.Column("subtitlePath", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMovieData.put("show", TableInfo.Column("show", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMovieData.put("see", TableInfo.Column("see", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMovieData.put("collection", TableInfo.Column("collection", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // The expected default "'-1'" must match the DEFAULT '-1' text in the CREATE statement, or
        // validation reports a mismatch for this table.
        _columnsMovieData.put("series", TableInfo.Column("series", "TEXT", true, 0, "'-1'",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMovieData.put("logo", TableInfo.Column("logo", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMovieData.put("finish", TableInfo.Column("finish", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMovieData.put("traktId", TableInfo.Column("traktId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMovieData.put("certification", TableInfo.Column("certification", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMovieData.put("productionCompanies", TableInfo.Column("productionCompanies", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMovieData.put("externalUrls", TableInfo.Column("externalUrls", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMovieData.put("size", TableInfo.Column("size", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMovieData: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        // MovieData expects exactly one index. The name, unique flag, column list and ASC order
        // must all match the CREATE UNIQUE INDEX statement.
        val _indicesMovieData: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesMovieData.add(TableInfo.Index("index_MovieData_sourceFiles", true,
            listOf("sourceFiles"), listOf("ASC")))
        val _infoMovieData: TableInfo = TableInfo("MovieData", _columnsMovieData, _foreignKeysMovieData,
            _indicesMovieData)
        val _existingMovieData: TableInfo = TableInfo.read(db, "MovieData")
        if (!_infoMovieData.equals(_existingMovieData)) {
          return RoomOpenHelper.ValidationResult(false, """
              |MovieData(com.pelnolor.afusekt.liveData.MovieData).
              | Expected:
              |${_infoMovieData}
              | Found:
              |$_existingMovieData
              """.trimMargin())
        }
        // Thirty-eight entries, one per TvData column. date is the only one marked nullable.
        val _columnsTvData: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(38)
        _columnsTvData.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTvData.put("sourceFiles", TableInfo.Column("sourceFiles", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTvData.put("fileName", TableInfo.Column("fileName", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTvData.put("sourceType", TableInfo.Column("sourceType", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTvData.put("sourceId", TableInfo.Column("sourceId", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTvData.put("videoYear", TableInfo.Column("videoYear", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTvData.put("tvID", TableInfo.Column("tvID", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTvData.put("tvName", TableInfo.Column("tvName", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        // Season and episode numbers are stored as non-null integers with no SQL default, so every
        // insert must supply them.
        _columnsTvData.put("tvSeason", TableInfo.Column("tvSeason", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTvData.put("tvEpisode", TableInfo.Column("tvEpisode", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTvData.put("genreIds", TableInfo.Column("genreIds", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTvData.put("posterPath", TableInfo.Column("posterPath", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTvData.put("backdropPath", TableInfo.Column("backdropPath", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTvData.put("overview", TableInfo.Column("overview", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTvData.put("firstAirDate", TableInfo.Column("firstAirDate", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTvData.put("voteAverage", TableInfo.Column("voteAverage", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTvData.put("tvSeasonPosterPath", TableInfo.Column("tvSeasonPosterPath", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTvData.put("tvEpisodeName", TableInfo.Column("tvEpisodeName", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTvData.put("tvEpisodePosterPath", TableInfo.Column("tvEpisodePosterPath", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTvData.put("tvEpisodeOverview", TableInfo.Column("tvEpisodeOverview", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTvData.put("runtime", TableInfo.Column("runtime", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTvData.put("imdbId", TableInfo.Column("imdbId", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTvData.put("actor", TableInfo.Column("actor", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTvData.put("path", TableInfo.Column("path", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTvData.put("date", TableInfo.Column("date", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTvData.put("subtitlePath", TableInfo.Column("subtitlePath", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTvData.put("show", TableInfo.Column("show", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTvData.put("see", TableInfo.Column("see", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTvData.put("collection", TableInfo.Column("collection", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTvData.put("logo", TableInfo.Column("logo", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTvData.put("progress", TableInfo.Column("progress", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTvData.put("progressTotal", TableInfo.Column("progressTotal", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTvData.put("finish", TableInfo.Column("finish", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTvData.put("traktId", TableInfo.Column("traktId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTvData.put("certification", TableInfo.Column("certification", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTvData.put("productionCompanies", TableInfo.Column("productionCompanies", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTvData.put("externalUrls", TableInfo.Column("externalUrls", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTvData.put("size", TableInfo.Column("size", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTvData: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        // TvData expects the same single unique index on sourceFiles as MovieData, under its own
        // index name.
        val _indicesTvData: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesTvData.add(TableInfo.Index("index_TvData_sourceFiles", true, listOf("sourceFiles"),
            listOf("ASC")))
        val _infoTvData: TableInfo = TableInfo("TvData", _columnsTvData, _foreignKeysTvData, _indicesTvData)
        val _existingTvData: TableInfo = TableInfo.read(db, "TvData")
        if (!_infoTvData.equals(_existingTvData)) {
          return RoomOpenHelper.ValidationResult(false, """
              |TvData(com.pelnolor.afusekt.liveData.TvData).
              | Expected:
              |${_infoTvData}
              | Found:
              |$_existingTvData
              """.trimMargin())
        }
        // Seventeen entries, one per PlayHistoryData column. The key is the text id at position 1.
        val _columnsPlayHistoryData: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(17)
        _columnsPlayHistoryData.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlayHistoryData.put("videoId", TableInfo.Column("videoId", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlayHistoryData.put("videoName", TableInfo.Column("videoName", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlayHistoryData.put("type", TableInfo.Column("type", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlayHistoryData.put("sourceType", TableInfo.Column("sourceType", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlayHistoryData.put("sourceId", TableInfo.Column("sourceId", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlayHistoryData.put("backdropPath", TableInfo.Column("backdropPath", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlayHistoryData.put("progress", TableInfo.Column("progress", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlayHistoryData.put("progressTotal", TableInfo.Column("progressTotal", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlayHistoryData.put("path", TableInfo.Column("path", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlayHistoryData.put("subtitle", TableInfo.Column("subtitle", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlayHistoryData.put("date", TableInfo.Column("date", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // "'MPV'" mirrors the DEFAULT 'MPV' text in the CREATE statement, and both must change
        // together.
        _columnsPlayHistoryData.put("player", TableInfo.Column("player", "TEXT", true, 0, "'MPV'",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlayHistoryData.put("finish", TableInfo.Column("finish", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlayHistoryData.put("logo", TableInfo.Column("logo", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlayHistoryData.put("imdb", TableInfo.Column("imdb", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlayHistoryData.put("show", TableInfo.Column("show", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPlayHistoryData: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesPlayHistoryData: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPlayHistoryData: TableInfo = TableInfo("PlayHistoryData", _columnsPlayHistoryData,
            _foreignKeysPlayHistoryData, _indicesPlayHistoryData)
        val _existingPlayHistoryData: TableInfo = TableInfo.read(db, "PlayHistoryData")
        if (!_infoPlayHistoryData.equals(_existingPlayHistoryData)) {
          return RoomOpenHelper.ValidationResult(false, """
              |PlayHistoryData(com.pelnolor.afusekt.liveData.PlayHistoryData).
              | Expected:
              |${_infoPlayHistoryData}
              | Found:
              |$_existingPlayHistoryData
              """.trimMargin())
        }
        // Two entries: the text key and the videoInfo text column with an empty-string default.
        val _columnsVideoInfoTable: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
        _columnsVideoInfoTable.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoInfoTable.put("videoInfo", TableInfo.Column("videoInfo", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysVideoInfoTable: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesVideoInfoTable: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoVideoInfoTable: TableInfo = TableInfo("VideoInfoTable", _columnsVideoInfoTable,
            _foreignKeysVideoInfoTable, _indicesVideoInfoTable)
        val _existingVideoInfoTable: TableInfo = TableInfo.read(db, "VideoInfoTable")
        if (!_infoVideoInfoTable.equals(_existingVideoInfoTable)) {
          return RoomOpenHelper.ValidationResult(false, """
              |VideoInfoTable(com.pelnolor.afusekt.liveData.VideoInfoTable).
              | Expected:
              |${_infoVideoInfoTable}
              | Found:
              |$_existingVideoInfoTable
              """.trimMargin())
        }
        // Reached only when all five tables passed their checks. The null message is only used on
        // failure.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "f4de6b43adc2ac52f457c47bcfc4d0a1", "ae7fca1885df00733fd2a235d787f431")
    // The helper uses the file name from config; a null name gives an in-memory database, and the
    // factory in config decides the SQLite implementation (the builder sets the framework factory
    // when no driver is given).
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    // The !! throws if the configuration has no open-helper factory. The factory decides how the
    // file is actually opened with this configuration and callback.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory!!.create(_sqliteConfig)
    return _helper
  }

  /**
   * Lists the five tables whose writes the tracker watches to notify observers. The empty
   * shadow-table and view maps reflect that the schema has no FTS tables or views.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "VideoSource", "MovieData", "TvData", "PlayHistoryData", "VideoInfoTable")
  }

  public override fun clearAllTables() {
    // performClear deletes every row from the listed tables but keeps the tables themselves. false
    // says no foreign keys exist, which matches the empty foreign-key sets in onValidateSchema.
    super.performClear(false, "VideoSource", "MovieData", "TvData", "PlayHistoryData", "VideoInfoTable")
  }

  /**
   * Each DAO is mapped to an empty list, so none of them needs a type converter supplied when the
   * database is built.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(VideoSourceDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(MovieDataDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(TvDataDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(PlayHistoryDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(VideoDataDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(VideoInfoDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  /**
   * Returns an empty set: there are no auto-migration specs for the builder to check.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns no auto migrations. Version changes rely only on whatever migrations or destructive
   * fallback the builder was given.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each getter returns the lazily built DAO, so repeated calls return the same instance.
   */
  public override fun getVideoSourceDao(): VideoSourceDao = _videoSourceDao.value

  public override fun getMovieDataDao(): MovieDataDao = _movieDataDao.value

  public override fun getTvDataDao(): TvDataDao = _tvDataDao.value

  public override fun getPlayHistoryDao(): PlayHistoryDao = _playHistoryDao.value

  public override fun getVideoDataDao(): VideoDataDao = _videoDataDao.value

  public override fun getVideoInfoDao(): VideoInfoDao = _videoInfoDao.value
}
