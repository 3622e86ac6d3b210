/*
 * Turns a tap on an AliYunDriveListItem row into an action string, which goes with the item, the
 * adapter and the row position to the adapter's callback. Modes 0 and 2 give NEXT, 1 and 4 give
 * SELECT, 3 gives IMPORT, and any other mode gives REFRESH.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.view.View

import com.pelnolor.afusekt.bean.AliYunDriveListItem

class FileSelectAliYunClickListener(
    private val adapter: FileSelectAdapter,
    private val item: AliYunDriveListItem,
    private val position: Int,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> adapter.callback.invoke(item, "NEXT", adapter, position)
            1 -> adapter.callback.invoke(item, "SELECT", adapter, position)
            2 -> adapter.callback.invoke(item, "NEXT", adapter, position)
            3 -> adapter.callback.invoke(item, "IMPORT", adapter, position)
            4 -> adapter.callback.invoke(item, "SELECT", adapter, position)
            else -> adapter.callback.invoke(item, "REFRESH", adapter, position)
        }
    }
}
