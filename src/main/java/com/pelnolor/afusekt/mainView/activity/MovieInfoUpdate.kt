/*
 * Forwards position and duration to mediaDetail.setHistoryProgress, with the third argument true
 * only when position is above zero.
 */
package com.pelnolor.afusekt.mainView.activity

class MovieInfoUpdate (
    private val position: Int,
    private val duration: Int,
    private val mediaDetail: MediaVideoDetail
){
    suspend operator fun invoke(){
        mediaDetail.apply {
            setHistoryProgress(position, duration, position > 0)
        }
    }
}
