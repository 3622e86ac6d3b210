/*
 * Fetches danmaku for EJ playback by the video name currently shown in the control bar, storing
 * the result on the player.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.tools.DandanTool

// 初始化 EJ 模式弹幕（以当前显示的视频名称查询）
internal class InitEjDanmu(private val vlc: PlayViewVlc) {
    suspend operator fun invoke() {
        val title: String = vlc.binding.control.videoName.text.toString()
        vlc.danmuContent = DandanTool.getDanmuContentDefault(1, title, "movie")
    }
}
