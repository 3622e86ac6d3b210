package com.pelnolor.afusekt.dao

import androidx.lifecycle.LiveData
import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import com.pelnolor.afusekt.bean.MediaSummary
import com.pelnolor.afusekt.bean.MediaSummaryWithActor
import com.pelnolor.afusekt.bean.MediaSummaryWithVideoSource

/**
 * 视频数据访问接口 提供视频相关的数据库操作方法
 * 电视剧（TvData）与电影（MovieData）合并为同一种概要（MediaSummary）查询。
 */
@Dao
interface VideoDataDao {

    /**
     * 未识别（无 ID）的电视剧与电影，按日期降序分页
     * @return 分页数据源
     */
    @Query("""SELECT MIN(id) AS id, posterPath, sourceFiles, sourceType, backdropPath, see, voteAverage, finish, date, path, 1 AS isTv, tvName AS videoName, fileName, firstAirDate AS videoYear, tvID AS videoId FROM TvData WHERE tvID = '' GROUP BY fileName UNION ALL SELECT MIN(id) AS id, posterPath, sourceFiles, sourceType, backdropPath, see, voteAverage, finish, date, path, 0 AS isTv, videoName, fileName, releaseDate AS videoYear, videoId FROM MovieData WHERE videoId = '' GROUP BY fileName ORDER BY date DESC""")
    fun pagedVideos(): PagingSource<Int, MediaSummary>

    /**
     * 最近 15 条未识别（无 ID）的电视剧与电影（LiveData形式）
     * @return 响应式视频列表
     */
    @Query("""SELECT MIN(id) AS id, posterPath, sourceFiles, sourceType, backdropPath, see, voteAverage, finish, date, path, 1 AS isTv, tvName AS videoName, fileName, firstAirDate AS videoYear, tvID AS videoId FROM TvData WHERE tvID = '' GROUP BY fileName UNION ALL SELECT MIN(id) AS id, posterPath, sourceFiles, sourceType, backdropPath, see, voteAverage, finish, date, path, 0 AS isTv, videoName, fileName, releaseDate AS videoYear, videoId FROM MovieData WHERE videoId = '' GROUP BY fileName ORDER BY date DESC LIMIT 15""")
    fun liveVideos(): LiveData<List<MediaSummary>>

    /**
     * 按文件名或名称搜索电视剧与电影
     * @param keyword 搜索关键词
     * @return 匹配的视频列表
     */
    @Query("""SELECT * FROM ( SELECT id, tvID as videoId, sourceFiles, posterPath, sourceType, backdropPath, see, finish, voteAverage, date, path, 1 as isTv, tvName as videoName, fileName, firstAirDate as videoYear FROM TvData WHERE (fileName LIKE '%' || :keyword || '%' OR videoName LIKE '%' || :keyword || '%') ORDER by finish ASC ) AS sortedTvData GROUP BY videoId UNION ALL SELECT id, videoId, sourceFiles, posterPath, sourceType, backdropPath, see, finish, voteAverage, date, path, 0 as isTv, videoName, fileName, releaseDate as videoYear FROM MovieData WHERE (fileName LIKE '%' || :keyword || '%' OR videoName LIKE '%' || :keyword || '%') GROUP BY videoId""")
    fun videoListByKeyword(keyword: String): ArrayList<MediaSummary>

    /**
     * 按文件名或名称搜索电视剧
     * @param name1 搜索关键词
     * @return 匹配的电视剧列表
     */
    @Query("""SELECT * FROM ( SELECT id, tvID as videoId, sourceFiles, posterPath, sourceType, backdropPath, see, finish, voteAverage, date, path, 1 as isTv, tvName as videoName, fileName, firstAirDate as videoYear, collection FROM TvData WHERE (fileName LIKE '%' || :name1 || '%' OR videoName LIKE '%' || :name1 || '%') ORDER by finish ASC ) GROUP by videoId""")
    fun videoListByName(name1: String): ArrayList<MediaSummary>

