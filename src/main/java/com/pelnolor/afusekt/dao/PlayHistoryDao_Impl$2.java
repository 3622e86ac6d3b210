/*
 * Supplies the delete statement for Room's deletion adapter. The row is matched by id alone, so
 * the object's other fields have no effect on which row is removed.
 */
package com.pelnolor.afusekt.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelnolor.afusekt.liveData.PlayHistoryData;

class PlayHistoryDao_Impl$2 extends EntityDeletionOrUpdateAdapter<PlayHistoryData> {
  public PlayHistoryDao_Impl$2(final RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `PlayHistoryData` WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, PlayHistoryData value) {
    stmt.bindString(1, value.getId());
  }
}
