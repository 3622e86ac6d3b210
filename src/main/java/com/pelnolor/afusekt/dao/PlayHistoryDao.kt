package com.pelnolor.afusekt.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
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
     * 根据视频源查找播放历史
     * @param sourceId 视频源 ID
     * @return 该视频源的播放历史记录列表
     */
    @Query("SELECT * FROM PlayHistoryData WHERE sourceId=:sourceId")
    fun historyByName(sourceId: String): ArrayList<PlayHistoryData?>

    /**
     * 根据剧集的视频 ID 查找播放历史（按日期降序排列）
     * @param videoId 视频 ID
     * @return 该剧集的播放历史记录列表
     */
    @Query("SELECT * FROM PlayHistoryData WHERE type='tv' AND videoId=:videoId ORDER By date DESC")
    fun historyByType(videoId: String): ArrayList<PlayHistoryData?>

    /**
     * 根据 ID（文件路径）查找播放历史
     * @param id 播放历史 ID
     * @return 匹配该 ID 的播放历史记录，若未找到则返回null
     */
    @Query("SELECT * FROM PlayHistoryData WHERE id=:id")
    fun findHistoryByPath(id: String): PlayHistoryData?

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
    fun insertHistories(playHistoryData: List<PlayHistoryData>)

    /**
     * 更新多条播放历史记录
     * @param playHistoryData 要更新的播放历史数据列表
     */
    @Update
    fun updateHistories(playHistoryData: List<PlayHistoryData>)

    /**
     * 删除多条播放历史记录
     * @param playHistoryData 要删除的播放历史数据列表
     */
    @Delete
    fun deleteHistories(playHistoryData: List<PlayHistoryData>)

    /**
     * 根据 ID 获取LiveData格式的播放历史
     * @param id 播放历史 ID
     * @return LiveData包装的播放历史记录
     */
    @Query("SELECT * FROM PlayHistoryData WHERE id=:id")
    fun liveHistoryByType(id: String): LiveData<PlayHistoryData?>

    /**
     * 获取未看完且显示中的播放历史（每个视频一条，按日期降序）的LiveData
     * @return LiveData包装的播放历史记录列表
     */
    @Query("Select * from(SELECT * FROM(SELECT * FROM PlayHistoryData WHERE finish=0  AND show=1 ORDER By date DESC) GROUP BY videoId ) as sortData ORDER By date DESC")
    fun liveHistory(): LiveData<List<PlayHistoryData>>
}
