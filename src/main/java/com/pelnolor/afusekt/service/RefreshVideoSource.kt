/*
 * Loads the TV and movie rows stored for one video source on the IO dispatcher, optionally starts
 * a file sync over both, and returns the job that refreshes the source's items from them.
 */
package com.pelnolor.afusekt.service

import android.util.Log
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.VideoSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.refreshVideoSourceBody(source: VideoSource?, type: Int?, thiz: VideoDataService): Job? {
    // A null source returns null before any database work, so the caller gets no job to wait on.
    if (source == null) return null
    val tvList = withContext(Dispatchers.IO) {
        AppDatabase.getDatabase(thiz.applicationContext).getTvDataDao().getBySourceId(source.id)
    }
    val movieList = withContext(Dispatchers.IO) {
        AppDatabase.getDatabase(thiz.applicationContext).getMovieDataDao().getBySourceId(source.id)
    }
    Log.d("movieList",movieList.size.toString())
    // The sync runs only when type equals the service's initialState; its Job is not returned, so
    // the returned Job does not cover it.
    if (type != null && type == thiz.initialState) {
        // TV rows come first, then movie rows, in one untyped list.
        val newList = mutableListOf<Any>()
        tvList.forEach { newList.add(it) }
        movieList.forEach { newList.add(it) }
        launch(Dispatchers.IO) { VideoDataService.syncFile(thiz, newList, source) }
    }
    return launch(Dispatchers.IO) {
        thiz.refreshVideoSourceItems(source, movieList, tvList)
    }
}
