/*
 * Puts one episode's fetched data into the detail screen. The screen gets the episode's media
 * sources and chapters. The toolbar menu and both play buttons then get listeners built from the
 * same episode and playback objects. The toolbar and the phone button pass 0, and the tablet
 * button passes 1. Because it touches views, it must run on the main thread, as setEpViewData
 * arranges.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.bean.EmbyPlayBackInfoBean
import com.pelnolor.afusekt.bean.EmbyTvEpBeanItem
import com.pelnolor.afusekt.bean.EmbyVideoDetail

/**
 * 应用剧集数据到UI
 * 功能：更新剧集详情页面的所有UI元素和事件监听器
 * @param mediaVideoDetail 媒体详情页面对象
 * @param embyPlayBackInfoBean 播放信息对象
 * @param embyVideoDetail 视频详情对象
 * @param epBeanItem 剧集的基本信息
 */
fun applyEpViewData(
    mediaVideoDetail: MediaVideoDetail,
    embyPlayBackInfoBean: EmbyPlayBackInfoBean,
    embyVideoDetail: EmbyVideoDetail,
    epBeanItem: EmbyTvEpBeanItem
) {
    // 第一步：设置媒体源信息
    val chapters = embyVideoDetail.Chapters
    // Chapters come from the detail object, not from the playback info, so the screen needs both
    // together.
    mediaVideoDetail.setMediaSourceInfo(embyPlayBackInfoBean,chapters)
    // 第二步：设置顶部工具栏的菜单点击监听器
    mediaVideoDetail.binding.topAppBar.setOnMenuItemClickListener(
        ToolbarMenuClickListener(
            mediaVideoDetail, epBeanItem, embyPlayBackInfoBean,0
        ))
    // 第三步：设置手机版播放按钮的点击监听器
    mediaVideoDetail.binding.playBtn.setOnClickListener(
        PlayShowClickListener(
            mediaVideoDetail, epBeanItem, embyPlayBackInfoBean,0
        ))
    // 第四步：设置平板版播放按钮的点击监听器
    mediaVideoDetail.binding.playBtnPad.setOnClickListener(PlayShowClickListener(
        mediaVideoDetail, epBeanItem, embyPlayBackInfoBean,1))
}
