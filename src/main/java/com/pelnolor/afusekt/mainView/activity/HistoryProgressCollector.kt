/*
 * Updates the watch-history progress bar from play-history data. It hides the bar when there is no
 * data and scales it in when it reappears.
 */
package com.pelnolor.afusekt.mainView.activity

import android.view.View
import com.pelnolor.afusekt.liveData.PlayHistoryData
import com.pelnolor.afusekt.tools.AnimationTools
import kotlinx.coroutines.delay

class HistoryProgressCollector(private val view: VideoDetailView) {
    suspend operator fun invoke(data: PlayHistoryData?){
        if(data == null ){
            view.binding.historyProgress.visibility = View.GONE
            return
        }
        // Only the first call after the view is created waits 500 ms, because clearing the flag
        // skips this delay on later calls.
        if(view.isCreated){
            view.isCreated = false
            delay(500)
        }
        if (view.binding.historyProgress.visibility == View.GONE)
            AnimationTools.getInstance().scaleIn(view.binding.historyProgress, 400L)
        view.binding.historyProgress.max = data.progressTotal
        view.binding.historyProgress.setProgress(data.progress, true)
    }

}
