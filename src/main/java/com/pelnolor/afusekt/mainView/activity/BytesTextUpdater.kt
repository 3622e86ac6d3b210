/*
 * Runnable that passes a byte count either to a VideoDetailView or to a media3 audio
 * EventDispatcher, and casts target to the type the mode expects. Modes 0 and 1 do the same thing:
 * they write the count, formatted by SystemTool.formatSize, into bytesToGigabytes.
 */
package com.pelnolor.afusekt.mainView.activity

import androidx.media3.exoplayer.audio.AudioRendererEventListener
import com.pelnolor.afusekt.tools.SystemTool

class BytesTextUpdater(private val mode:Int, private val bytes: Long, private val target: Any): Runnable{

    override fun run() {
        when (mode) {
            0->{
                // Modes 0 and 1 touch a view, so this Runnable must be run on the UI thread.
                val item = target as VideoDetailView
                val item2 = bytes
                item.binding.bytesToGigabytes.text = SystemTool.formatSize(item2)
            }
            1->{
                val item = target as VideoDetailView
                val item2 = bytes
                item.binding.bytesToGigabytes.text = SystemTool.formatSize(item2)
            }
            else->{
                // Any mode other than 0 or 1 ends up here. It calls positionAdvancing with the
                // byte count as its argument.
                val item = target as AudioRendererEventListener.EventDispatcher
                val item2 = bytes
                item.positionAdvancing(item2)
            }
        }
    }
}
