/*
 * Loads the NFO for an episode using the source and path held in the reference, but passes
 * finishedTv as the item.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.TvData
import kotlin.jvm.internal.Ref

internal suspend fun VideoDetailView.resumeTvEpisode(
    finishedTv: TvData, finishedRef: Ref.ObjectRef<TvData>
) {
    // Returns early when no source exists, and getNfo is skipped when getVideoUrl yields null.
    val source = AppDatabase.getDatabase(this).getVideoSourceDao()
        .findSourceByName(finishedRef.element.sourceId) ?: return
    getVideoUrl(finishedRef.element.path, source)?.let { getNfo(it, source, finishedTv) }
}