    /**
     * 按文件名或名称搜索电影
     * @param name1 搜索关键词
     * @return 匹配的电影列表
     */
    @Query("""SELECT id, videoId,sourceFiles,posterPath,sourceType, backdropPath,see,finish,voteAverage,date,path,0 as isTv, videoName,fileName,releaseDate as videoYear FROM MovieData WHERE (fileName LIKE '%' || :name1 || '%' OR videoName LIKE '%' || :name1 || '%') GROUP by videoId""")
    fun videoListByPath(name1: String): ArrayList<MediaSummary>

    /**
     * 按类型（genre ID）分页查询电视剧与电影
     * @param type 类型 ID
     * @return 分页数据源
     */
    @Query("""SELECT id, videoId, sourceFiles, posterPath, sourceType, backdropPath, see, finish, voteAverage, date, path, isTv, videoName, fileName, videoYear FROM ( SELECT * FROM ( SELECT id, tvID as videoId, sourceFiles, posterPath, sourceType, backdropPath, see, finish, voteAverage, date, path, 1 as isTv, tvName as videoName, fileName, firstAirDate as videoYear FROM TvData WHERE genreIds LIKE '%' || :type || '%' AND show=1 ORDER by finish ASC ) AS sortedTvData GROUP BY videoId UNION ALL SELECT id, videoId, sourceFiles, posterPath, sourceType, backdropPath, see, finish, voteAverage, date, path, 0 as isTv, videoName, fileName, releaseDate as videoYear FROM MovieData WHERE categories LIKE '%' || :type || '%' AND show=1 GROUP BY videoId ) AS combinedData""")
    fun pagedVideosByType(type: String): PagingSource<Int, MediaSummary>

    /**
     * 包含指定演员的演员信息
     * @param type 演员
     * @return 演员 JSON 列表
     */
    @Query("""SELECT actor as videoYear FROM TvData WHERE actor LIKE '%' || :type || '%' GROUP by tvID UNION ALL SELECT actor FROM MovieData WHERE actor LIKE '%' || :type || '%' GROUP by videoId""")
    fun videoIdsByType(type: String): ArrayList<String>

    /**
     * 已识别的电视剧（按 tvID）与电影（按 videoId）总数
     * @return 视频总数
     */
    @Query("""SELECT SUM(count) FROM ( SELECT COUNT(*) AS count FROM ( SELECT tvId FROM TvData WHERE tvID !='' GROUP by tvID ) UNION ALL SELECT Count(*) AS count FROM MovieData WHERE videoId != '' GROUP by videoId )""")
    fun videoTotal(): Int

    /**
     * 某视频源的所有电视剧与电影，按日期降序
     * @param sourceId 视频源 ID
     * @return 视频列表
     */
    @Query("""SELECT * FROM ( SELECT id, sourceFiles, posterPath, sourceType, backdropPath, see, finish, voteAverage, date, path, isTv, videoName, fileName, videoYear, videoId FROM ( SELECT id, sourceFiles, posterPath, sourceType, backdropPath, see, finish, voteAverage, date, path, 1 AS isTv, tvName AS videoName, fileName, firstAirDate AS videoYear, tvID AS videoId FROM TvData WHERE sourceId =:sourceId ORDER BY finish ASC ) AS sortedTvData UNION ALL SELECT id, sourceFiles, posterPath, sourceType, backdropPath, see, finish, voteAverage, date, path, 0 AS isTv, videoName, fileName, releaseDate AS videoYear, videoId FROM MovieData WHERE sourceId =:sourceId ) AS combinedData ORDER BY date DESC""")
    fun videosInFolder(sourceId: String): ArrayList<MediaSummary>

    /**
     * 某视频源的电视剧（按 tvID）与电影数量
     * @param sourceId 视频源 ID
     * @return 视频数量
     */
    @Query("SELECT COUNT(videoId) FROM video_data WHERE folderType = :sourceId")
    fun videoCountByType(sourceId: String): Int

