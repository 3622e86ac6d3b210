/*
 * Stores one movie record through the app database's movie DAO, suspending the caller until the
 * insert call returns.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.MovieData

internal suspend fun VideoDetailView.saveMovie(movieData: MovieData) {
    AppDatabase.getInstance(this@saveMovie.applicationContext)
        .getMovieDataDao()
        .insertMovie(movieData)
}
