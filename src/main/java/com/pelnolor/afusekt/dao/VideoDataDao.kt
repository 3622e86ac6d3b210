package com.pelnolor.afusekt.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.RoomTrackingLiveData
import com.pelnolor.afusekt.bean.MediaSummary
import com.pelnolor.afusekt.liveData.VideoData

/**
 * 视频数据访问接口 提供视频相关的数据库操作方法
 */
@Dao
interface VideoDataDao {

    /**
     * 统计视频总数
     * @return 视频总数量
     */
    @Query("select count(videoId) from video_data")
    fun videoCount(): Int

    /**
     * 按名称搜索视频
     * @param name 搜索关键词
     * @return 名称或路径匹配的视频列表
     */
    @Query("select * from video_data where name like :name or path like :name")
    fun searchVideos(name: String): ArrayList<VideoData?>

    /**
     * 分页查询视频
     * @param folderType 视频类型/文件夹类型
     * @param key 搜索关键词
     * @return 分页数据源
     */
    @Query("select * from video_data where folderType like :folderType and (name like :key or path like :key)")
    fun searchVideos(folderType: String,key:String): PagingSource<Int, VideoData>

    /**
     * 根据路径查找视频
     * @param path 视频路径
     * @return 路径匹配的视频列表
     */
    @Query("select * from video_data where path = :path")
    fun getVideoListByPath(path: String): ArrayList<VideoData?>

    /**
     * 获取媒体汇总信息
     * @return 媒体汇总数据对象
     */
    @Query("SELECT * FROM video_data")
    fun getMediaSummary(): MediaSummary

    /**
     * 根据类型查询视频 ID 并按播放时间降序排序
     * @param type basestation 或者 video
     * @return 按播放时间降序排列的  视频 ID 列表
     */
    @Query("select videoId from video_data where folderType = :type order by watchTime desc")
    fun videoIdList(type: String): ArrayList<Int?>

    /**
     * 根据类型查找视频列表并按播放日期降序排序
     * @param type 视频类型
     * @return 按播放日期降序排列的视频列表
     */
    @Query("SELECT * FROM video_data WHERE folderType = :type ORDER BY watchTime DESC")
    fun videoListByType(type: String): ArrayList<VideoData?>

    /**
     * 获取所有视频的 LiveData
     * @return LiveData<List<VideoData>>
     */
    @Query("SELECT * FROM video_data")
    fun videoData(): RoomTrackingLiveData<List<VideoData?>>

    /**
     * 获取视频的数量
     * @return LiveData<Int>
     */
    @Query("SELECT COUNT(videoId) FROM video_data")
    fun videoCountLiveData(): RoomTrackingLiveData<Int>

    /**
     * 根据文件夹查找视频列表并按播放时间降序排序
     * @param folder 相对名称（即文件夹名）
     * @return 按播放时间降序排列的视频列表
     */
    @Query("SELECT * FROM video_data WHERE folder = :folder ORDER BY watchTime DESC")
    fun videoListByFolder(folder: String): ArrayList<VideoData?>

    /**
     * 根据文件夹分页查找视频并按播放时间降序排序
     * @param folder 相对名称（即文件夹名）
     * @return 按播放时间降序排列的分页数据源
     */
    @Query("SELECT * FROM video_data WHERE folder = :folder ORDER BY watchTime DESC")
    fun videoListByFolderPaging(folder: String): PagingSource<Int, VideoData>

    /**
     * 根据类型分页查找视频并按播放日期降序排序
     * @param type 视频类型
     * @return 按播放日期降序排列的分页数据源
     */
    @Query("SELECT * FROM video_data WHERE folderType = :type ORDER BY watchTime DESC")
    fun videoListByTypePaging(type: String): PagingSource<Int, VideoData>

    /**
     * 查询所有视频并按播放日期降序排序
     * @return 按播放时间降序排列的视频列表
     */
    @Query("SELECT * FROM video_data ORDER BY watchTime DESC")
    fun allVideoList(): PagingSource<Int, VideoData>

    /**
     * 根据类型模糊匹配分页查找视频并按播放时间降序排序
     * @param type 视频类型
     * @return 分页数据源
     */
    @Query("select * from video_data where (folderType like :type) ORDER BY watchTime DESC")
    fun videoDataListByType(type: String): PagingSource<Int, VideoData>

    /**
     * 查询所有视频并按名称排序
     * @return 按名称排列的分页数据源
     */
    @Query("SELECT * FROM video_data ORDER BY name")
    fun allVideoListByName(): PagingSource<Int, VideoData>

    /**
     * 获取所有文件夹的 LiveData
     * @return LiveData<List<String>>
     */
    @Query("SELECT DISTINCT folder FROM video_data")
    fun folderListLiveData(): RoomTrackingLiveData<List<String?>>

    /**
     * 统计文件夹数量
     * @return 文件夹总数
     */
    @Query("SELECT COUNT(DISTINCT folder) FROM video_data")
    fun folderCount(): Int

    /**
     * 统计指定类型的视频数量
     * @param type 视频类型
     * @return 该类型的视频数量
     */
    @Query("SELECT COUNT(videoId) FROM video_data WHERE folderType = :type")
    fun videoCountByType(type: String): Int

    /**
     * 根据类型获取视频列表的 LiveData
     * @param type 视频类型
     * @return 按播放时间降序排列的视频列表
     */
    @Query("SELECT * FROM video_data WHERE folderType = :type ORDER BY watchTime DESC")
    fun videoListByTypeLive(type: String): RoomTrackingLiveData<List<VideoData?>>

}
