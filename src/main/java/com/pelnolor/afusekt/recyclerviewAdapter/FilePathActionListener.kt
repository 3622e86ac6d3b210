/*
 * Turns a click on a path entry into an adapter callback with the path and position, tagged
 * "SELECT" for mode 0 and "REFRESH" otherwise.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.view.View

// 文件路径点击
class FilePathActionListener(
    private val adapter: FileSelectAdapter,
    private val path: String,
    private val position: Int,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> adapter.callback!!.invoke(path, "SELECT", adapter, position)
            else -> adapter.callback!!.invoke(path, "REFRESH", adapter, position)
        }
    }
}
