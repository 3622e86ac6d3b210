package com.pelnolor.afusekt.mainView.activity

import android.content.DialogInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Confirms deletion of the given lists on AllVideoView.
 */
class DeleteConfirmListener2(
    val view: AllVideoView,
    val videoList: ArrayList<Any>,
    val embyList: ArrayList<Any>,
    val sourceList: ArrayList<Any>,
    val itemList: ArrayList<Any>
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Which button was pressed is ignored. The deletion runs on the IO dispatcher in a new
        // scope that is not tied to the activity's lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            deleteVideo(videoList, embyList, view, sourceList, itemList)
        }
    }
}
