/*
 * Resolves a movie's sourceId to its VideoSource row through the DAO; the nullable result is
 * passed straight back.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.liveData.VideoSource

internal fun VideoDetailView.findMovieSource(movie: MovieData): VideoSource? =
    AppDatabase.getDatabase(applicationContext).getVideoSourceDao().findSourceByName(movie.sourceId)
