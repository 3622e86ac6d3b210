package com.pelnolor.afusekt.dao

import androidx.lifecycle.LiveData
import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.pelnolor.afusekt.bean.TvAllData
import com.pelnolor.afusekt.bean.TvCheckData
import com.pelnolor.afusekt.bean.TvTimeData
import com.pelnolor.afusekt.bean.VideoCheckData
import com.pelnolor.afusekt.liveData.TvData

/**
 * 电视剧数据访问接口 提供电视剧相关的数据库操作方法
 * 表 TvData：名称为 tvName，标题为 fileName，季为 tvSeason，集为 tvEpisode，类型为 sourceType，
 * 文件夹为 path 前缀，标签为 genreIds。
 */
@Dao
interface TvDataDao {

    /**
     * 获取所有电视剧列表
     * @return 按日期降序排列的电视剧列表
     */
    @Query("SELECT * FROM TvData order by date desc")
    fun tvItemList(): ArrayList<TvData?>

    /**
     * 获取所有电视剧ID列表
     * @return 所有电视剧ID的列表
     */
    @Query("SELECT id FROM TvData")
    fun tvIdList(): ArrayList<Int>

    /**
     * 根据名称查找电视剧列表
     * @param name 电视剧名称
     * @return 匹配名称的电视剧列表
     */
    @Query("SELECT * FROM TvData WHERE tvName = :name")
    fun tvListByName(name: String): ArrayList<TvData?>

    /**
     * 根据季节、集数和名称查找电视剧
     * @param season 季节号
     * @param chapter 集数
     * @param name 电视剧名称
     * @return 匹配条件的电视剧
     */
    @Query("SELECT * FROM TvData WHERE tvSeason = :season AND tvEpisode = :chapter AND tvName = :name LIMIT 1")
    fun findTvBySeasonAndChapter(season: Int, chapter: Int, name: String): TvData?

    /**
     * 根据名称和类型查找电视剧列表
     * @param name 电视剧名称
     * @param type 电视剧类型
     * @return 匹配条件的电视剧列表
     */
    @Query("SELECT * FROM TvData WHERE tvName = :name and sourceType = :type")
    fun tvListByNameAndType(name: String, type: String): ArrayList<TvData?>

    /**
     * 根据路径查找电视剧
     * @param path 电视剧路径
     * @return 对应路径的电视剧列表
     */
    @Query("SELECT * FROM TvData WHERE path = :path")
    fun tvListByPath(path: String): ArrayList<TvData?>

    /**
     * 根据文件夹查找电视剧
     * @param folder 文件夹名称
     * @return 位于该文件夹下的电视剧列表
     */
    @Query("SELECT * FROM TvData WHERE path LIKE :folder || '%'")
    fun tvDataByFolder(folder: String): ArrayList<TvData>

    /**
     * 插入单部电视剧
     * @param tvData 电视剧数据对象
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTv(tvData: TvData)

    /**
     * 更新单部电视剧
     * @param tvData 电视剧数据对象
     */
    @Update
    fun updateTv(tvData: TvData)

    /**
     * 删除单部电视剧
     * @param tvData 电视剧数据对象
     */
    @Delete
    fun deleteTv(tvData: TvData)

    /**
     * 删除多部电视剧
     * @param tvData 电视剧数据列表
     */
    @Delete
    fun deleteTv(tvData: ArrayList<TvData>)

    /**
     * 批量插入电视剧数据
     * @param tvDataList 电视剧数据列表
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTv(tvDataList: List<TvData?>)

    /**
     * 批量更新电视剧数据
     * @param tvDataList 电视剧数据列表
     */
    @Update
    fun updateTv(tvDataList: List<TvData?>)

    /**
     * 根据标签查找电视剧
     * @param tags 标签
     * @return 包含指定标签的电视剧列表
     */
    @Query("SELECT * FROM TvData WHERE genreIds like :tags")
    fun tvListByTag(tags: String): ArrayList<TvData?>

    /**
     * 根据关键词搜索电视剧
     * @param key 搜索关键词
     * @return 匹配关键词的电视剧列表
     */
    @Query("SELECT * FROM TvData WHERE tvName like :key or fileName like :key or path like :key or genreIds like :key")
    fun tvListByKey(key: String): ArrayList<TvData?>

