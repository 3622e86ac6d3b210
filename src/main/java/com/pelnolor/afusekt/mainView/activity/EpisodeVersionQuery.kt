/*
 * Builds the list of versions for the current episode, and the DAO query it uses depends on
 * whether the referenced TvData has a tvID.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.TvData
import kotlin.jvm.internal.Ref

internal fun queryEpisodeVersions(
    tvDataRef: Ref.ObjectRef<TvData>, database: AppDatabase, title: String, sourceId: Int
): List<TvData> =
    if (tvDataRef.element.tvID.isNotEmpty()) {
        database.getTvDataDao().pagedTvByRange(sourceId, tvDataRef.element.tvEpisode, title)
    } else {
        // With no tvID, rows sharing the file name are kept only when tvSeason equals sourceId and
        // tvEpisode matches.
        database.getTvDataDao()
            .tvListByFileName(tvDataRef.element.fileName).filter { it.tvSeason == sourceId && it.tvEpisode == tvDataRef.element.tvEpisode }
    }
