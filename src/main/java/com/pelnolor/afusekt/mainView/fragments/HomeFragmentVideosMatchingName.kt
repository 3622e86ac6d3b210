/*
 * Suspending lookup of media summaries through the video data DAO.
 */
package com.pelnolor.afusekt.mainView.fragments

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.bean.MediaSummary

/**
 * The query is videoListByPath, with videoName passed through unchanged as the path argument.
 */
internal suspend fun queryVideosMatchingName(activity: androidx.fragment.app.FragmentActivity, videoName: String): List<MediaSummary> {
    return AppDatabase.getDatabase(activity).getVideoDataDao().videoListByPath(videoName)
}
