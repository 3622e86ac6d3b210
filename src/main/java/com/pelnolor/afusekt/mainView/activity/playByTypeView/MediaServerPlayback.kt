package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.content.Intent
import com.google.gson.Gson
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail
import com.pelnolor.afusekt.tools.SystemTool

/**
 * Tells an Emby/Jellyfin server where its item's playback stands: "start" posts Sessions/Playing, "stop"
 * Sessions/Playing/Stopped and anything else Sessions/Playing/Progress, so that the server keeps the position for
 * its resume list. The item, server and token come from the player's intent (createPlayIntent's extras); other
 * sources report nothing.
 */
fun reportMediaServerPlayback(intent: Intent, state: String, positionMs: Long, paused: Boolean) {
    // Non-Emby/Jellyfin intents, or ones missing a domain or item id, leave before any URL or body
    // is built.
    val sourceType = intent.getStringExtra("sourceType") ?: return
    val domain = intent.getStringExtra("domain")
    val videoId = intent.getStringExtra("videoId")
    if ((sourceType != "emby" && sourceType != "jellyfin") || domain == null || videoId == null) return
    val token = intent.getStringExtra("token") ?: ""
    val url = when (state) {
        "start" -> Api.playingUrl(domain, sourceType, token)
        "stop" -> Api.playingStoppedUrl(domain, sourceType, token)
        else -> Api.playingProgressUrl(domain, sourceType, token)
    }
    // PositionTicks count 100 ns units, 10,000 per millisecond: 90,000 ms (1:30) is sent as
    // 900,000,000.
    val body = mapOf(
        "ItemId" to videoId,
        "MediaSourceId" to (intent.getStringExtra("mediaSourceId") ?: videoId),
        "PlaySessionId" to SystemTool.getPlaySessionId(intent.getStringExtra("msg") ?: ""),
        "PositionTicks" to positionMs * 10000L,
        "IsPaused" to paused,
        "CanSeek" to true
    )
    // The post is queued, not run in place, so callers on the main thread or in onDestroy are not
    // held up.
    OkHttpUtilForVideoDetail.enqueuePostWithMediaType(url, Gson().toJson(body), token, sourceType, ProgressCallback())
}
