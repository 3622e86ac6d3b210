/*
 * Click callback that passes the clicked VideoSource, its view and its position.
 */
package com.pelnolor.afusekt.interfacePack

import android.view.View

import com.pelnolor.afusekt.liveData.VideoSource

interface OnItemClickListenerVideoSource {
    fun onItemClick(videoSource: VideoSource,view:View,position: Int)
}
