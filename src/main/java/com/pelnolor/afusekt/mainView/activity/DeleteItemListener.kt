/*
 * Runs deleteEmbyMovie for one item when a dialog button is pressed, passing on the source, item,
 * list position and adapter it was built with. The button index is ignored, and the work runs on
 * Dispatchers.IO in a new CoroutineScope that is not tied to any lifecycle.
 */
package com.pelnolor.afusekt.mainView.activity

import android.content.DialogInterface
import com.pelnolor.afusekt.bean.EmbyMovieItem
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.recyclerviewAdapter.AllVideoAdapterEj
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeleteItemListener(
    val videoSource: VideoSource,
    val embyItem: EmbyMovieItem,
    val view: AllVideoView,
    val position: Int,
    val adapter: AllVideoAdapterEj
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            deleteEmbyMovie(videoSource, embyItem, view, position, adapter)
        }
    }
}
