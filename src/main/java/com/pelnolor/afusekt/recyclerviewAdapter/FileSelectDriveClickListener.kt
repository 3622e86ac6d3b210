/*
 * Forwards a tap on a FileBrowser.AliYunDrive row to the adapter's callback with the drive, an
 * action, the adapter and the position. Modes 0 and 2 send NEXT, and every other mode sends
 * SELECT.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.view.View

import com.pelnolor.afusekt.mainView.activity.FileBrowser

class FileSelectDriveClickListener(
    private val adapter: FileSelectAdapter,
    private val drive: FileBrowser.AliYunDrive,
    private val position: Int,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> adapter.callback.invoke(drive, "NEXT", adapter, position)
            1 -> adapter.callback.invoke(drive, "SELECT", adapter, position)
            2 -> adapter.callback.invoke(drive, "NEXT", adapter, position)
            else -> adapter.callback.invoke(drive, "SELECT", adapter, position)
        }
    }
}