    /**
     * 指定演员 ID 出演的电视剧与电影分页
     * @param sourceId 演员 ID
     * @return 分页数据源
     */
    @Query("""SELECT id, posterPath,actor,sourceFiles,sourceType, backdropPath, see,voteAverage, finish,date,path, 1 as isTv,tvName as videoName,fileName,firstAirDate as videoYear FROM TvData WHERE (actor LIKE '%"id":' || :sourceId || ',%' OR actor LIKE '%"id":' || :sourceId || '}%') AND show=1 GROUP BY tvID UNION ALL SELECT id, posterPath, actor,sourceFiles,sourceType,backdropPath, see,voteAverage, finish,date,path, 0 as isTv,videoName,fileName,releaseDate as videoYear FROM MovieData WHERE (actor LIKE '%"id":' || :sourceId || ',%' OR actor LIKE '%"id":' || :sourceId || '}%') AND show=1 GROUP BY videoId""")
    fun pagedVideosInFolder(sourceId: String): PagingSource<Int, MediaSummaryWithActor>

    /**
     * 未识别（无 ID）的电视剧与电影数量
     * @return 视频数量
     */
    @Query("select count(videoId) from video_data")
    fun videoCount(): Int

    /**
     * 所有显示中的电视剧与电影，按日期降序分页
     * @return 分页数据源
     */
    @Query("""SELECT id, videoId, sourceFiles, posterPath, sourceType, backdropPath, see, finish, voteAverage, date, path, isTv, videoName, fileName, videoYear FROM ( SELECT * FROM ( SELECT id, tvID as videoId, sourceFiles, posterPath, sourceType, backdropPath, see, finish, voteAverage, date, path, 1 as isTv, tvName as videoName, fileName, firstAirDate as videoYear FROM TvData WHERE show=1 ORDER by finish ASC ) AS sortedTvData GROUP by videoId UNION ALL SELECT id, videoId, sourceFiles, posterPath, sourceType, backdropPath, see, finish, voteAverage, date, path, 0 as isTv, videoName, fileName, releaseDate as videoYear FROM MovieData WHERE show=1 GROUP by videoId ) AS combinedData ORDER BY date DESC""")
    fun pagedAllVideos(): PagingSource<Int, MediaSummary>

    /**
     * 最近 20 条已识别的电视剧与电影（LiveData形式）
     * @return 响应式视频列表
     */
    @Query("""SELECT * FROM ( SELECT id, sourceFiles, posterPath, sourceType, backdropPath, see, finish, voteAverage, date, path, isTv, videoName, fileName, videoYear, videoId FROM ( SELECT id, sourceFiles, posterPath, sourceType, backdropPath, see, finish, voteAverage, date, path, 1 AS isTv, tvName AS videoName, fileName, firstAirDate AS videoYear, tvID AS videoId FROM TvData WHERE tvID != '' AND show = 1 ORDER BY finish ASC ) AS sortedTvData GROUP BY videoId UNION ALL SELECT id, sourceFiles, posterPath, sourceType, backdropPath, see, finish, voteAverage, date, path, 0 AS isTv, videoName, fileName, releaseDate AS videoYear, videoId FROM MovieData WHERE videoId != '' AND show = 1 GROUP BY videoId ) AS combinedData ORDER BY date DESC LIMIT 20""")
    fun liveVideoCount(): LiveData<List<MediaSummary>>

    /**
     * 未识别（无 ID）的电视剧与电影数量（LiveData形式）
     * @return 响应式的视频数量
     */
    @Query("""SELECT SUM(count) FROM ( SELECT Count(*) AS count FROM TvData WHERE tvID = '' UNION ALL SELECT Count(*) AS count FROM MovieData WHERE videoId = '' )""")
    fun liveVideoList(): LiveData<Int?>

