/*
 * Resumes playback, then attaches a non-empty slavePath to the player as a selected slave of type
 * 0.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

internal class SlavePathHandler1(private val vlc: PlayViewVlc) : Function1<String, Unit> {

    override fun invoke(slavePath: String) {
        vlc.mediaPlayer?.play()
        if (slavePath.length > 0) {
            vlc.mediaPlayer?.addSlave(0, slavePath, true)
        }
    }
}
