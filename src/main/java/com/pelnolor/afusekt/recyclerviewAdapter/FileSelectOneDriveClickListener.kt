/*
 * Turns a tap on a OneDriveValue row into an action string for the adapter's callback. Unlike the
 * other file-select listeners, mode 2 here sends REFRESH and any mode outside 0 to 4 sends NEXT.
 * Modes 1 and 4 send SELECT and mode 3 sends IMPORT.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.view.View

import com.pelnolor.afusekt.bean.OneDriveValue

class FileSelectOneDriveClickListener(
    private val adapter: FileSelectAdapter,
    private val value: OneDriveValue,
    private val position: Int,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> adapter.callback.invoke(value, "NEXT", adapter, position)
            1 -> adapter.callback.invoke(value, "SELECT", adapter, position)
            2 -> adapter.callback.invoke(value, "REFRESH", adapter, position)
            3 -> adapter.callback.invoke(value, "IMPORT", adapter, position)
            4 -> adapter.callback.invoke(value, "SELECT", adapter, position)
            else -> adapter.callback.invoke(value, "NEXT", adapter, position)
        }
    }
}
