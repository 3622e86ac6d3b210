/*
 * Builds the statement that writes a MovieData entity back over its stored row. createQuery
 * supplies 36 placeholders, 35 in the SET list plus the WHERE id, and bind fills them from the
 * entity's getters in that same order. MovieDataDao_Impl uses one instance of this adapter for
 * both single and list updates.
 */
package com.pelnolor.afusekt.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelnolor.afusekt.liveData.MovieData;

/**
 * Rewrites every column of the row matched by id.
 */
class MovieDataDao_Impl$3 extends EntityDeletionOrUpdateAdapter<MovieData> {
  public MovieDataDao_Impl$3(final RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // UPDATE OR ABORT makes a constraint violation abort this statement and undo its changes. The
    // id is set to its own value, so an update never moves a row to a new key.
    return "UPDATE OR ABORT `MovieData` SET `id` = ?,`sourceFiles` = ?,`fileName` = ?,`sourceType` = ?,`sourceId` = ?,`videoYear` = ?,`videoName` = ?,`voteAverage` = ?,`videoId` = ?,`collectionBackdropPath` = ?,`collectionId` = ?,`collectionName` = ?,`collectionPosterPath` = ?,`posterPath` = ?,`categories` = ?,`overview` = ?,`releaseDate` = ?,`runtime` = ?,`backdropPath` = ?,`imdbId` = ?,`actor` = ?,`path` = ?,`date` = ?,`subtitlePath` = ?,`show` = ?,`see` = ?,`collection` = ?,`series` = ?,`logo` = ?,`finish` = ?,`traktId` = ?,`certification` = ?,`productionCompanies` = ?,`externalUrls` = ?,`size` = ? WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, MovieData value) {
    // Positions must match createQuery: 1 to 35 follow the SET column order, so adding or moving a
    // column means changing both lists together.
    stmt.bindLong(1, value.getId());
    stmt.bindString(2, value.getSourceFiles());
    stmt.bindString(3, value.getFileName());
    stmt.bindString(4, value.getSourceType());
    stmt.bindString(5, value.getSourceId());
    stmt.bindString(6, value.getVideoYear());
    stmt.bindString(7, value.getVideoName());
    stmt.bindDouble(8, value.getVoteAverage());
    stmt.bindString(9, value.getVideoId());
    stmt.bindString(10, value.getCollectionBackdropPath());
    stmt.bindString(11, value.getCollectionId());
    stmt.bindString(12, value.getCollectionName());
    stmt.bindString(13, value.getCollectionPosterPath());
    stmt.bindString(14, value.getPosterPath());
    stmt.bindString(15, value.getCategories());
    stmt.bindString(16, value.getOverview());
    stmt.bindString(17, value.getReleaseDate());
    stmt.bindString(18, value.getRuntime());
    stmt.bindString(19, value.getBackdropPath());
    stmt.bindString(20, value.getImdbId());
    stmt.bindString(21, value.getActor());
    stmt.bindString(22, value.getPath());
    // date is the only nullable value bound here; a null date writes SQL NULL instead of failing
    // when the Long is unboxed.
    if (value.getDate() == null) {
      stmt.bindNull(23);
    } else {
      stmt.bindLong(23, value.getDate());
    }
    stmt.bindString(24, value.getSubtitlePath());
    // Booleans are stored as 1 or 0, and the converter in MovieDataDao_Impl reads any nonzero
    // value back as true.
    stmt.bindLong(25, value.getShow() ? 1 : 0);
    stmt.bindLong(26, value.getSee() ? 1 : 0);
    stmt.bindLong(27, value.getCollection() ? 1 : 0);
    stmt.bindString(28, value.getSeries());
    stmt.bindString(29, value.getLogo());
    stmt.bindLong(30, value.getFinish() ? 1 : 0);
    stmt.bindString(31, value.getTraktId());
    stmt.bindString(32, value.getCertification());
    stmt.bindString(33, value.getProductionCompanies());
    stmt.bindString(34, value.getExternalUrls());
    stmt.bindLong(35, value.getSize());
    // Parameter 36 is the WHERE id, so an entity whose id has no row updates nothing.
    stmt.bindLong(36, value.getId());
  }
}
