/*
 * Bundles show, movie and play history lists, each starting empty and replaceable wholesale.
 */
package com.pelnolor.afusekt.bean

import com.pelnolor.afusekt.liveData.PlayHistoryData

data class VideoDataSyncBean(
    var shows: List<TvTranData> = mutableListOf(),
    var movies: List<MovieTraData> = mutableListOf(),
    var history: List<PlayHistoryData> = mutableListOf()
)
