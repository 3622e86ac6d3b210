/*
 * Builds a paged stream of movie rows from the app database for a sort key. Each call creates a
 * new Pager. Its factory reads an application-wide flag to choose between the paged and the all
 * families of DAO queries, then picks one query by the type string. The flow is cached in
 * viewModelScope so that collectors share the loaded pages.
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
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.bean.MovieAllData

import kotlinx.coroutines.flow.Flow

class MovieDataModel: ViewModel() {
    fun getAllByType(activity: Activity,type:String): Flow<PagingData<MovieAllData>> {
        // With these values the first load asks for 50 rows and later loads ask for 20 each. The
        // next page is requested once the user is within 40 items of the loaded end, and items not
        // yet loaded arrive as null placeholders.
        val pager = Pager(
            config = PagingConfig(
                pageSize = 20,          // 每页加载的数据量
                prefetchDistance = 40,  // 预取距离
                initialLoadSize = 50,   // 初始加载数量
                enablePlaceholders = true // 是否启用占位符
            ),
            pagingSourceFactory = {
                var pagingSource :(() -> androidx.paging.PagingSource<Int, MovieAllData>)
                val isNetDBEnabled = MyApplication.getInstance().enabled
                if (isNetDBEnabled){
                    pagingSource = {
                        when(type){
                            "名称"->AppDatabase.getDatabase(activity).getMovieDataDao().pagedMoviesByName()
                            "时间"->AppDatabase.getDatabase(activity).getMovieDataDao().pagedMoviesByTime()
                            "评分"->AppDatabase.getDatabase(activity).getMovieDataDao().pagedMoviesByRating()
                            "收藏"->AppDatabase.getDatabase(activity).getMovieDataDao().pagedMoviesByFavorite()
                            else->{
                                // A type outside the four keys falls back to the by-name query.
                                AppDatabase.getDatabase(activity).getMovieDataDao().pagedMoviesByName()
                            }
                        }
                    }
                }else{
                    pagingSource = {
                        when(type){
                            "名称"->AppDatabase.getDatabase(activity).getMovieDataDao().allMoviesByName()
                            "时间"->AppDatabase.getDatabase(activity).getMovieDataDao().allMoviesByTime()
                            "评分"->AppDatabase.getDatabase(activity).getMovieDataDao().allMoviesByRating()
                            "收藏"->AppDatabase.getDatabase(activity).getMovieDataDao().allMoviesByFavorite()
                            else->{
                                AppDatabase.getDatabase(activity).getMovieDataDao().allMoviesByName()
                            }
                        }
                    }
                }
                pagingSource.invoke()
            }
        )
        return  pager.flow.cachedIn(viewModelScope)
    }
}
