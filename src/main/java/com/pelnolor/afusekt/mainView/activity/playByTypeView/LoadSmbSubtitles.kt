/*
 * Connects over SMB, lists the folder's file names and adds each subtitle file to the player's
 * list as a full smb URL. CIFS errors and malformed URLs are logged and reported with a toast on
 * the main dispatcher. The list itself is filled on the caller's dispatcher.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.bean.SubtitleBean
import com.pelnolor.afusekt.tools.NameTools
import com.pelnolor.afusekt.tools.SmbConnection
import jcifs.CIFSException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.MalformedURLException

internal suspend fun loadSmbSubtitles(
    playView: PlayViewVlc,
    path: String,
    host: String,
    user: String,
    password: String,
) {
    try {
        val smbFile = SmbConnection.getInstance().connect(path, host, user, password)
        smbFile.list().forEach {
            if (NameTools.isSubtitleExtension(NameTools.getFileExtension(it))) {
                val subtitle = SubtitleBean(
                    it, "smb://${NameTools.encodeForUrl(user)}:${NameTools.encodeForUrl(password)}@$host$path$it", false
                )
                playView.subtitleList.add(subtitle)
            }
        }
    } catch (e: CIFSException) {
        e.printStackTrace()
        withContext(Dispatchers.Main) { showSmbConnectFailed(playView) }
    } catch (e: MalformedURLException) {
        e.printStackTrace()
        withContext(Dispatchers.Main) { showUrlConnectFailed(playView) }
    }
}
