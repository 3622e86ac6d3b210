package com.pelnolor.afusekt.mainView.activity

import android.view.View
import com.pelnolor.afusekt.liveData.PlayHistoryData
import com.pelnolor.afusekt.tools.AnimationTools
import kotlinx.coroutines.delay

/**
 * Shows the play history bar, or hides it when there is no history.
 */
class HistoryProgressCollector(private val view: VideoDetailView) {
    suspend operator fun invoke(data: PlayHistoryData?){
        if(data == null ){
            view.requireBinding().historyProgress.visibility = View.GONE
            return
        }
        // Only the first call after creation waits 500 ms before showing the bar; the flag is
        // cleared so later calls run at once.
        if(view.isCreated){
            view.isCreated = false
            delay(500)
        }
        if (view.requireBinding().historyProgress.visibility == View.GONE)
            AnimationTools.getInstance().animShow(view.requireBinding().historyProgress, 400L)
        view.requireBinding().historyProgress.max = data.progressTotal
        view.requireBinding().historyProgress.setProgress(data.progress, true)
    }

}
