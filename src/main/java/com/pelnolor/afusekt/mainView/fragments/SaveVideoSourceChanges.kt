/*
 * Writes a video source and its related movies, play histories and shows back to the database
 * through four separate DAO update calls.
 */
package com.pelnolor.afusekt.mainView.fragments

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.liveData.PlayHistoryData
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.liveData.VideoSource

fun saveVideoSourceChanges(
    database: AppDatabase,
    videoSource: VideoSource,
    moviesToUpdate: List<MovieData>,
    playhistoryToUpdate: List<PlayHistoryData>,
    showsToUpdate: List<TvData>
) {
    // The source row is written first. The movie, history and show lists follow in that order and
    // do not depend on each other.
    database.getVideoSourceDao().updateSource(videoSource)
    database.getMovieDataDao().updateMovie(moviesToUpdate)
    database.getPlayHistoryDao().updateHistories(playhistoryToUpdate)
    database.getTvDataDao().updateTv(showsToUpdate)
}
