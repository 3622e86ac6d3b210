/*
 * Forwards to setHistoryProgress in the same way: a position of 0 gives false for the flag, and
 * any positive position gives true.
 */
package com.pelnolor.afusekt.mainView.activity

class PlaybackProgressUpdate(
    private val position: Int,
    private val duration: Int,
    private val mediaDetail: MediaVideoDetail
) {
    suspend operator fun invoke() {
        mediaDetail.apply {
            setHistoryProgress(position, duration, position > 0)
        }
    }
}
