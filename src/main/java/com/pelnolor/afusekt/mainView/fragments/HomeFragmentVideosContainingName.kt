/*
 * Suspending lookup of media summaries through the video data DAO.
 */
package com.pelnolor.afusekt.mainView.fragments

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.bean.MediaSummary

/**
 * The query is videoListByKeyword, with videoName passed through unchanged as the keyword.
 */
internal suspend fun queryVideosContainingName(activity: androidx.fragment.app.FragmentActivity, videoName: String): List<MediaSummary> {
    return AppDatabase.getDatabase(activity).getVideoDataDao().videoListByKeyword(videoName)
}
