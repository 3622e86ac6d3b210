/*
 * Resolves the play URL and intro times off the main thread, then lets the user choose how to
 * play. When SystemTool.useExternalPlayer returns false, a popup anchored at the toolbar offers
 * MPV, VLC and EXO, and PlayerMenuItemClickListener handles the choice. Otherwise the system video
 * chooser opens. A null URL shows an "error" toast instead.
 */
package com.pelnolor.afusekt.mainView.activity

import android.view.Gravity
import android.widget.PopupMenu
import android.widget.Toast
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.EmbyPlayBackInfoBean
import com.pelnolor.afusekt.tools.SystemTool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 显示播放器选择菜单
 * 功能：显示可用的播放器选项菜单供用户选择
 * @param mediaVideoDetail 媒体详情页面对象
 * @param info 包含播放源信息的对象
 * @param url1 传给播放器菜单监听器的第一个字符串
 * @param url2 传给播放器菜单监听器的第二个字符串
 */
suspend fun showPlayerMenu(
    mediaVideoDetail: MediaVideoDetail,
    info: EmbyPlayBackInfoBean, url1: String, url2: String
){
    val popupMenu: PopupMenu
    // 在IO线程获取视频播放地址
    val url = withContext(Dispatchers.IO){
        fetchVideoUrl(mediaVideoDetail,info)
    }
    // 在IO线程获取剧集开场时间信息
    val introList = withContext(Dispatchers.IO){
        // The two fetches run one after the other, not in parallel, and intro times are fetched
        // even when the URL turns out to be null.
        fetchIntroStartTimeLong(mediaVideoDetail)
    }

    // Execution returns to the caller's dispatcher, and the popup and toast below are UI work, so
    // callers must be on the main thread.
    if (url != null ) {
        // 检查是否使用外部播放器
        if (!SystemTool.useExternalPlayer(mediaVideoDetail.applicationContext)) {
            // 创建PopupMenu并设置锚点View
            popupMenu = PopupMenu(mediaVideoDetail,mediaVideoDetail.binding.topAppBar,
                Gravity.END, R.style.AdminMediaPopMenu, R.style.AdminMediaPopMenu)
            // 添加菜单项
            popupMenu.menu.add("MPV")
            popupMenu.menu.add("VLC")
            popupMenu.menu.add("EXO")
            // 设置菜单项点击监听器
            popupMenu.setOnMenuItemClickListener(
                PlayerMenuItemClickListener(
                    mediaVideoDetail, url, introList,url1,url2
                ))
            // 显示菜单
            popupMenu.show()
        }
        else{
            // 使用系统视频选择器
            SystemTool.openVideoChooser(
                mediaVideoDetail, url, false
            )
        }
    }
    else {
        // 显示错误信息
        Toast.makeText(mediaVideoDetail.applicationContext, "error", Toast.LENGTH_SHORT).show()
    }
}
