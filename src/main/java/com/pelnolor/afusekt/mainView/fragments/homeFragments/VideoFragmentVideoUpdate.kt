/*
 * Merges new summaries into a shared list by id, updating details for each unseen one: movies by
 * id, TV entries only after a non-null fetch on the IO dispatcher.
 */
package com.pelnolor.afusekt.mainView.fragments.homeFragments

import com.pelnolor.afusekt.bean.MediaSummary
import com.pelnolor.afusekt.liveData.TvData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun VideoFragment.updateOtherVideos(
    video: List<MediaSummary>,
    otherList: ArrayList<MediaSummary>
) {
    for (movie in video) {
        // 查找已存在的电影
        val add = otherList.firstOrNull { it.id == movie.id }

        // 如果电影不存在，添加到列表并更新信息
        if (add == null) {
            // Added before updating, so a repeated id later in the same input is skipped.
            otherList.add(movie)

            if (!movie.isTv) {
                otherMovieInfoUpdate(movie.id)
            } else {
                val mediaSummary: TvData? = withContext(Dispatchers.IO) {
                    fetchTvData(movie)
                }
                if (mediaSummary != null) {
                    otherTvInfoUpdate(mediaSummary, mediaSummary.videoYear)
                }
            }
        }
    }
}
