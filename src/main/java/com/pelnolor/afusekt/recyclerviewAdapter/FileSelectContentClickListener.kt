/*
 * Turns a tap on a Content row into an action string, which goes with the content, the adapter and
 * the row position to the adapter's callback. Modes 0 and 2 give NEXT, 1 and 4 give SELECT, 3
 * gives IMPORT, and any other mode gives REFRESH.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.view.View

import com.pelnolor.afusekt.bean.Content

class FileSelectContentClickListener(
    private val adapter: FileSelectAdapter,
    private val content: Content,
    private val position: Int,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> adapter.callback.invoke(content, "NEXT", adapter, position)
            1 -> adapter.callback.invoke(content, "SELECT", adapter, position)
            2 -> adapter.callback.invoke(content, "NEXT", adapter, position)
            3 -> adapter.callback.invoke(content, "IMPORT", adapter, position)
            4 -> adapter.callback.invoke(content, "SELECT", adapter, position)
            else -> adapter.callback.invoke(content, "REFRESH", adapter, position)
        }
    }
}
