package com.pelnolor.afusekt.mainView.activity

import android.content.DialogInterface
import com.pelnolor.afusekt.bean.MediaSummary
import com.pelnolor.afusekt.bean.MediaSummaryWithVideoSource
import com.pelnolor.afusekt.bean.MovieAllData
import com.pelnolor.afusekt.bean.TvAllData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Confirms deletion of the given lists on AllVideoView: movies, tv shows, summaries and summaries
 * with their source, in the order the list adapter hands them over.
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
            @Suppress("UNCHECKED_CAST")
            deleteVideoEntries(view, videoList as ArrayList<MovieAllData>, embyList as ArrayList<TvAllData>, sourceList as ArrayList<MediaSummary>, itemList as ArrayList<MediaSummaryWithVideoSource>)
        }
    }
}
