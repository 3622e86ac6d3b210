/*
 * Sets the refresh flag on video sources and saves each source whose flag actually changed. An
 * empty id selects every fetched source, or only the sources of the given type when sourceType is
 * non-empty. A non-empty id looks up that single source instead.
 */
package com.pelnolor.afusekt.mainView.fragments

import com.pelnolor.afusekt.liveData.VideoSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun VideoLibraryFragment.updateVideoSourceStatus(
    id: String,
    sourceType: String,
    isRefresh: Boolean
) {
    if (id.isEmpty()) {
        // 更新所有（或指定类型的）视频源的刷新状态
        val videoSources = withContext(Dispatchers.IO) {
            fetchSources()
        }

        if (sourceType.isEmpty()) {
            for (videoSource in videoSources) {
                // Sources that already hold the wanted value are skipped, so a save and its IO
                // switch happen only when the value really changes.
                if (videoSource.refresh != isRefresh) {
                    videoSource.refresh = isRefresh
                    withContext(Dispatchers.IO) {
                        saveSourceStatusFirst(videoSource)
                    }
                }
            }
        } else {
            for (videoSource in videoSources) {
                // The match is on exact string equality, so only sources whose sourceType equals
                // the argument are touched.
                if (videoSource.sourceType == sourceType) {
                    if (videoSource.refresh != isRefresh) {
                        videoSource.refresh = isRefresh
                        withContext(Dispatchers.IO) {
                            saveSourceStatusSecond(videoSource)
                        }
                    }
                }
            }
        }
    } else {
        val videoSource = withContext(Dispatchers.IO) {
            fetchVideoSource(id)
        }

        // If no source has this id, the result is null and the call does nothing.
        if (videoSource != null) {
            if (videoSource.refresh != isRefresh) {
                videoSource.refresh = isRefresh
                withContext(Dispatchers.IO) {
                    saveSourceStatusThird(videoSource)
                }
            }
        }
    }
}
