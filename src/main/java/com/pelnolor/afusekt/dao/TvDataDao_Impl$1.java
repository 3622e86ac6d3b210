/*
 * Turns a TvData object into one INSERT statement for the TvData table. Room's insertion adapter
 * takes the SQL from createQuery and calls bind to fill its 38 placeholders from a single object.
 * TvDataDao_Impl calls this adapter only from its insertTv methods, inside a transaction.
 */
package com.pelnolor.afusekt.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelnolor.afusekt.liveData.TvData;

/**
 * Writes a whole TvData row. An id of 0 becomes NULL through nullif, so SQLite assigns the
 * next id; a row with the same id or sourceFiles is replaced.
 */
class TvDataDao_Impl$1 extends EntityInsertionAdapter<TvData> {
  public TvDataDao_Impl$1(final RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // On a uniqueness conflict SQLite deletes the old row and then writes this one. When the given
    // id is 0, the new row gets a fresh id rather than keeping the old row's id.
    return "INSERT OR REPLACE INTO `TvData` (`id`,`sourceFiles`,`fileName`,`sourceType`,`sourceId`,`videoYear`,`tvID`,`tvName`,`tvSeason`,`tvEpisode`,`genreIds`,`posterPath`,`backdropPath`,`overview`,`firstAirDate`,`voteAverage`,`tvSeasonPosterPath`,`tvEpisodeName`,`tvEpisodePosterPath`,`tvEpisodeOverview`,`runtime`,`imdbId`,`actor`,`path`,`date`,`subtitlePath`,`show`,`see`,`collection`,`logo`,`progress`,`progressTotal`,`finish`,`traktId`,`certification`,`productionCompanies`,`externalUrls`,`size`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, TvData value) {
    // Placeholder numbers start at 1 and follow the column list in createQuery, so a column added
    // or moved there must move here too. For example, date is the 25th column and is bound at 25.
    stmt.bindLong(1, value.getId());
    stmt.bindString(2, value.getSourceFiles());
    stmt.bindString(3, value.getFileName());
    stmt.bindString(4, value.getSourceType());
    stmt.bindString(5, value.getSourceId());
    stmt.bindString(6, value.getVideoYear());
    stmt.bindString(7, value.getTvID());
    stmt.bindString(8, value.getTvName());
    stmt.bindLong(9, value.getTvSeason());
    stmt.bindLong(10, value.getTvEpisode());
    stmt.bindString(11, value.getGenreIds());
    stmt.bindString(12, value.getPosterPath());
    stmt.bindString(13, value.getBackdropPath());
    stmt.bindString(14, value.getOverview());
    stmt.bindString(15, value.getFirstAirDate());
    stmt.bindDouble(16, value.getVoteAverage());
    stmt.bindString(17, value.getTvSeasonPosterPath());
    stmt.bindString(18, value.getTvEpisodeName());
    stmt.bindString(19, value.getTvEpisodePosterPath());
    stmt.bindString(20, value.getTvEpisodeOverview());
    stmt.bindString(21, value.getRuntime());
    stmt.bindString(22, value.getImdbId());
    stmt.bindString(23, value.getActor());
    stmt.bindString(24, value.getPath());
    // Only date is checked for null, and a missing date is stored as NULL rather than 0. Every
    // other field is bound without a check.
    if (value.getDate() == null) {
      stmt.bindNull(25);
    } else {
      stmt.bindLong(25, value.getDate());
    }
    stmt.bindString(26, value.getSubtitlePath());
    // Booleans are stored as 1 or 0, and the cursor converter in TvDataDao_Impl reads any nonzero
    // value back as true.
    stmt.bindLong(27, value.getShow() ? 1 : 0);
    stmt.bindLong(28, value.getSee() ? 1 : 0);
    stmt.bindLong(29, value.getCollection() ? 1 : 0);
    stmt.bindString(30, value.getLogo());
    stmt.bindLong(31, value.getProgress());
    stmt.bindLong(32, value.getProgressTotal());
    stmt.bindLong(33, value.getFinish() ? 1 : 0);
    stmt.bindString(34, value.getTraktId());
    stmt.bindString(35, value.getCertification());
    stmt.bindString(36, value.getProductionCompanies());
    stmt.bindString(37, value.getExternalUrls());
    stmt.bindLong(38, value.getSize());
  }
}
