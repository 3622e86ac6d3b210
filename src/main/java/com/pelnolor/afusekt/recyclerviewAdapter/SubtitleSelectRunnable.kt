/*
 * Selects a subtitle file for the MPV view by passing path to adapter.mpvPlayView.setSubFile.
 * Every mode makes that call; modes 5, 6 and 7 first show the add-subtitle success toast on
 * playView, while 0 to 4 and any other value stay silent.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.widget.Toast
import com.pelnolor.afusekt.R

// 选择字幕的 Runnable
 class SubtitleSelectRunnable(
    private val adapter: SubtitleAdapter<*>,
    private val path: String,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> adapter.mpvPlayView.setSubFile(path)
            1 -> adapter.mpvPlayView.setSubFile(path)
            2 -> adapter.mpvPlayView.setSubFile(path)
            3 -> adapter.mpvPlayView.setSubFile(path)
            4 -> adapter.mpvPlayView.setSubFile(path)
            // Modes 5 to 7 differ from the rest only by this toast; the three branches are
            // identical.
            5 -> {
                Toast.makeText(adapter.playView, adapter.playView.getString(R.string.title_add_sub_success), Toast.LENGTH_LONG).show()
                adapter.mpvPlayView.setSubFile(path)
            }
            6 -> {
                Toast.makeText(adapter.playView, adapter.playView.getString(R.string.title_add_sub_success), Toast.LENGTH_LONG).show()
                adapter.mpvPlayView.setSubFile(path)
            }
            7 ->{
                Toast.makeText(adapter.playView, adapter.playView.getString(R.string.title_add_sub_success), Toast.LENGTH_LONG).show()
                adapter.mpvPlayView.setSubFile(path)
            }
            else ->adapter.mpvPlayView.setSubFile(path)
        }
    }

}
