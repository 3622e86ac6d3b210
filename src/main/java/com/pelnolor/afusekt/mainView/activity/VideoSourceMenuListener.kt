package com.pelnolor.afusekt.mainView.activity

import android.view.MenuItem
import android.widget.PopupMenu
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.tools.SystemTool
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * In mode 0, data is passed on untouched to loadVideoLogo; in other modes it must be a List whose
 * elements are MovieData, or the casts throw.
 */
class VideoSourceMenuListener(private val view: VideoDetailView, private val data: Any, private val mode:Int): PopupMenu.OnMenuItemClickListener{
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        when(mode){
            0->{
                val item = menuItem.title.toString()
                val item2 = view
                val item3 = data
                view.lifecycleScope.launch {
                    item2.loadVideoLogo(item,item3)
                }
            }
            else->{
                val item = data
                val data = item as List<*>
                val item2 = view
                val item3 = menuItem
                // The selected title is shown before the lookup, so it stays visible even when no
                // matching entry is found.
                item2.binding.selectVersion.setText(item3.title)
                // Picks the first MovieData whose sourceFiles equals the clicked menu title; null
                // when none matches.
                val data2 = data.find {
                    (it as MovieData).sourceFiles == menuItem.title
                } as MovieData?
                if (data2 != null) {
                    val item4 = view
                    val item5 = data2
                    // refreshMovieSource runs on a separate scope, not tied to the activity lifecycle,
                    // while updateMovieInfo runs in lifecycleScope and is cancelled with the
                    // activity.
                    CoroutineScope(Dispatchers.IO).launch {
                        item4.refreshMovieSource(item5)
                    }
                    // A size of zero or less leaves the previous size text in place.
                    if (data2.size > 0L) {
                        val item6 = view
                        val item7 = data2.size
                        item6.binding.bytesToGigabytes.text = SystemTool.formatSize(item7)
                    }
                    val item8 = view
                    val item9 = data2
                    view.lifecycleScope.launch {
                        item8.updateMovieInfo(item9)
                    }
                }
                if (data2 == null) {
                    val item10 = view
                    Toast.makeText(item10.applicationContext, "error", Toast.LENGTH_SHORT).show()

                }
            }
        }
        return true
    }
}
