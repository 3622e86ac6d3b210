package com.pelnolor.afusekt.tools

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.MovieData

class SyncALiyunMovieFile (private val database: AppDatabase, private val movieData: MovieData){

    /**
     * The movie row is deleted first, then any history keyed by its sourceFiles path.
     */
    suspend operator fun invoke(){
        database.getMovieDataDao().deleteMovie(movieData)
        val history = database.getPlayHistoryDao().findHistoryByPath(movieData.sourceFiles)
        // No history row means only the delete takes effect.
        if (history != null) {
            database.getPlayHistoryDao().deleteHistory(history)
        }
    }

}