    /**
     * 分页搜索电视剧
     * @param start 分页起始位置
     * @param end 分页结束位置
     * @param key 搜索关键词
     * @return 分页后的电视剧列表
     */
    @Query("SELECT * FROM TvData WHERE tvName like :key or fileName like :key or path like :key or genreIds like :key LIMIT (:end - :start) OFFSET :start")
    fun tvListByKey(start: Int, end: Int, key: String): ArrayList<TvData?>

    /**
     * 查询所有电视剧类型
     * @return 所有电视剧类型的列表
     */
    @Query("SELECT sourceType FROM TvData")
    fun tvTypes(): ArrayList<String>

    /**
     * 查询指定类型的电视剧列表
     * @param postType 电视剧类型
     * @return 该类型的电视剧列表
     */
    @Query("select * from TvData where sourceType = :postType")
    fun postList(postType: String): ArrayList<TvData?>

    /**
     * 查询指定路径下的电视剧时间数据
     * @param path 电视剧路径
     * @return 电视剧时间数据
     */
    @Query("SELECT backdropPath, firstAirDate FROM TvData WHERE path = :path")
    fun tvTimeList(path: String): TvTimeData?

    /**
     * 查询电视剧检查数据
     * @param path 电视剧路径
     * @param name 电视剧名称
     * @return 电视剧检查数据
     */
    @Query("SELECT tvID, tvName, genreIds, posterPath, backdropPath FROM TvData WHERE path = :path and tvName = :name")
    fun tvCheckList(path: String, name: String): TvCheckData

    /**
     * 查询指定路径下的电视剧检查数据
     * @param path 电视剧路径
     * @return 电视剧检查数据
     */
    @Query("SELECT id, sourceFiles, path FROM TvData WHERE path = :path")
    fun tvCheckList(path: String): VideoCheckData


    /**
     * 获取所有电视剧（LiveData形式）
     * @return 响应式电视剧列表
     */
    @Query("SELECT * FROM TvData")
    fun getAllLive(): LiveData<List<TvData?>>

    /**
     * 获取电视剧总数
     * @return 电视剧总数量
     */
    @Query("SELECT COUNT(id) FROM TvData")
    fun videoCount(): Int

    /**
     * 查询电视剧总数（LiveData形式）
     * @return 响应式的电视剧总数
     */
    @Query("SELECT COUNT(id) FROM TvData")
    fun videoCountLiveData(): LiveData<Int>

    /**
     * 根据ID查找电视剧
     * @param id 电视剧ID
     * @return 对应ID的电视剧数据
     */
    @Query("SELECT * FROM TvData WHERE id = :id LIMIT 1")
    fun findTvById(id: Int): TvData?

    /**
     * 根据名称查找电视剧
     * @param name 电视剧名称
     * @return 匹配名称的电视剧数据
     */
    @Query("SELECT * FROM TvData WHERE tvName = :name LIMIT 1")
    fun findTvByName(name: String): TvData?

    /**
     * 根据路径查找电视剧
     * @param path 电视剧路径
     * @return 对应路径的电视剧数据
     */
    @Query("SELECT * FROM TvData WHERE path = :path LIMIT 1")
    fun findTvByPath(path: String): TvData?

    /**
     * 根据标题关键词搜索电视剧
     * @param title 标题搜索关键词
     * @return 标题包含关键词的电视剧列表
     */
    @Query("SELECT * FROM TvData where fileName like :title")
    fun tvListByTitle(title: String): ArrayList<TvData?>

    /**
     * 根据标题关键词搜索电视剧名称
     * @param title 标题搜索关键词
     * @return 标题包含关键词的电视剧名称列表
     */
    @Query("SELECT tvName FROM TvData where fileName like :title")
    fun tvListNameByTitle(title: String): ArrayList<String>

    /**
     * 根据季节、集数和名称查找电视剧列表
     * @param season 季节号
     * @param chapter 集数
     * @param name 电视剧名称
     * @return 匹配条件的电视剧列表
     */
    @Query("SELECT * FROM TvData WHERE tvSeason = :season AND tvEpisode = :chapter AND tvName = :name")
    fun tvListBySeasonAndChapter(season: Int, chapter: Int, name: String): ArrayList<TvData?>

    /**
     * 根据季节和名称查找电视剧列表
     * @param season 季节号
     * @param name 电视剧名称
     * @return 按集数排列的电视剧列表
     */
    @Query("SELECT * FROM TvData WHERE tvSeason = :season AND tvName = :name ORDER BY tvEpisode")
    fun tvListBySeason(season: Int, name: String): ArrayList<TvData?>

