/*
 * Deletes a MovieData row by binding only the entity's id into the single-placeholder DELETE, so
 * every other field of the entity is ignored and an outdated copy still deletes its row.
 */
package com.pelnolor.afusekt.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelnolor.afusekt.liveData.MovieData;

class MovieDataDao_Impl$2 extends EntityDeletionOrUpdateAdapter<MovieData> {
  public MovieDataDao_Impl$2(final RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `MovieData` WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, MovieData value) {
    stmt.bindLong(1, value.getId());
  }
}
