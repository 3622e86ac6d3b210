/*
 * Supplies the full-row UPDATE that Room's update adapter runs, with createQuery() giving the SQL
 * and bind() filling it from one PlayHistoryData per call.
 */
package com.pelnolor.afusekt.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelnolor.afusekt.liveData.PlayHistoryData;

class PlayHistoryDao_Impl$3 extends EntityDeletionOrUpdateAdapter<PlayHistoryData> {
  public PlayHistoryDao_Impl$3(final RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // OR ABORT stops only this statement when a constraint fails. An id that matches no row
    // changes nothing.
    return "UPDATE OR ABORT `PlayHistoryData` SET `id` = ?,`videoId` = ?,`videoName` = ?,`type` = ?,`sourceType` = ?,`sourceId` = ?,`backdropPath` = ?,`progress` = ?,`progressTotal` = ?,`path` = ?,`subtitle` = ?,`date` = ?,`player` = ?,`finish` = ?,`logo` = ?,`imdb` = ?,`show` = ? WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, PlayHistoryData value) {
    // Positions 1 to 17 set the columns in createQuery() order, and position 18 fills the WHERE
    // clause.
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
    // A null date becomes SQL NULL, and finish and show below are written as 1 or 0.
    if (value.getDate() == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindLong(12, value.getDate());
    }
    stmt.bindString(13, value.getPlayer());
    final int _tmp;
    _tmp = value.getFinish() ? 1 : 0;
    stmt.bindLong(14, _tmp);
    stmt.bindString(15, value.getLogo());
    stmt.bindString(16, value.getImdb());
    final int _tmp_1;
    _tmp_1 = value.getShow() ? 1 : 0;
    stmt.bindLong(17, _tmp_1);
    // The same id fills both position 1 and position 18, so the row is found by the object's id
    // and its id column is set to that same value. An update therefore cannot move a row to a new
    // id.
    stmt.bindString(18, value.getId());
  }
}
