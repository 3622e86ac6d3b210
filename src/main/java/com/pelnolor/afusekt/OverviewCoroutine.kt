/*
 * Fetches the stored overview text for one media summary from the local database.
 */
package com.pelnolor.afusekt

import com.pelnolor.afusekt.bean.MediaSummary

class OverviewCoroutine(val summary: MediaSummary, val activity: MainActivity) {
    suspend fun invokeSuspend(): String? {
        // The isTv flag picks the TV DAO or the movie DAO, and a missing row gives null.
        return if (summary.isTv) {
            AppDatabase.getDatabase(activity.applicationContext).getTvDataDao().findTvById(summary.id)?.overview
        } else {
            AppDatabase.getDatabase(activity.applicationContext).getMovieDataDao().findMovieById(summary.id)?.overview
        }
    }
}
