package com.pelnolor.afusekt.dao

import androidx.lifecycle.LiveData
import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.pelnolor.afusekt.bean.MovieAllData
import com.pelnolor.afusekt.bean.MovieTimeData
import com.pelnolor.afusekt.bean.VideoCheckData
import com.pelnolor.afusekt.liveData.MovieData

/**
 * 电影数据访问接口 提供电影相关的数据库操作方法
 * 表 MovieData：名称为 videoName，类型为 sourceType，文件夹为 path 前缀，标签为 categories。
 */
@Dao
interface MovieDataDao {

    /**
     * 获取所有电影列表
     * @return 按日期降序排列的电影列表
     */
    @Query("SELECT * FROM MovieData order by date desc")
    fun movieItemList(): ArrayList<MovieData?>

    /**
     * 获取所有电影ID列表
     * @return 所有电影ID的列表
     */
    @Query("SELECT id FROM movie_data")
    fun movieIdList(): ArrayList<Int>

    /**
     * 根据ID查找电影
     * @param id 电影ID
     * @return 对应ID的电影数据
     */
    @Query("SELECT * FROM movie_data WHERE id = :id LIMIT 1")
    fun findMovieById(id: Int): MovieData?

    /**
     * 根据名称查找电影
     * @param name 电影名称
     * @return 匹配名称的电影数据
     */
    @Query("SELECT * FROM movie_data WHERE name = :name LIMIT 1")
    fun findMovieByName(name: String): MovieData?

    /**
     * 根据路径查找电影
     * @param path 电影文件路径
     * @return 对应路径的电影数据
     */
    @Query("SELECT * FROM movie_data WHERE path = :path LIMIT 1")
    fun findMovieByPath(path: String): MovieData?

    /**
     * 根据名称查找电影列表
     * @param name 电影名称
     * @return 匹配名称的电影列表
     */
    @Query("SELECT * FROM movie_data WHERE name = :name")
    fun movieListByName(name: String): ArrayList<MovieData?>

    /**
     * 根据名称和类型查找电影列表
     * @param name 电影名称
     * @param type 电影类型
     * @return 匹配条件的电影列表
     */
    @Query("SELECT * FROM movie_data WHERE name = :name and type = :type")
    fun movieListByNameAndType(name: String, type: String): ArrayList<MovieData?>

    /**
     * 根据类型查找电影列表
     * @param type 电影类型
     * @return 匹配类型的电影列表
     */
    @Query("SELECT * FROM MovieData WHERE sourceType = :type")
    fun movieListByType(type: String): ArrayList<MovieData?>

    /**
     * 根据文件夹查找电影列表
     * @param folder 文件夹路径
     * @return 该文件夹下的电影列表
     */
    @Query("SELECT * FROM MovieData WHERE path LIKE :folder || '%'")
    fun movieListByFolder(folder: String): ArrayList<MovieData?>

    /**
     * 插入单部电影
     * @param movieData 电影数据对象
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMovie(movieData: MovieData)

    /**
     * 更新单部电影
     * @param movieData 电影数据对象
     */
    @Update
    fun updateMovie(movieData: MovieData)

    /**
     * 删除单部电影
     * @param movieData 电影数据对象
     */
    @Delete
    fun deleteMovie(movieData: MovieData)

    /**
     * 删除多部电影
     * @param movieData 电影数据列表
     */
    @Delete
    fun deleteMovie(movieData: ArrayList<MovieData>)

    /**
     * 插入多部电影
     * @param movieDataList 电影数据列表
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMovie(movieDataList: List<MovieData>)

    /**
     * 更新多部电影
     * @param movieDataList 电影数据列表
     */
    @Update
    fun updateMovie(movieDataList: List<MovieData?>)

    /**
     * 根据标签查找电影
     * @param tags 标签字符串
     * @return 包含指定标签的电影列表
     */
    @Query("SELECT * FROM MovieData WHERE categories like :tags")
    fun movieListByTag(tags: String): ArrayList<MovieData?>

