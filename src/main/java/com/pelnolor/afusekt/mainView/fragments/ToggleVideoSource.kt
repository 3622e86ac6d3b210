/*
 * Flips a video source's visibility flag and copies the new value onto all of its movies, shows
 * and play-history rows, then saves everything together. The three reads and the final write each
 * run on the IO dispatcher.
 */
package com.pelnolor.afusekt.mainView.fragments

import androidx.fragment.app.FragmentActivity
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.VideoSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun toggleVideoSource(videoSource: VideoSource, activity: FragmentActivity) {
    // The source is flipped in memory before anything is loaded. The related rows below copy this
    // new value, so every row ends up matching the source.
    videoSource.show = !videoSource.show

    // 更新数据库
    val database = AppDatabase.getInstance(activity)
    val moviesToUpdate = withContext(Dispatchers.IO) {
        loadMovies(database, videoSource)
    }
    val showsToUpdate = withContext(Dispatchers.IO) {
        loadShows(database, videoSource)
    }
    val playhistoryToUpdate = withContext(Dispatchers.IO) {
        loadPlayHistory(database, videoSource)
    }

    // 更新电影、剧集和播放记录数据
    moviesToUpdate.forEach { it.show = videoSource.show }
    showsToUpdate.forEach { it.show = videoSource.show }
    playhistoryToUpdate.forEach { it.show = videoSource.show }
    // 保存更新到数据库
    withContext(Dispatchers.IO) {
        // All four updates are sent in one IO block, after the flags have been set.
        saveVideoSourceChanges(database, videoSource, moviesToUpdate, playhistoryToUpdate, showsToUpdate)

    }
}
