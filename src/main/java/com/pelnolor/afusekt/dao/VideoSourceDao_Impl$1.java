package com.pelnolor.afusekt.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelnolor.afusekt.liveData.VideoSource;

/**
 * The insertion adapter. Its placeholder order must match the column list in c(). Booleans are
 * stored as 1 or 0.
 */
class VideoSourceDao_Impl$1 extends EntityInsertionAdapter<VideoSource> {
  @Override
  public final String c() {
    // With OR REPLACE, inserting an existing id deletes the old row and writes the new one, so
    // fields left unset on the new object are not kept from the old row.
    return "INSERT OR REPLACE INTO `VideoSource` (`id`,`name`,`account`,`pass`,`sourceType`,`token`,`path`,`otpCode`,`refresh`,`isScan`,`show`,`backup`,`sort`,`icon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void e(SupportSQLiteStatement stmt, VideoSource value) {
    // Placeholders 1 through 14 follow the column order in c(). Reordering either one puts values
    // into the wrong columns.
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
  }

  public VideoSourceDao_Impl$1(RoomDatabase database) {
    super(database);
  }
}
