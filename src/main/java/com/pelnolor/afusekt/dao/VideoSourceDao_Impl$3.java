/*
 * Updates an existing VideoSource row in place, writing all fourteen columns from the passed
 * object and finding the row by its id. bind() fills placeholders 1 to 14 in the SET order and
 * placeholder 15 for the WHERE clause.
 */
package com.pelnolor.afusekt.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelnolor.afusekt.liveData.VideoSource;

class VideoSourceDao_Impl$3 extends EntityDeletionOrUpdateAdapter<VideoSource> {
  @Override
  public final String createQuery() {
    return "UPDATE OR ABORT `VideoSource` SET `id` = ?,`name` = ?,`account` = ?,`pass` = ?,`sourceType` = ?,`token` = ?,`path` = ?,`otpCode` = ?,`refresh` = ?,`isScan` = ?,`show` = ?,`backup` = ?,`sort` = ?,`icon` = ? WHERE `id` = ?";
  }

  @Override
  public final void bind(SupportSQLiteStatement stmt, VideoSource value) {
    stmt.bindString(1, value.getId());
    stmt.bindString(2, value.getName());
    stmt.bindString(3, value.getAccount());
    stmt.bindString(4, value.getPass());
    stmt.bindString(5, value.getSourceType());
    stmt.bindString(6, value.getToken());
    stmt.bindString(7, value.getPath());
    stmt.bindString(8, value.getOtpCode());
    final int _tmp;
    _tmp = value.getRefresh() ? 1 : 0;
    stmt.bindLong(9, _tmp);
    final int _tmp_1;
    _tmp_1 = value.isScan() ? 1 : 0;
    stmt.bindLong(10, _tmp_1);
    final int _tmp_2;
    _tmp_2 = value.getShow() ? 1 : 0;
    stmt.bindLong(11, _tmp_2);
    stmt.bindString(12, value.getBackup());
    stmt.bindLong(13, value.getSort());
    stmt.bindString(14, value.getIcon());
    // Placeholder 15 gets the same id as placeholder 1, so the SET rewrites the id to its current
    // value; an object whose id matches no row updates zero rows and raises nothing.
    stmt.bindString(15, value.getId());
  }

  public VideoSourceDao_Impl$3(RoomDatabase database) {
    super(database);
  }
}
