/*
 * Suspending wrapper that opens the app database from an activity.
 */
package com.pelnolor.afusekt.mainView.fragments

import com.pelnolor.afusekt.AppDatabase

/**
 * The result comes from the video data DAO's videoIdsByType, queried with videoName.
 */
internal suspend fun queryActorNames(activity: androidx.fragment.app.FragmentActivity, videoName: String): List<String> {
    return AppDatabase.getDatabase(activity).getVideoDataDao().videoIdsByType(videoName)
}
