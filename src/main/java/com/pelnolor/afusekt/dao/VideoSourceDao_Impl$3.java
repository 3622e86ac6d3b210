package com.pelnolor.afusekt.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelnolor.afusekt.liveData.VideoSource;

/**
 * The update adapter. Rows are matched on the old id and every column is rewritten.
 */
class VideoSourceDao_Impl$3 extends EntityDeletionOrUpdateAdapter<VideoSource> {
  @Override
  public final String c() {
    // OR ABORT means a constraint failure throws and cancels the statement, so changing an id to
    // one that already exists fails.
    return "UPDATE OR ABORT `VideoSource` SET `id` = ?,`name` = ?,`account` = ?,`pass` = ?,`sourceType` = ?,`token` = ?,`path` = ?,`otpCode` = ?,`refresh` = ?,`isScan` = ?,`show` = ?,`backup` = ?,`sort` = ?,`icon` = ? WHERE `id` = ?";
  }

  @Override
  public final void e(SupportSQLiteStatement stmt, VideoSource value) {
    stmt.bindString(1, value.id);
    stmt.bindString(2, value.name);
    stmt.bindString(3, value.account);
    stmt.bindString(4, value.pass);
    stmt.bindString(5, value.sourceType);
    stmt.bindString(6, value.token);
    stmt.bindString(7, value.path);
    stmt.bindString(8, value.otpCode);
    final int _tmp;
    _tmp = value.refresh ? 1 : 0;
    stmt.bindLong(9, _tmp);
    final int _tmp_1;
    _tmp_1 = value.isScan ? 1 : 0;
    stmt.bindLong(10, _tmp_1);
    final int _tmp_2;
    _tmp_2 = value.show ? 1 : 0;
    stmt.bindLong(11, _tmp_2);
    stmt.bindString(12, value.backup);
    stmt.bindLong(13, value.sort);
    stmt.bindString(14, value.icon);
    // Placeholder 15 is the WHERE id. It is bound to the same id as the SET value, so updates
    // cannot rename a row's id.
    stmt.bindString(15, value.id);
  }

  public VideoSourceDao_Impl$3(RoomDatabase database) {
    super(database);
  }
}
