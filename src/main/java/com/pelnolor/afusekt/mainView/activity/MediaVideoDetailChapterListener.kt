/*
 * Turns a tapped chapter into a playback request by taking the item's media sources, first
 * backdrop tag and id from the detail screen, then launching playMovie at the chapter's start
 * ticks in the screen's lifecycle scope.
 */
package com.pelnolor.afusekt.mainView.activity

import androidx.lifecycle.lifecycleScope
import com.pelnolor.afusekt.bean.Chapter
import com.pelnolor.afusekt.bean.EmbyPlayBackInfoBean
import com.pelnolor.afusekt.tools.SystemTool
import kotlinx.coroutines.launch

class MediaVideoDetailChapterListener(private val detail: MediaVideoDetail) : (Chapter) -> Unit{
    override fun invoke(chapter: Chapter) {
        // A playback-info bean with a fresh id is built only when media sources exist; otherwise
        // playMovie receives null.
        val bean = if (detail.videoDetail.MediaSources != null) EmbyPlayBackInfoBean(
            detail.videoDetail.MediaSources!!, SystemTool.generateUuid()
        ) else null
        val backSrc = detail.videoDetail.BackdropImageTags.firstOrNull()
        val imageId = detail.videoDetail.Id
        val mposition = chapter.startPositionTicks
        detail.lifecycleScope.launch {
            detail.playMovie(mposition, backSrc, bean, imageId)
        }
    }
}