    /**
     * 根据季节和名称查找集数列表
     * @param season 季节号
     * @param name 电视剧名称
     * @return 集数列表
     */
    @Query("SELECT tvEpisode FROM TvData WHERE tvSeason = :season AND tvName = :name")
    fun chapterListBySeason(season: Int, name: String): ArrayList<Int>

    /**
     * 根据季节和名称查找电视剧列表（LiveData形式）
     * @param season 季节号
     * @param name 电视剧名称
     * @return 响应式电视剧列表
     */
    @Query("SELECT * FROM TvData WHERE tvSeason = :season AND tvName = :name ORDER BY tvEpisode")
    fun tvListBySeasonLive(season: Int, name: String): LiveData<List<TvData?>>

    /**
     * 根据季节和名称查询集数总数（LiveData形式）
     * @param season 季节号
     * @param name 电视剧名称
     * @return 响应式的集数总数
     */
    @Query("SELECT COUNT(id) FROM TvData WHERE tvSeason = :season AND tvName = :name")
    fun tvCountBySeasonLive(season: Int, name: String): LiveData<Int>

    /**
     * 按日期降序分页查询电视剧
     * @return 分页数据源
     */
    @Query("SELECT * FROM TvData ORDER BY date DESC")
    fun pagingTvByDateDesc(): PagingSource<Int, TvData>

    /**
     * 按日期升序分页查询电视剧
     * @return 分页数据源
     */
    @Query("SELECT * FROM TvData ORDER BY date")
    fun pagingTvByDate(): PagingSource<Int, TvData>

    /**
     * 按名称升序分页查询电视剧
     * @return 分页数据源
     */
    @Query("SELECT * FROM TvData ORDER BY tvName")
    fun pagingTvByName(): PagingSource<Int, TvData>

    /**
     * 按名称降序分页查询电视剧
     * @return 分页数据源
     */
    @Query("SELECT * FROM TvData ORDER BY tvName DESC")
    fun pagingTvByNameDesc(): PagingSource<Int, TvData>

    /**
     * 根据类型（genre ID）查找一部电视剧的背景图与首播日期
     * @param genreId 类型 ID
     * @return 电视剧时间数据
     */
    @Query("SELECT backdropPath, firstAirDate FROM TvData WHERE genreIds LIKE '%' || :genreId || '%' LIMIT 1")
    fun tvTimeByGenre(genreId: String): TvTimeData?

    /**
     * 获取所有电视剧的背景图与首播日期
     * @return 电视剧时间数据列表
     */
    @Query("SELECT backdropPath, firstAirDate FROM TvData")
    fun allTvTimes(): List<TvTimeData>

    /**
     * 根据 tvID 查找电视剧的所有剧集
     * @param tvId 电视剧 tvID
     * @return 该电视剧的剧集列表
     */
    @Query("SELECT * FROM TvData WHERE tvID = :tvId")
    fun tvListByTvId(tvId: String): ArrayList<TvData>

    /**
     * 根据文件名查找电视剧的所有剧集
     * @param fileName 文件名
     * @return 文件名相同的剧集列表
     */
    @Query("SELECT * FROM TvData WHERE fileName = :fileName")
    fun tvListByFileName(fileName: String): ArrayList<TvData>

    /**
     * 根据视频源 ID 查找电视剧
     * @param sourceId 视频源 ID
     * @return 该视频源的电视剧列表
     */
    @Query("SELECT * FROM TvData WHERE sourceId = :sourceId")
    fun getBySourceId(sourceId: String): ArrayList<TvData>

    /**
     * 根据季、集和 tvID 查找剧集
     */
    @Query("SELECT * FROM TvData WHERE tvSeason = :season AND tvEpisode = :episode AND tvID = :tvId")
    fun pagedTvByRange(season: Int, episode: Int, tvId: String): ArrayList<TvData>

    /**
     * 根据源文件名查找剧集的检查数据
     * @param sourceFiles 源文件名
     * @return 剧集检查数据，若未找到则返回null
     */
    @Query("SELECT id, sourceFiles, path FROM TvData WHERE sourceFiles = :sourceFiles LIMIT 1")
    fun findVideoCheck(sourceFiles: String): VideoCheckData?

