package com.pelnolor.afusekt.mainView.activity.playByTypeView

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PropertyEventRunnable( private val mpv: PlayViewMpv,private val property: String, private val value: Long):Runnable {
    override fun run() {
        if (mpv.isActive) {
            if (property=="time-pos"){
                if (!mpv.seekingByTouch){
                    mpv.lifecycleScope.launch(Dispatchers.Default){
                        mpv.eventPropertyUi(value) }
                    mpv.seekTo(value.toInt())
                }
            }else if (property=="demuxer-cache-time"){
                //MPV的视频加载缓存进度
                mpv.binding.mpvControl.seekBar.secondaryProgress=value.toInt()
            }
        }
    }
}
