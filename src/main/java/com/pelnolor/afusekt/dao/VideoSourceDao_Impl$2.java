/*
 * Deletes VideoSource rows by id: bind() puts only the entity's id into the single placeholder, so
 * every other field of the passed object is ignored, and an id that matches no row deletes
 * nothing.
 */
package com.pelnolor.afusekt.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelnolor.afusekt.liveData.VideoSource;

class VideoSourceDao_Impl$2 extends EntityDeletionOrUpdateAdapter<VideoSource> {
  @Override
  public final String createQuery() {
    return "DELETE FROM `VideoSource` WHERE `id` = ?";
  }

  @Override
  public final void bind(SupportSQLiteStatement stmt, VideoSource value) {
    stmt.bindString(1, value.getId());
  }

  public VideoSourceDao_Impl$2(RoomDatabase database) {
    super(database);
  }
}
