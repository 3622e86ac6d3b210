/*
 * Turns a click on a folder row into an adapter callback carrying the folder name shown in the
 * bound view, the row position and an action tag picked by mode: 0 and 4 give "IMPORT", 1 gives
 * "REFRESH", 2 and 3 give "NEXT", any other value "SELECT".
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.view.View
import com.pelnolor.afusekt.databinding.ItemFileBrowserForLookBinding

// 文件夹项点击
class FolderActionListener(
    private val adapter: FileSelectAdapter,
    private val binding: ItemFileBrowserForLookBinding,
    private val position: Int,
    private val mode: Int
) : View.OnClickListener {
    /**
     * The name is read from binding.folderName at click time, not when the listener is built, and
     * callback must already be set or the !! throws NullPointerException.
     */
    override fun onClick(v: View) {
        when (mode) {
            0 -> adapter.callback!!.invoke(
                binding.folderName.text,
                "IMPORT",
                adapter,
                position
            )
            1 -> adapter.callback!!.invoke(
                binding.folderName.text,
                "REFRESH",
                adapter,
                position
            )
            2 -> adapter.callback!!.invoke(
                binding.folderName.text,
                "NEXT",
                adapter,
                position
            )
            3 -> adapter.callback!!.invoke(
                binding.folderName.text,
                "NEXT",
                adapter,
                position
            )
            4 -> adapter.callback!!.invoke(
                binding.folderName.text,
                "IMPORT",
                adapter,
                position
            )
            else -> adapter.callback!!.invoke(
                binding.folderName.text,
                "SELECT",
                adapter,
                position
            )
        }
    }

}