    /**
     * 某视频源的电视剧与电影分页，option 为“收藏”时只含收藏，为“时间”“名称”“评分”时按其排序
     * @param id 视频源 ID
     * @param option 筛选/排序选项
     * @return 分页数据源
     */
    @Query("""SELECT id, videoId, sourceFiles, posterPath, sourceType, backdropPath, see, finish, voteAverage, date, path, isTv, videoName, fileName, videoYear, collection FROM ( SELECT * FROM ( SELECT id, tvID as videoId, sourceFiles, posterPath, sourceType, backdropPath, see, finish, voteAverage, date, path, 1 as isTv, tvName as videoName, fileName, firstAirDate as videoYear, collection FROM TvData WHERE sourceId = :id AND show = 1 AND (:option != '收藏' OR collection = 1) ORDER by finish ASC ) AS sortedTvData GROUP BY videoId UNION ALL SELECT id, videoId, sourceFiles, posterPath, sourceType, backdropPath, see, finish, voteAverage, date, path, 0 as isTv, videoName, fileName, releaseDate as videoYear, collection FROM MovieData WHERE sourceId = :id AND show = 1 AND (:option != '收藏' OR collection = 1) GROUP BY videoId ) AS combinedData ORDER BY CASE WHEN :option = '时间' THEN date END DESC, CASE WHEN :option = '名称' THEN videoName END ASC, CASE WHEN :option = '评分' THEN voteAverage END DESC""")
    fun pagedVideosByPair(id: String, option: String): PagingSource<Int, MediaSummaryWithVideoSource>

    /**
     * 按年份（首播/上映日期）分页查询电视剧与电影
     * @param name 年份
     * @return 分页数据源
     */
    @Query("""SELECT * FROM ( SELECT id, tvID as videoId, sourceFiles, posterPath, sourceType, backdropPath, see, finish, voteAverage, date, path, 1 as isTv, tvName as videoName, fileName, firstAirDate as videoYear FROM TvData WHERE firstAirDate LIKE '%' || :name || '%' AND show=1 ORDER by finish ASC ) AS sortedTvData GROUP BY videoId UNION ALL SELECT id, videoId, sourceFiles, posterPath, sourceType, backdropPath, see, finish, voteAverage, date, path, 0 as isTv, videoName, fileName, releaseDate as videoYear FROM MovieData WHERE releaseDate LIKE '%' || :name || '%' AND show=1 GROUP BY videoId""")
    fun pagedVideosByName(name: String): PagingSource<Int, MediaSummary>

    /**
     * 某视频源最近 20 条电视剧与电影（LiveData形式）
     * @param id 视频源 ID
     * @return 响应式视频列表
     */
    @Query("""SELECT id, videoId, sourceFiles, posterPath, sourceType, backdropPath, see, finish, voteAverage, date, path, isTv, videoName, fileName, videoYear FROM ( SELECT * FROM ( SELECT id, tvID as videoId, sourceFiles, posterPath, sourceType, backdropPath, see, finish, voteAverage, date, path, 1 as isTv, tvName as videoName, fileName, firstAirDate as videoYear FROM TvData WHERE sourceId = :id AND show = 1 ORDER by finish ASC ) AS sortedTvData GROUP BY videoId UNION ALL SELECT id, videoId, sourceFiles, posterPath, sourceType, backdropPath, see, finish, voteAverage, date, path, 0 as isTv, videoName, fileName, releaseDate as videoYear FROM MovieData WHERE sourceId = :id AND show = 1 GROUP BY videoId ) AS combinedData ORDER BY date DESC limit 20""")
    fun liveVideosByType(id: String): LiveData<List<MediaSummary>>

    /**
     * 随机一条已识别的电视剧或电影
     * @return 视频概要，若无则返回null
     */
    @Query("""SELECT * FROM( SELECT id, posterPath, sourceFiles,sourceType, backdropPath, see, voteAverage, finish, date,path, 1 as isTv, tvName as videoName, fileName, firstAirDate as videoYear , tvID as videoId FROM TvData WHERE tvID != '' UNION ALL SELECT id, posterPath, sourceFiles,sourceType, backdropPath, see, voteAverage, finish, date,path, 0 as isTv, videoName, fileName, releaseDate as videoYear, videoId FROM MovieData WHERE videoId != '' ) ORDER BY RANDOM() LIMIT 1""")
    fun videoSummary(): MediaSummary?

}
