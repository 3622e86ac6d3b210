/*
 * Handles a click by calling playShow on the given detail screen with the stored episode and
 * optional playback info, launched as a coroutine.
 */
package com.pelnolor.afusekt.mainView.activity

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.pelnolor.afusekt.bean.EmbyPlayBackInfoBean
import com.pelnolor.afusekt.bean.EmbyTvEpBeanItem
import kotlinx.coroutines.launch

class PlayShowClickListener(
    private val detail: MediaVideoDetail,
    private val embyTvEp: EmbyTvEpBeanItem,
    private val playBackInfo: EmbyPlayBackInfoBean?,
    private val mode: Int
): View.OnClickListener{
    override fun onClick(view: View?) {
        when(mode){
            // apply makes lifecycleScope and playShow resolve on detail, so the launched coroutine
            // is cancelled once that screen's lifecycle is destroyed.
            0 -> detail.apply {
                lifecycleScope.launch {
                    playShow(embyTvEp, playBackInfo)
                }
            }
            else -> detail.apply {
                lifecycleScope.launch{
                    playShow(embyTvEp, playBackInfo)
                }
            }
        }
    }
}
