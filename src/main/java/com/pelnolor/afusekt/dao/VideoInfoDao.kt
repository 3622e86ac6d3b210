package com.pelnolor.afusekt.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.pelnolor.afusekt.liveData.VideoInfoTable

/**
 * updateVideoInfo inserts with REPLACE, so a row with the same primary key is overwritten and a
 * new one is added.
 */
@Dao
interface VideoInfoDao {
    @Query("select * from video_info where path = :path limit 1")
    fun findVideoInfoByPath(path: String): VideoInfoTable?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateVideoInfo(videoInfoTable: VideoInfoTable)
}
