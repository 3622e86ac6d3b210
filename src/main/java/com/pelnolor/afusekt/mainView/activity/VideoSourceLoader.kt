/*
 * Looks up the VideoSource for sourceId through the app database's video source DAO, using the
 * application context. MediaLoader runs this on the IO dispatcher and treats null as no source.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.VideoSource

internal class VideoSourceLoader(
    private val view: AllVideoView,
    private val sourceId: String,
) {

    suspend fun load(): VideoSource? = AppDatabase
        .getDatabase(view.applicationContext)
        .getVideoSourceDao()
        .findSourceByName(sourceId)
}
