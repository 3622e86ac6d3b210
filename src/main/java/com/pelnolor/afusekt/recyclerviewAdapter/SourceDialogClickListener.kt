/*
 * Starts playback when a source dialog entry is clicked. Each click launches a new coroutine that
 * runs PlayFromDialogSource with the stored source, movie, adapter, position and context.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.content.Context
import android.content.DialogInterface

import com.pelnolor.afusekt.bean.EmbyMovieItem
import com.pelnolor.afusekt.liveData.VideoSource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/*
* 点击事件类
* */
class SourceDialogClickListener(
    val source: VideoSource,
    val movie: EmbyMovieItem,
    val adapter: VideoListAdapterDiff,
    val position: Int,
    val context: Context
) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The block runs on the Default dispatcher, off the main thread, so any view updates it
        // makes must be posted back to the main thread.
        CoroutineScope(Dispatchers.Default).launch(
            block = PlayFromDialogSource(
                source, movie, adapter, position, context
            )
        )
    }
}