    /**
     * 根据关键词搜索电影
     * @param key 搜索关键词
     * @return 匹配关键词的电影列表
     */
    @Query("SELECT * FROM MovieData WHERE videoName like :key or fileName like :key or path like :key or categories like :key")
    fun movieListByKey(key: String): ArrayList<MovieData?>

    /**
     * 按日期降序分页查询电影
     * @return 分页数据源
     */
    @Query("SELECT * FROM movie_data ORDER BY date DESC")
    fun pagingMovieByDateDesc(): PagingSource<Int, MovieData>

    /**
     * 按日期升序分页查询电影
     * @return 分页数据源
     */
    @Query("SELECT * FROM movie_data ORDER BY date")
    fun pagingMovieByDate(): PagingSource<Int, MovieData>

    /**
     * 按名称升序分页查询电影
     * @return 分页数据源
     */
    @Query("SELECT * FROM movie_data ORDER BY name")
    fun pagingMovieByName(): PagingSource<Int, MovieData>

    /**
     * 按名称降序分页查询电影
     * @return 分页数据源
     */
    @Query("SELECT * FROM movie_data ORDER BY name DESC")
    fun pagingMovieByNameDesc(): PagingSource<Int, MovieData>

    /**
     * 按时长升序分页查询电影
     * @return 分页数据源
     */
    @Query("SELECT * FROM movie_data ORDER BY timeLength")
    fun pagingMovieByTimeLength(): PagingSource<Int, MovieData>

    /**
     * 按时长降序分页查询电影
     * @return 分页数据源
     */
    @Query("SELECT * FROM movie_data ORDER BY timeLength DESC")
    fun pagingMovieByTimeLengthDesc(): PagingSource<Int, MovieData>

    /**
     * 按文件大小升序分页查询电影
     * @return 分页数据源
     */
    @Query("SELECT * FROM movie_data ORDER BY fileSize")
    fun pagingMovieByFileSize(): PagingSource<Int, MovieData>

    /**
     * 按文件大小降序分页查询电影
     * @return 分页数据源
     */
    @Query("SELECT * FROM movie_data ORDER BY fileSize DESC")
    fun pagingMovieByFileSizeDesc(): PagingSource<Int, MovieData>


    /**
     * 获取所有电影类型
     * @return 所有电影类型的列表
     */
    @Query("SELECT type FROM movie_data")
    fun allMovieTypes(): ArrayList<String>

    /**
     * 根据ID范围查找电影列表
     * @param minId 最小ID
     * @param maxId 最大ID
     * @return ID范围内的电影列表
     */
    @Query("SELECT * FROM movie_data WHERE id > :minId AND id <= :maxId")
    fun movieListByIdBetween(minId: Int, maxId: Int): ArrayList<MovieData>

    /**
     * 根据路径查找电影时间数据
     * @param path 电影文件路径
     * @return 电影时间数据
     */
    @Query("SELECT time FROM movie_data WHERE path = :path")
    fun movieTimeByPath(path: String): MovieTimeData?

    /**
     * 根据路径查找电影检查数据
     * @param path 电影文件路径
     * @return 电影检查数据
     */
    @Query("SELECT episodesCount, path, type, fileSize, timeLength, lastChildCount FROM movie_data WHERE path = :path")
    fun movieCheckByPath(path: String): VideoCheckData?

    /**
     * 获取所有电影的LiveData
     * @return 轨迹追踪的电影数据列表
     */
    @Query("SELECT * FROM movie_data")
    fun getAll(): LiveData<List<MovieData?>>

    /**
     * 获取电影列表的LiveData
     * @return 轨迹追踪的电影数据列表
     */
    @Query("SELECT * FROM movie_data order by date desc")
    fun movieItemListLive(): LiveData<List<MovieData?>>

