package com.pelnolor.afusekt.dao

import androidx.room.Dao
import androidx.lifecycle.LiveData
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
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
    @Query("select * from VideoSource order by id desc")
    fun getAll(): LiveData<List<VideoSource>>

    /**
     * 获取所有 Emby/Jellyfin 媒体源（含隐藏的）
     * @return 视频源列表
     */
    @Query("SELECT * FROM VideoSource WHERE (sourceType='emby' OR sourceType='jellyfin')  AND isScan=0 ORDER BY sort ASC")
    fun sourceList(): ArrayList<VideoSource>

    /**
     * 获取显示中的 Emby/Jellyfin 媒体源
     * @return 视频源列表
     */
    @Query("SELECT * FROM VideoSource WHERE (sourceType='emby' OR sourceType='jellyfin')  AND isScan=0 AND show =1 ORDER BY sort ASC")
    fun sourceIds(): ArrayList<VideoSource>

    /**
     * 根据 ID 查找视频源
     * @param name 视频源 ID
     * @return 匹配名称的视频源，如无则返回null
     */
    @Query("SELECT * FROM VideoSource WHERE id=:name ")
    fun findSourceByName(name: String): VideoSource?

    /**
     * 查找所有视频源
     * @return 视频源列表
     */
    @Query("SELECT * FROM VideoSource ORDER BY sort ASC")
    fun allSources(): ArrayList<VideoSource>

    /**
     * 显示中的非 Emby/Jellyfin 视频源（LiveData形式）
     * @return 视频源列表的LiveData
     */
    @Query("SELECT * FROM VideoSource WHERE sourceType NOT IN ('emby', 'jellyfin') AND show=1 ORDER BY sort ASC")
    fun liveSourceNames(): LiveData<List<VideoSource>>

    /**
     * 插入单个视频源
     * @param source 要插入的视频源
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSource(source: VideoSource)

    /**
     * 更新单个视频源
     * @param source 要更新的视频源
     */
    @Update
    fun updateSource(source: VideoSource)

    /**
     * 删除单个视频源
     * @param source 要删除的视频源
     */
    @Delete
    fun deleteSource(source: VideoSource)

    /**
     * 插入多个视频源
     * @param source 要插入的视频源列表
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSources(source: List<VideoSource>)

    /**
     * 更新多个视频源
     * @param source 要更新的视频源列表
     */
    @Update
    fun updateSources(source: List<VideoSource>)

    /**
     * 获取视频源数量
     * @return 视频源总数
     */
    @Query("SELECT COUNT(*) FROM VideoSource")
    fun sourceCount(): Int

    /**
     * 显示中的 Emby/Jellyfin 媒体源（LiveData形式）
     * @return 视频源列表的LiveData
     */
    @Query("SELECT * FROM VideoSource WHERE (sourceType='emby' OR sourceType='jellyfin')  AND isScan=0 AND show =1 ORDER BY sort ASC")
    fun liveSources(): LiveData<List<VideoSource>>

    /**
     * 根据名称查找视频源
     * @param name 视频源名称
     * @return 匹配名称的视频源，如无则返回null
     */
    @Query("SELECT * FROM VideoSource WHERE name = :name LIMIT 1")
    fun getByName(name: String): VideoSource?

}
