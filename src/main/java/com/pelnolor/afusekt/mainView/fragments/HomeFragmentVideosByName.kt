/*
 * Suspending lookup of media summaries through the video data DAO.
 */
package com.pelnolor.afusekt.mainView.fragments

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.bean.MediaSummary

/**
 * The query is videoListByName, and the activity supplies the context that opens the database.
 */
internal suspend fun queryVideosByName(activity: androidx.fragment.app.FragmentActivity, videoName: String): List<MediaSummary> {
    return AppDatabase.getDatabase(activity).getVideoDataDao().videoListByName(videoName)
}
