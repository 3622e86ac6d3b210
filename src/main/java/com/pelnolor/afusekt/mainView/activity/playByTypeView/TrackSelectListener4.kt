/*
 * Closes the track dialog, then passes the clicked position to storeSubtitleOffset with the
 * "audio" kind.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import androidx.appcompat.app.AlertDialog
import com.pelnolor.afusekt.interfacePack.OnItemClickListener

class TrackSelectListener4(
    private val dialog: AlertDialog,
    private val activity: PlayViewMpv
) : OnItemClickListener {
    override fun onItemClick(position: Int) {
        dialog.dismiss()
        activity.storeSubtitleOffset(position, "audio")
    }
}
