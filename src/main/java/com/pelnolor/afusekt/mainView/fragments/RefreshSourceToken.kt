/*
 * Delegates to MediaServiceRequestTool.refreshEJToken; as a suspend function it must be called
 * from a coroutine.
 */
package com.pelnolor.afusekt.mainView.fragments

import android.content.Context
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.MediaServiceRequestTool

suspend fun refreshSourceToken(source: VideoSource, context: Context) {
    MediaServiceRequestTool.refreshEJToken(source,context)
}
