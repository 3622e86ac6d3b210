/*
 * Saves the clicked list position under a per-video key prefixed "audio", then closes the dialog.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import androidx.appcompat.app.AlertDialog

import com.pelnolor.afusekt.interfacePack.OnItemClickListener
import com.pelnolor.afusekt.tools.SpUtil

class MediaTrackListener3(
    private val dialog: AlertDialog,
    private val activity: PlayViewVlc
) : OnItemClickListener {
    override fun onItemClick(position: Int) {
        // The key is "audio" plus itemId for "emby" or "jellyfin" sources, otherwise plus
        // videoName. For example, videoName "a.mkv" gives "audioa.mkv".
        SpUtil.getInstance()
            .putVideoInt(
                position, activity.applicationContext,
                "audio" + (if (activity.sourceType == "emby" || activity.sourceType == "jellyfin")
                    activity.itemId else
                    activity.videoName)
            )
        dialog.dismiss()
    }
}
