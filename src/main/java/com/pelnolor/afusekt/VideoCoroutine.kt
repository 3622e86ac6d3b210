/*
 * Reads the video summary from the local database's video DAO, and the result may be null.
 */
package com.pelnolor.afusekt

import com.pelnolor.afusekt.bean.MediaSummary

class VideoCoroutine(val activity: MainActivity) {
    suspend fun invokeSuspend(): MediaSummary? {
        return AppDatabase.getDatabase(activity.applicationContext).getVideoDataDao().videoSummary()
    }
}
