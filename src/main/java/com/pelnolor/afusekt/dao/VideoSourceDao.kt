package com.pelnolor.afusekt.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RoomTrackingLiveData
import androidx.room.Update
import com.pelnolor.afusekt.liveData.VideoSource

/**
 * 媒体源数据访问接口 提供视频源的增删改查操作
 */
@Dao
interface VideoSourceDao {

    /**
     * 获取所有视频源（LiveData形式）
     * @return 视频源列表的LiveData
     */
    @Query("select * from video_source order by id desc")
    fun getAll(): RoomTrackingLiveData<List<VideoSource?>>

    /**
     * 获取所有视频源
     * @return 视频源列表
     */
    @Query("select * from video_source")
    fun getAllList(): ArrayList<VideoSource?>

    /**
     * 获取所有视频源 ID
     * @return 视频源ID列表
     */
    @Query("select sourceId from video_source")
    fun videoSourceIdList(): ArrayList<Int?>

    /**
     * 根据名称查找视频源
     * @param name 视频源名称
     * @return 匹配名称的视频源，如无则返回null
     */
    @Query("select * from video_source where sourceName like :name limit 1")
    fun searchVideoSourceByName(name: String): VideoSource?

    /**
     * 查找所有视频源
     * @return 视频源列表
     */
    @Query("select * from video_source")
    fun videoSourceList(): ArrayList<VideoSource?>

    /**
     * 查找所有视频源的名称
     * @return 视频源名称列表
     */
    @Query("select sourceName from video_source order by addDate desc")
    fun videoSourceNameList(): RoomTrackingLiveData<List<String?>>

    /**
     * 插入单个视频源
     * @param source 要插入的视频源
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertVideoSource(source: VideoSource)

    /**
     * 更新单个视频源
     * @param source 要更新的视频源
     */
    @Update
    fun updateVideoSource(source: VideoSource)

    /**
     * 删除单个视频源
     * @param source 要删除的视频源
     */
    @Delete
    fun deleteVideoSource(source: VideoSource)

    /**
     * 插入多个视频源
     * @param source 要插入的视频源列表
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertVideoSource(source: List<VideoSource>)

    /**
     * 更新多个视频源
     * @param source 要更新的视频源列表
     */
    @Update
    fun updateVideoSource(source: List<VideoSource>)

    /**
     * 获取视频源数量
     * @return 视频源总数
     */
    @Query("select count(sourceId) from video_source")
    fun videoSourceCount(): Int

    /**
     * 获取视频源数量的 liveData
     * @return 视频源总数
     */
    @Query("select count(sourceId) from video_source")
    fun videoSourceCountLiveData(): RoomTrackingLiveData<Int?>

}
