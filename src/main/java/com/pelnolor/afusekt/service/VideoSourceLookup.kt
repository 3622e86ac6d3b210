/*
 * Looks up a video source by name through the database's video source DAO.
 */
package com.pelnolor.afusekt.service

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.VideoSource

private suspend fun videoSourceByName(thiz: VideoDataService, name: String): VideoSource? {
    return AppDatabase.getDatabase(thiz.applicationContext).getVideoSourceDao().getByName(name)
}
