/*
 * Forwards a tap on a file-browser row to the adapter's callback with an action, the adapter and
 * the position. In place of a data object it passes the text shown in the row's folderName view.
 * Modes 0 and 2 send NEXT, and every other mode sends SELECT.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.view.View

import com.pelnolor.afusekt.databinding.ItemFileBrowserBinding

class FileSelectBindingClickListener(
    private val adapter: FileSelectAdapter,
    private val binding: ItemFileBrowserBinding,
    private val position: Int,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            // The text is read when the click happens, so the callback gets whatever the bound
            // view shows at that moment.
            0 -> adapter.callback.invoke(
                binding.folderName.text,
                "NEXT",
                adapter,
                position
            )
            1 -> adapter.callback.invoke(
                binding.folderName.text,
                "SELECT",
                adapter,
                position
            )
            2 -> adapter.callback.invoke(
                binding.folderName.text,
                "NEXT",
                adapter,
                position
            )
            else -> adapter.callback.invoke(
                binding.folderName.text,
                "SELECT",
                adapter,
                position
            )
        }
    }
}
