package com.pelnolor.afusekt.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelnolor.afusekt.liveData.PlayHistoryData;

/**
 * Rewrites all 17 columns of the row matched by id. OR ABORT makes a constraint conflict fail the
 * statement instead of replacing another row.
 */
class PlayHistoryDao_Impl$3 extends EntityDeletionOrUpdateAdapter<PlayHistoryData> {
  public PlayHistoryDao_Impl$3(final RoomDatabase database) {
    super(database);
  }

  @Override
  public String c() {
    return "UPDATE OR ABORT `PlayHistoryData` SET `id` = ?,`videoId` = ?,`videoName` = ?,`type` = ?,`sourceType` = ?,`sourceId` = ?,`backdropPath` = ?,`progress` = ?,`progressTotal` = ?,`path` = ?,`subtitle` = ?,`date` = ?,`player` = ?,`finish` = ?,`logo` = ?,`imdb` = ?,`show` = ? WHERE `id` = ?";
  }

  @Override
  public void e(SupportSQLiteStatement stmt, PlayHistoryData value) {
    // Positions 1 to 17 set the columns in c() order, and position 18 fills the WHERE clause.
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
    if (value.getDate() == null) {
      stmt.J0(12);
    } else {
      stmt.c0(12, value.getDate());
    }
    stmt.B(13, value.getPlayer());
    final int _tmp;
    _tmp = value.getFinish() ? 1 : 0;
    stmt.c0(14, _tmp);
    stmt.B(15, value.getLogo());
    stmt.B(16, value.getImdb());
    final int _tmp_1;
    _tmp_1 = value.getShow() ? 1 : 0;
    stmt.c0(17, _tmp_1);
    // The same id is bound for SET and WHERE, so the key itself never moves to another value here.
    stmt.B(18, value.getId());
  }
}
