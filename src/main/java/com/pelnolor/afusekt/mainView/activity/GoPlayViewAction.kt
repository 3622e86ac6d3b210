/*
 * Opens the player only when urlRef holds a non-empty address.
 */
package com.pelnolor.afusekt.mainView.activity

import kotlin.jvm.internal.Ref

// 播放地址不为空时启动播放视图。
class GoPlayViewAction(
    private val view: VideoDetailView,
    private val urlRef: Ref.ObjectRef<String>
) {
    // 若有播放地址则启动播放器。
    suspend operator fun invoke() {
        // The address is read on each call, so later writes to urlRef are used.
        val videoUrl = urlRef.element
        if (videoUrl.isNotEmpty()) {
            view.openWithPlayer(videoUrl)
        }
    }
}
