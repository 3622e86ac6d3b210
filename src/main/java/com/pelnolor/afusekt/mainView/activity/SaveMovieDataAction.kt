package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.MovieData

// 通过电影数据 DAO 删除电影数据，并删除其播放记录。
class SaveMovieDataAction(
    private val database: AppDatabase,
    private val movieData: MovieData,
    private val view: VideoDetailView
) {
    // 删除电影数据及其播放记录。
    suspend operator fun invoke() {
        // Despite the class name, this call deletes the movie row instead of updating it.
        database.getMovieDataDao()
            .deleteMovie(movieData)
        // The play history is keyed by movieData.sourceFiles, not by a name built by NameTools.
        view.deletePlayHistory(movieData.sourceFiles)
    }
}
