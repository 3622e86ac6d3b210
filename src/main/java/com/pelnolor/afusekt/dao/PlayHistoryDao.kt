package com.pelnolor.afusekt.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RoomTrackingLiveData
import androidx.room.Update
import com.pelnolor.afusekt.liveData.PlayHistoryData

/**
 * 播放历史数据访问接口 提供对播放历史表的CRUD操作
 */
@Dao
interface PlayHistoryDao {

    /**
     * 获取所有播放历史记录
     * @return 播放历史列表
     */
    @Query("SELECT * FROM playHistory")
    fun getAll(): ArrayList<PlayHistoryData?>

    /**
     * 根据媒体名称查找播放历史（按日期降序排列）
     * @param mediaName 媒体名称
     * @return 匹配该媒体名称的播放历史记录列表
     */
    @Query("SELECT * FROM playHistory WHERE mediaName = :mediaName order by date desc")
    fun findHistoryByName(mediaName: String): ArrayList<PlayHistoryData?>

    /**
     * 根据媒体类型查找播放历史（按日期降序排列）
     * @param mediaType 媒体类型
     * @return 匹配该媒体类型的播放历史记录列表
     */
    @Query("SELECT * FROM playHistory WHERE mediaType = :mediaType order by date desc")
    fun findHistoryByType(mediaType: String): ArrayList<PlayHistoryData?>

    /**
     * 根据文件路径查找播放历史
     * @param filePath 文件路径
     * @return 匹配该文件路径的播放历史记录，若未找到则返回null
     */
    @Query("SELECT * FROM playHistory WHERE filePath = :filePath LIMIT 1")
    fun findHistoryByPath(filePath: String): PlayHistoryData?

    /**
     * 插入单条播放历史记录
     * @param playHistoryData 要插入的播放历史数据
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHistory(playHistoryData: PlayHistoryData)

    /**
     * 更新单条播放历史记录
     * @param playHistoryData 要更新的播放历史数据
     */
    @Update
    fun updateHistory(playHistoryData: PlayHistoryData)

    /**
     * 删除单条播放历史记录
     * @param playHistoryData 要删除的播放历史数据
     */
    @Delete
    fun deleteHistory(playHistoryData: PlayHistoryData)

    /**
     * 插入多条播放历史记录
     * @param playHistoryData 要插入的播放历史数据列表
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHistory(playHistoryData: List<PlayHistoryData>)

    /**
     * 更新多条播放历史记录
     * @param playHistoryData 要更新的播放历史数据列表
     */
    @Update
    fun updateHistory(playHistoryData: List<PlayHistoryData>)

    /**
     * 删除多条播放历史记录
     * @param playHistoryData 要删除的播放历史数据列表
     */
    @Delete
    fun deleteHistory(playHistoryData: List<PlayHistoryData>)

    /**
     * 根据媒体类型获取LiveData格式的播放历史列表
     * @param mediaType 媒体类型
     * @return LiveData包装的播放历史记录列表
     */
    @Query("select * from playHistory where mediaType = :mediaType")
    fun getAllLive(mediaType: String): RoomTrackingLiveData<List<PlayHistoryData?>>

    /**
     * 获取所有播放历史的LiveData
     * @return LiveData包装的所有播放历史记录列表
     */
    @Query("select * from playHistory")
    fun getAllLive(): RoomTrackingLiveData<List<PlayHistoryData?>>
}
