/*
 * Handles a choice from the version popup. The selectVersion text and the chosen item's title go
 * to dataBaseMoviePlay in mode 0, or to showPlay in any other mode, inside the activity's
 * lifecycleScope.
 */
package com.pelnolor.afusekt.mainView.activity

import android.view.MenuItem
import android.widget.PopupMenu
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class VersionMenuClickListener(private val view: VideoDetailView, private val mode: Int):
    PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        when (mode) {
            0 -> {
                // selectVersion is read at click time, before the coroutine starts, so later edits
                // do not change this request.
                val item =
                    view.binding.selectVersion.text.toString()
                view.lifecycleScope.launch {
                    view.dataBaseMoviePlay(
                        item,
                        menuItem.title.toString()
                    )
                }
            }

            else->{
                val item =
                    view.binding.selectVersion.text.toString()
                view.lifecycleScope.launch {
                    showPlay(view, item, menuItem.title.toString())
                }
            }
        }
        return true
    }
}
