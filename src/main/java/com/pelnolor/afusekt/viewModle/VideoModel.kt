/*
 * Exposes paged database queries for the video library, one method per view: newly added, other,
 * by source, by category, by the year argument and by actor. Every method builds its own Pager
 * with the same settings and caches the flow in viewModelScope. Calling a method twice therefore
 * gives two separate pagers, each with its own cache.
 */
package com.pelnolor.afusekt.viewModle

import android.app.Activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.bean.MediaSummary
import com.pelnolor.afusekt.bean.MediaSummaryWithActor
import com.pelnolor.afusekt.bean.MediaSummaryWithVideoSource
import com.pelnolor.afusekt.tools.ActorFilteredPagingSource

import kotlinx.coroutines.flow.Flow

class VideoModel : ViewModel() {
    fun getNewAdd(activity: Activity): Flow<PagingData<MediaSummary>> {
        // These settings load 50 rows first and then 10 per page, fetching the next page once the
        // user is within 20 items of the loaded end; every method below repeats the same numbers.
        val pager = Pager(
            config = PagingConfig(
                pageSize = 10,          // 每页加载的数据量
                prefetchDistance = 20,  // 预取距离
                initialLoadSize = 50,    // 初始加载数量
                enablePlaceholders = true // 是否启用占位符
            ),
            pagingSourceFactory = {
                AppDatabase.getDatabase(activity).getVideoDataDao().pagedAllVideos()
            }
        )
        return pager.flow.cachedIn(viewModelScope)
    }
    fun getOther(activity: Activity): Flow<PagingData<MediaSummary>> {
        val pager = Pager(
            config = PagingConfig(
                pageSize = 10,          // 每页加载的数据量
                prefetchDistance = 20,  // 预取距离
                initialLoadSize = 50,    // 初始加载数量
                enablePlaceholders = true // 是否启用占位符
            ),
            pagingSourceFactory = {
                AppDatabase.getDatabase(activity).getVideoDataDao().pagedVideos()
            }
        )
        return pager.flow.cachedIn(viewModelScope)
    }
    /**
     * Both sourceId and name go to the pair query, and each result carries its video source.
     */
    fun getVideoBySourceId(activity: Activity,sourceId:String,name:String): Flow<PagingData<MediaSummaryWithVideoSource>> {
        val pager = Pager(
            config = PagingConfig(
                pageSize = 10,          // 每页加载的数据量
                prefetchDistance = 20,  // 预取距离
                initialLoadSize = 50,    // 初始加载数量
                enablePlaceholders = true // 是否启用占位符
            ),
            pagingSourceFactory = {
                AppDatabase.getDatabase(activity).getVideoDataDao().pagedVideosByPair(sourceId, name)
            }
        )
        return pager.flow.cachedIn(viewModelScope)
    }
    /**
     * The category string is passed unchanged to the by-type query.
     */
    fun queryByCategories(activity: Activity, category: String): Flow<PagingData<MediaSummary>> {
        val pager = Pager(
            config = PagingConfig(
                pageSize = 10,          // 每页加载的数据量
                prefetchDistance = 20,  // 预取距离
                initialLoadSize = 50,    // 初始加载数量
                enablePlaceholders = true // 是否启用占位符
            ),
            pagingSourceFactory = {
                AppDatabase.getDatabase(activity).getVideoDataDao().pagedVideosByType(category)
            }
        )
        return pager.flow.cachedIn(viewModelScope)
    }
    fun queryDataByYear(activity: Activity,year: String): Flow<PagingData<MediaSummary>> {
        val pager = Pager(
            config = PagingConfig(
                pageSize = 10,          // 每页加载的数据量
                prefetchDistance = 20,  // 预取距离
                initialLoadSize = 50,    // 初始加载数量
                enablePlaceholders = true // 是否启用占位符
            ),
            pagingSourceFactory = {
                AppDatabase.getDatabase(activity).getVideoDataDao().pagedVideosByName(year)
            }
        )
        return pager.flow.cachedIn(viewModelScope)
    }
    /**
     * Each result comes paired with actor data.
     */
    fun queryVideoActor(activity: Activity,actorId: String): Flow<PagingData<MediaSummaryWithActor>>{
        val pager = Pager(
            config = PagingConfig(
                pageSize = 10,          // 每页加载的数据量
                prefetchDistance = 20,  // 预取距离
                initialLoadSize = 50,    // 初始加载数量
                enablePlaceholders = true // 是否启用占位符
            ),
            pagingSourceFactory = {
                val db = AppDatabase.getDatabase(activity)
                val factory = db.getVideoDataDao().pagedVideosInFolder(actorId)
                ActorFilteredPagingSource(actorId, factory)
            }
        )
        return pager.flow.cachedIn(viewModelScope)
    }
}
