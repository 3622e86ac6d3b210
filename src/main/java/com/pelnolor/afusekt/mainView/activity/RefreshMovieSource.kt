/*
 * Reloads a movie's NFO: it resolves the source, builds the URL from the path, and calls getNfo
 * only when both are non-null.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.MovieData

internal suspend fun VideoDetailView.refreshMovieSource(movie: MovieData) {
    val source =
        AppDatabase.getDatabase(applicationContext).getVideoSourceDao().findSourceByName(movie.sourceId)
            ?: return
    getVideoUrl(movie.path, source)?.let { getNfo(it, source, movie) }
}
