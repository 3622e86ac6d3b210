/*
 * Builds a paged stream of TV show rows from the app database for a sort key. It uses the movie
 * list's paging numbers: a first load of 50, then 20 per page, prefetched 40 items ahead.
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
import com.pelnolor.afusekt.bean.TvAllData

import kotlinx.coroutines.flow.Flow

class TVDataModel: ViewModel() {
    fun getAllByType(activity: Activity, type: String): Flow<PagingData<TvAllData>> {
        val pager = Pager(
            config = PagingConfig(
                pageSize = 20,          // 每页加载的数据量
                prefetchDistance = 40,  // 预取距离
                initialLoadSize = 50,   // 初始加载数量
                enablePlaceholders = true // 是否启用占位符
            ),
            pagingSourceFactory = {
                when(type){
                    "名称"->AppDatabase.getDatabase(activity).getTvDataDao().pagedShowsByName()
                    "时间"->AppDatabase.getDatabase(activity).getTvDataDao().pagedShowsByTime()
                    "评分"->AppDatabase.getDatabase(activity).getTvDataDao().pagedShowsByRating()
                    "收藏"->AppDatabase.getDatabase(activity).getTvDataDao().pagedShowsByFavorite()
                    else->{
                        // A type outside the four keys falls back to the by-name query.
                        AppDatabase.getDatabase(activity).getTvDataDao().pagedShowsByName()
                    }
                }
            }
        )
        // Caching in viewModelScope lets several collectors share one set of loaded pages.
        return  pager.flow.cachedIn(viewModelScope)
    }
}
