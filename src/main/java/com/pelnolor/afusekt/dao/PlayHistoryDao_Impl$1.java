package com.pelnolor.afusekt.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelnolor.afusekt.liveData.PlayHistoryData;

/**
 * Writes a whole PlayHistoryData row. A row with an existing id is replaced rather than rejected.
 */
class PlayHistoryDao_Impl$1 extends EntityInsertionAdapter<PlayHistoryData> {
  public PlayHistoryDao_Impl$1(final RoomDatabase database) {
    super(database);
  }

  @Override
  public String c() {
    return "INSERT OR REPLACE INTO `PlayHistoryData` (`id`,`videoId`,`videoName`,`type`,`sourceType`,`sourceId`,`backdropPath`,`progress`,`progressTotal`,`path`,`subtitle`,`date`,`player`,`finish`,`logo`,`imdb`,`show`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void e(SupportSQLiteStatement stmt, PlayHistoryData value) {
    // The bind positions 1 to 17 must follow the column list in c(). Reordering either one shifts
    // values into the wrong columns.
    stmt.B(1, value.getId());
    stmt.B(2, value.getVideoId());
    stmt.B(3, value.getVideoName());
    stmt.B(4, value.getType());
    stmt.B(5, value.getSourceType());
    stmt.B(6, value.getSourceId());
    stmt.B(7, value.getBackdropPath());
    stmt.c0(8, value.getProgress());
    stmt.c0(9, value.getProgressTotal());
    stmt.B(10, value.getPath());
    stmt.B(11, value.getSubtitle());
    // A null date is written as SQL NULL, not 0, so reads can tell it apart.
    if (value.getDate() == null) {
      stmt.J0(12);
    } else {
      stmt.c0(12, value.getDate());
    }
    stmt.B(13, value.getPlayer());
    final int _tmp;
    // Booleans are stored as 1 or 0, matching the != 0 test on read.
    _tmp = value.getFinish() ? 1 : 0;
    stmt.c0(14, _tmp);
    stmt.B(15, value.getLogo());
    stmt.B(16, value.getImdb());
    final int _tmp_1;
    _tmp_1 = value.getShow() ? 1 : 0;
    stmt.c0(17, _tmp_1);
  }
}
