/*
 * Deletes the TvData row whose id equals the object's id, ignoring every other field. An id with
 * no row deletes nothing, and the deleteTv methods ignore the returned count.
 */
package com.pelnolor.afusekt.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelnolor.afusekt.liveData.TvData;

class TvDataDao_Impl$2 extends EntityDeletionOrUpdateAdapter<TvData> {
  public TvDataDao_Impl$2(final RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `TvData` WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, TvData value) {
    stmt.bindLong(1, value.getId());
  }
}