    /**
     * 获取电影数量
     * @return 电影总数
     */
    @Query("SELECT COUNT(id) FROM movie_data")
    fun movieCount(): Int

    /**
     * 获取电影数量的LiveData
     * @return 轨迹追踪的电影总数
     */
    @Query("SELECT COUNT(id) FROM movie_data")
    fun movieCountLiveData(): LiveData<Int>

    /**
     * 根据类型（genre ID）查找一部电影的背景图与上映日期
     * @param genreId 类型 ID
     * @return 电影时间数据
     */
    @Query("SELECT backdropPath, releaseDate FROM MovieData WHERE categories LIKE '%' || :genreId || '%' LIMIT 1")
    fun movieTimeByGenre(genreId: String): MovieTimeData?

    /**
     * 获取所有电影的背景图与上映日期
     * @return 电影时间数据列表
     */
    @Query("SELECT backdropPath, releaseDate FROM MovieData")
    fun allMovieTimes(): List<MovieTimeData>

    /**
     * 根据视频源 ID 查找电影
     * @param sourceId 视频源 ID
     * @return 该视频源的电影列表
     */
    @Query("SELECT * FROM MovieData WHERE sourceId = :sourceId")
    fun getBySourceId(sourceId: String): ArrayList<MovieData>

    /**
     * 根据 videoId 查找同一部电影的所有文件
     * @param videoId 视频 ID
     * @return 该 videoId 的电影列表
     */
    @Query("SELECT * FROM MovieData WHERE videoId = :videoId")
    fun getMoviesByVideoId(videoId: String): ArrayList<MovieData>

    /**
     * 某合集的所有电影
     * @param collectionId 合集 ID
     * @return 该合集的电影列表
     */
    @Query("SELECT * FROM MovieData WHERE collectionId = :collectionId")
    fun getMoviesByCollectionId(collectionId: String): ArrayList<MovieData>

    /**
     * 按 ID 顺序分页读取电影
     * @param offset 跳过的行数
     * @param limit 本页行数
     * @return 本页的电影列表
     */
    @Query("SELECT * FROM MovieData ORDER BY id LIMIT :limit OFFSET :offset")
    fun getPage(offset: Int, limit: Int): List<MovieData>

    /**
     * 根据源文件名查找电影的检查数据
     * @param sourceFiles 源文件名
     * @return 电影检查数据，若未找到则返回null
     */
    @Query("SELECT id, sourceFiles, path FROM MovieData WHERE sourceFiles = :sourceFiles LIMIT 1")
    fun findVideoCheck(sourceFiles: String): VideoCheckData?

    /**
     * 根据播放历史的键（源文件名）查找电影
     * @param key 播放历史 ID
     * @return 对应的电影，若未找到则返回null
     */
    @Query("SELECT * FROM MovieData WHERE sourceFiles = :key LIMIT 1")
    fun findByHistoryKey(key: String): MovieData?

    /**
     * 首页电影行：已匹配且可见的电影，同一电影只取一条
     * @return 按日期降序排列的电影列表
     */
    @Query("SELECT * FROM MovieData WHERE videoId != '' AND show = 1 GROUP BY videoId ORDER BY date DESC")
    fun filteredMovies(): LiveData<List<MovieData>>

    /**
     * 电影列表（同一合集只取一条），按名称升序分页
     * @return 分页数据源
     */
    @Query("SELECT id, videoId, fileName, voteAverage, releaseDate, videoName, posterPath, collectionId, collectionPosterPath, collectionName, see, finish FROM MovieData WHERE videoId != '' AND show = 1 GROUP BY collectionId ORDER BY videoName")
    fun pagedMoviesByName(): PagingSource<Int, MovieAllData>

    /**
     * 电影列表（同一合集只取一条），按日期降序分页
     * @return 分页数据源
     */
    @Query("SELECT id, videoId, fileName, voteAverage, releaseDate, videoName, posterPath, collectionId, collectionPosterPath, collectionName, see, finish FROM MovieData WHERE videoId != '' AND show = 1 GROUP BY collectionId ORDER BY date DESC")
    fun pagedMoviesByTime(): PagingSource<Int, MovieAllData>

