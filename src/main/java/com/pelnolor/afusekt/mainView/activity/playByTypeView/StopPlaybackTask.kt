/*
 * Sends mpv's "stop" command through MPVLib to end current playback.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import `is`.xyz.mpv.MPVLib

internal fun stopPlayback(){
    MPVLib.command(arrayOf("stop"))
}
