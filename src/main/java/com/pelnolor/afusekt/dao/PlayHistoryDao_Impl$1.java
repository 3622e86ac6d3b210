/*
 * Turns one PlayHistoryData into the bound arguments of an INSERT OR REPLACE statement for Room's
 * insertion adapter. Room calls createQuery() for the SQL and then bind() once for each entity it
 * inserts.
 */
package com.pelnolor.afusekt.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelnolor.afusekt.liveData.PlayHistoryData;

class PlayHistoryDao_Impl$1 extends EntityInsertionAdapter<PlayHistoryData> {
  public PlayHistoryDao_Impl$1(final RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // OR REPLACE means a row that breaks a constraint on insert replaces the old row, so the
    // insert does not fail.
    return "INSERT OR REPLACE INTO `PlayHistoryData` (`id`,`videoId`,`videoName`,`type`,`sourceType`,`sourceId`,`backdropPath`,`progress`,`progressTotal`,`path`,`subtitle`,`date`,`player`,`finish`,`logo`,`imdb`,`show`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, PlayHistoryData value) {
    // The bind positions 1 to 17 must follow the column list in createQuery(). Reordering either
    // one shifts values into the wrong columns.
    stmt.bindString(1, value.getId());
    stmt.bindString(2, value.getVideoId());
    stmt.bindString(3, value.getVideoName());
    stmt.bindString(4, value.getType());
    stmt.bindString(5, value.getSourceType());
    stmt.bindString(6, value.getSourceId());
    stmt.bindString(7, value.getBackdropPath());
    stmt.bindLong(8, value.getProgress());
    stmt.bindLong(9, value.getProgressTotal());
    stmt.bindString(10, value.getPath());
    stmt.bindString(11, value.getSubtitle());
    // date is a nullable Long, so an absent value is stored as SQL NULL instead of being unboxed
    // into a number.
    if (value.getDate() == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindLong(12, value.getDate());
    }
    stmt.bindString(13, value.getPlayer());
    final int _tmp;
    // Booleans are stored as 1 or 0, and the readers turn any nonzero value back into true.
    _tmp = value.getFinish() ? 1 : 0;
    stmt.bindLong(14, _tmp);
    stmt.bindString(15, value.getLogo());
    stmt.bindString(16, value.getImdb());
    final int _tmp_1;
    _tmp_1 = value.getShow() ? 1 : 0;
    stmt.bindLong(17, _tmp_1);
  }
}