    /**
     * 电影列表（同一合集只取一条），按评分降序分页
     * @return 分页数据源
     */
    @Query("SELECT id, videoId, fileName, voteAverage, releaseDate, videoName, posterPath, collectionId, collectionPosterPath, collectionName, see, finish FROM MovieData WHERE videoId != '' AND show = 1 GROUP BY collectionId ORDER BY voteAverage DESC")
    fun pagedMoviesByRating(): PagingSource<Int, MovieAllData>

    /**
     * 已收藏的电影（同一合集只取一条），按日期降序分页
     * @return 分页数据源
     */
    @Query("SELECT id, videoId, fileName, voteAverage, releaseDate, videoName, posterPath, collectionId, collectionPosterPath, collectionName, see, finish FROM MovieData WHERE videoId != '' AND show = 1 AND collection = 1 GROUP BY collectionId ORDER BY date DESC")
    fun pagedMoviesByFavorite(): PagingSource<Int, MovieAllData>

    /**
     * 电影列表（同一电影只取一条），按名称升序分页
     * @return 分页数据源
     */
    @Query("SELECT id, videoId, fileName, voteAverage, releaseDate, videoName, posterPath, collectionId, collectionPosterPath, collectionName, see, finish FROM MovieData WHERE videoId != '' AND show = 1 GROUP BY videoId ORDER BY videoName")
    fun allMoviesByName(): PagingSource<Int, MovieAllData>

    /**
     * 电影列表（同一电影只取一条），按日期降序分页
     * @return 分页数据源
     */
    @Query("SELECT id, videoId, fileName, voteAverage, releaseDate, videoName, posterPath, collectionId, collectionPosterPath, collectionName, see, finish FROM MovieData WHERE videoId != '' AND show = 1 GROUP BY videoId ORDER BY date DESC")
    fun allMoviesByTime(): PagingSource<Int, MovieAllData>

    /**
     * 电影列表（同一电影只取一条），按评分降序分页
     * @return 分页数据源
     */
    @Query("SELECT id, videoId, fileName, voteAverage, releaseDate, videoName, posterPath, collectionId, collectionPosterPath, collectionName, see, finish FROM MovieData WHERE videoId != '' AND show = 1 GROUP BY videoId ORDER BY voteAverage DESC")
    fun allMoviesByRating(): PagingSource<Int, MovieAllData>

    /**
     * 已收藏的电影（同一电影只取一条），按日期降序分页
     * @return 分页数据源
     */
    @Query("SELECT id, videoId, fileName, voteAverage, releaseDate, videoName, posterPath, collectionId, collectionPosterPath, collectionName, see, finish FROM MovieData WHERE videoId != '' AND show = 1 AND collection = 1 GROUP BY videoId ORDER BY date DESC")
    fun allMoviesByFavorite(): PagingSource<Int, MovieAllData>

    /**
     * 详情页推荐：同类别下其他已匹配且可见的电影，同一电影只取一条
     * @param genreId 类别 id
     * @param videoId 当前电影的 videoId
     * @return 按日期降序排列的电影列表
     */
    @Query("SELECT * FROM MovieData WHERE categories LIKE '%' || :genreId || '%' AND videoId != '' AND videoId != :videoId AND show = 1 GROUP BY videoId ORDER BY date DESC")
    fun findRecommend(genreId: String, videoId: String): List<MovieData>

    /**
     * 详情页推荐：同一合集中的电影，同一电影只取一条
     * @param collectionId 合集 id
     * @return 按上映日期排列的电影列表
     */
    @Query("SELECT * FROM MovieData WHERE collectionId = :collectionId AND show = 1 GROUP BY videoId ORDER BY releaseDate")
    fun findRecommendByTag(collectionId: String): List<MovieData>

}
