package com.pelnolor.afusekt.mainView.activity

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.Chapter
import com.pelnolor.afusekt.bean.EmbyPlayBackInfoBean
import com.pelnolor.afusekt.bean.EmbyVideoDetail
import com.pelnolor.afusekt.tools.MediaServiceRequestTool
import com.pelnolor.afusekt.tools.TimeTool
import com.google.gson.GsonBuilder
import kotlinx.coroutines.launch

/**
 * Plays the media-server item of the detail screen in the picked version: from a chapter's start
 * when one is given, else from the position the server stored.
 */
object VideoPlay {
    fun startVideoPlayActivity(
        detail: MediaVideoDetail, domain: String, itemId: String, clientId: String, mediaSourceId: String,
        token: String, userId: String, videoDetailSource: EmbyPlayBackInfoBean?, playlist: ArrayList<Any>,
        chapter: Chapter? = null
    ) {
        // With a chapter, the chapter listener starts playback from its start, and the other
        // arguments are not used.
        if (chapter != null) {
            MediaVideoDetailChapterListener(detail).invoke(chapter)
            return
        }
        detail.lifecycleScope.launch {
            // Playback resumes from the ticks the server stored. The backdrop is null when the
            // item has no backdrop tags.
            detail.playMovie(
                detail.videoDetail.UserData.PlaybackPositionTicks,
                detail.videoDetail.BackdropImageTags.firstOrNull(), videoDetailSource, itemId
            )
        }
    }
}

/**
 * Toggles the item's played mark on the server (clientId is the server type); the answer is the
 * text shown, "Marked Successful" when the request went through.
 */
suspend fun MediaVideoDetail.markPlaybackStatusAsync(
    token: String, domain: String, itemId: String, videoType: String, clientId: String, userId: String
): String = try {
    // This sends the flipped state. A null Played counts as unplayed, so the request marks the
    // item played.
    MediaServiceRequestTool.embyPlayed(domain, userId, itemId, clientId, token, videoDetail.UserData.Played != true)
    "Marked Successful"
} catch (e: Exception) {
    e.printStackTrace()
    getString(R.string.failed)
}

/**
 * Toggles the item's favourite mark on the server, answering as markPlaybackStatusAsync does.
 */
suspend fun MediaVideoDetail.markFavStatusAsync(token: String, domain: String, itemId: String, userId: String): String = try {
    // This sends the opposite of the current favourite flag, so each call toggles it.
    MediaServiceRequestTool.embyFavorite(domain, userId, itemId, clientId, token, !videoDetail.UserData.IsFavorite)
    "Marked Successful"
} catch (e: Exception) {
    e.printStackTrace()
    getString(R.string.failed)
}

/**
 * The "Progress" entry: reads the item again and shows how far it was played of its runtime.
 */
fun vpdPlus(detail: MediaVideoDetail, itemId: String, domain: String, userId: String, token: String, clientId: String) {
    detail.lifecycleScope.launch {
        val data = detail.fetchVideoDetail(itemId, domain, userId, token, clientId)
        // fetchVideoDetail reports a timeout as the text "Time Out", which is shown as is.
        if (data == "Time Out") {
            Toast.makeText(detail.applicationContext, data, Toast.LENGTH_SHORT).show()
            return@launch
        }
        val item = GsonBuilder().create().fromJson(data, EmbyVideoDetail::class.java)
        // 10000 ticks are one millisecond.
        val played = TimeTool.formatDuration(item.UserData.PlaybackPositionTicks / 10000)
        // For example, 72,000,000,000 ticks / 10000 = 7,200,000 ms, which is two hours. Integer
        // division drops any part below a millisecond.
        val runtime = TimeTool.formatDuration(item.RunTimeTicks / 10000)
        Toast.makeText(detail.applicationContext, "$played / $runtime", Toast.LENGTH_SHORT).show()
    }
}
