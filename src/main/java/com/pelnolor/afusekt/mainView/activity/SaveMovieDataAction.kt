package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.MovieData

// 通过电影数据 DAO 处理电影数据，并通过视图刷新标题。
class SaveMovieDataAction(
    private val database: AppDatabase,
    private val movieData: MovieData,
    private val view: VideoDetailView
) {
    // 处理电影数据并刷新标题。
    suspend operator fun invoke() {
        // Despite the class name, this call deletes the movie row instead of updating it.
        database.getMovieDataDao()
            .deleteMovie(movieData)
        // The title is set to movieData.sourceFiles, not to a name built by NameTools.
        view.refreshTitle(movieData.sourceFiles)
    }
}
