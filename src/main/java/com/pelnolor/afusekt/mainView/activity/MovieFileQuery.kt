/*
 * Suspending DAO lookup of the movie whose id equals the view's videoId.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.AppDatabase

class MovieFileQuery(private val database: AppDatabase, private val view: VideoDetailView) {
    suspend fun run() = database.getMovieDataDao().findMovieById(view.videoId)

}
