package com.pelnolor.afusekt.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.pelnolor.afusekt.liveData.VideoInfoTable

/**
 * saveVideoInfo inserts with REPLACE, so a row with the same primary key is overwritten and a
 * new one is added.
 */
@Dao
interface VideoInfoDao {
    @Query("SELECT * FROM VideoInfoTable where id =:id ")
    fun findVideoInfo(id: String): VideoInfoTable?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveVideoInfo(videoInfoTable: VideoInfoTable)
}
