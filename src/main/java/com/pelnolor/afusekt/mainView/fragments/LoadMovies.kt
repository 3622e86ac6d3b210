/*
 * Reads from the database the movie rows whose source id matches the given video source's id.
 */
package com.pelnolor.afusekt.mainView.fragments

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.liveData.VideoSource

fun loadMovies(
    database: AppDatabase,
    videoSource: VideoSource
): List<MovieData> {
    return database.getMovieDataDao().getBySourceId(videoSource.id)
}
