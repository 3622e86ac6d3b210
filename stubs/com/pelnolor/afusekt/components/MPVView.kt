/*
 * Stand-in for the mpv render view: libmpv, the native player engine it drives, is not available to this build.
 * A plain SurfaceView, so that the mpv player layout inflates; it keeps the file and track ids it is given and
 * decodes and shows nothing.
 */
package com.pelnolor.afusekt.components

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView

class MPVView(context: Context, attrs: AttributeSet?) : SurfaceView(context, attrs) {
    var filePath: String? = null

    /** The selected subtitle and audio track ids; with no engine they are only kept. */
    var sid: Int = -1
    var aid: Int = -1

    fun playFile(filePath: String) {
        this.filePath = filePath
    }

    /** The external subtitle file last added; with no engine it is only kept. */
    var subFilePath: String? = null

    fun setSubFile(path: String) {
        subFilePath = path
    }

    /** One subtitle or audio track: its mpv id and its display name. */
    class Track(val mpvId: Int, val name: String)
}
