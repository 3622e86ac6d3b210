/*
 * Suspending DAO query for the movies that match the given movie's videoId, run when called.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.MovieData

class MoviesByVideoIdQuery(private val database: AppDatabase, private val movieData: MovieData) {
    suspend fun run() = database.getMovieDataDao().getMoviesByVideoId(movieData.videoId)

}
