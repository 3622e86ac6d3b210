/*
 * Reads one page of stored movies, passing offset and limit straight to the movie DAO's page
 * query.
 */
package com.pelnolor.afusekt

import com.pelnolor.afusekt.liveData.MovieData

private class PagedDataCoroutine(val activity: MainActivity, val offset: Int, val limit: Int) {
    suspend fun invokeSuspend(): List<MovieData> {
        return AppDatabase.getDatabase(activity.applicationContext).getMovieDataDao().getPage(offset, limit)
    }
}
