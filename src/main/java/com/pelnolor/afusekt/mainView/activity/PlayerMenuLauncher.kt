/*
 * Fetches a playback URL and an intro start time for one episode on the IO dispatcher, then starts
 * playback through either an in-app player picker or the system video chooser. For the in-app
 * path, a popup anchored to the top app bar lists player choices, and a PlayerMenuListener
 * receives the selection together with the URL and intro time.
 */
package com.pelnolor.afusekt.mainView.activity

import android.view.Gravity
import android.widget.PopupMenu
import android.widget.Toast
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.EmbyPlayBackInfoBean
import com.pelnolor.afusekt.bean.EmbyTvEpBeanItem
import com.pelnolor.afusekt.tools.MediaServiceRequestTool
import com.pelnolor.afusekt.tools.SystemTool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PlayerMenuLauncher(
    private val detail: MediaVideoDetail,
    private val item: EmbyTvEpBeanItem,
    private val playBackInfo: EmbyPlayBackInfoBean
) {

    suspend fun run() {
        // Playback is requested with a start position of 0.
        val url = withContext(Dispatchers.IO) {
            MediaServiceRequestTool.playUrl(
                detail.clientId,
                item.Id,
                detail.domain,
                detail.userId,
                detail.token,
                detail.selectedSourceId,
                0,
                playBackInfo
            )
        }
        // The intro time is fetched before the URL is checked, so this request runs even when no
        // URL came back.
        val introStartTime = withContext(Dispatchers.IO) {
            MediaServiceRequestTool.getIntroStartTimeLong(
                item.Id,
                detail.domain,
                detail.userId,
                detail.token,
                detail.clientId,
                "s",
                null
            )
        }
        // Without a URL, a short "error" toast is shown and no menu or chooser opens.
        if (url == null) {
            Toast.makeText(detail.applicationContext, "error", Toast.LENGTH_SHORT).show()
            return
        }
        // The external-player setting decides the path: when it is off, the popup menu is shown;
        // when it is on, the system chooser opens.
        if (!SystemTool.useExternalPlayer(detail.applicationContext)) {
            val popupMenu = PopupMenu(
                detail,
                detail.binding.topAppBar,
                Gravity.END,
                R.style.Style_Custom_PopUpMenu,
                R.style.Style_Custom_PopUpMenu
            )
            // Menu items are added in the order MPV, VLC, EXO, and their titles are the only
            // labels the listener gets.
            popupMenu.menu.run {
                add("MPV")
                add("VLC")
                add("EXO")
            }

            popupMenu.setOnMenuItemClickListener(
                PlayerMenuListener(
                    detail,
                    item,
                    url,
                    introStartTime
                )
            )
            popupMenu.show()
        } else {
            SystemTool.openVideoChooser(detail, url, false)
        }
    }
}
