package com.pelnolor.afusekt.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelnolor.afusekt.liveData.VideoSource;

/**
 * The insertion adapter. Its placeholder order must match the column list in createQuery().
 * Booleans are stored as 1 or 0.
 */
class VideoSourceDao_Impl$1 extends EntityInsertionAdapter<VideoSource> {
  @Override
  public final String createQuery() {
    // With OR REPLACE, inserting an existing id deletes the old row and writes the new one, so
    // fields left unset on the new object are not kept from the old row.
    return "INSERT OR REPLACE INTO `VideoSource` (`id`,`name`,`account`,`pass`,`sourceType`,`token`,`path`,`otpCode`,`refresh`,`isScan`,`show`,`backup`,`sort`,`icon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement stmt, VideoSource value) {
    // Placeholders 1 through 14 follow the column order in createQuery(). Reordering either one
    // puts values into the wrong columns.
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
  }

  public VideoSourceDao_Impl$1(RoomDatabase database) {
    super(database);
  }
}