    /**
     * 根据清理后的剧名（fileName）与年份查找电视剧信息
     * @param tvName 清理后的剧名
     * @param year 年份
     * @return 电视剧检查数据，若未找到则返回null
     */
    @Query("SELECT tvID, tvName, genreIds, posterPath, backdropPath FROM TvData WHERE fileName = :tvName AND videoYear = :year LIMIT 1")
    fun findTvCheck(tvName: String, year: String): TvCheckData?

    /**
     * 根据播放历史的键（源文件名）查找剧集
     * @param key 播放历史 ID
     * @return 对应的剧集，若未找到则返回null
     */
    @Query("SELECT * FROM TvData WHERE sourceFiles = :key LIMIT 1")
    fun findByHistoryKey(key: String): TvData?

    /**
     * 首页剧集行：已匹配且可见的剧集，每部剧只取一条
     * @return 按日期降序排列的剧集列表
     */
    @Query("SELECT * FROM TvData WHERE tvID != '' AND show = 1 GROUP BY tvID ORDER BY date DESC")
    fun allTv(): LiveData<List<TvData>>

    /**
     * 电视剧列表（同一剧只取一条），按名称升序分页
     * @return 分页数据源
     */
    @Query("SELECT id, tvID, firstAirDate, posterPath, tvName, voteAverage, see, finish FROM TvData WHERE tvID != '' AND show = 1 GROUP BY tvID ORDER BY tvName")
    fun pagedShowsByName(): PagingSource<Int, TvAllData>

    /**
     * 电视剧列表（同一剧只取一条），按日期降序分页
     * @return 分页数据源
     */
    @Query("SELECT id, tvID, firstAirDate, posterPath, tvName, voteAverage, see, finish FROM TvData WHERE tvID != '' AND show = 1 GROUP BY tvID ORDER BY date DESC")
    fun pagedShowsByTime(): PagingSource<Int, TvAllData>

    /**
     * 电视剧列表（同一剧只取一条），按评分降序分页
     * @return 分页数据源
     */
    @Query("SELECT id, tvID, firstAirDate, posterPath, tvName, voteAverage, see, finish FROM TvData WHERE tvID != '' AND show = 1 GROUP BY tvID ORDER BY voteAverage DESC")
    fun pagedShowsByRating(): PagingSource<Int, TvAllData>

    /**
     * 已收藏的电视剧（同一剧只取一条），按日期降序分页
     * @return 分页数据源
     */
    @Query("SELECT id, tvID, firstAirDate, posterPath, tvName, voteAverage, see, finish FROM TvData WHERE tvID != '' AND show = 1 AND collection = 1 GROUP BY tvID ORDER BY date DESC")
    fun pagedShowsByFavorite(): PagingSource<Int, TvAllData>

    /**
     * 根据季和 tvID 查找该季的剧集（LiveData形式）
     * @param season 季号
     * @param tvId 电视剧 tvID
     * @return 按集排序的响应式剧集列表
     */
    @Query("SELECT * FROM TvData WHERE tvSeason = :season AND tvID = :tvId ORDER BY tvEpisode")
    fun findSeasonByTmdbId(season: Int, tvId: String): LiveData<List<TvData>>

    /**
     * 详情页推荐：当前剧以外已匹配且可见的剧集，每部剧只取一条
     * @param tvId 当前剧的 tvID
     * @param tvName 当前剧的名称
     * @return 按日期降序排列的剧集列表
     */
    @Query("SELECT * FROM TvData WHERE tvID != '' AND tvID != :tvId AND tvName != :tvName AND show = 1 GROUP BY tvID ORDER BY date DESC")
    fun findRecommend(tvId: String, tvName: String): List<TvData>

    /**
     * 一部已匹配电视剧的分季，每季取一条
     * @param tvId 电视剧 tvID
     * @return 按季排序的剧集列表
     */
    @Query("SELECT * FROM TvData WHERE tvID = :tvId GROUP BY tvSeason ORDER BY tvSeason")
    fun findSeasonsByTvId(tvId: String): List<TvData>

    /**
     * 未匹配电视剧按文件名（清理后的剧名）分季，每季取一条
     * @param fileName 文件名
     * @return 按季排序的剧集列表
     */
    @Query("SELECT * FROM TvData WHERE fileName = :fileName GROUP BY tvSeason ORDER BY tvSeason")
    fun findSeasonsByFileName(fileName: String): List<TvData>
}
