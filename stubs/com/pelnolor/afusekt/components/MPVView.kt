/*
 * Stand-in for the mpv render view: libmpv, the native player engine it drives, is not available to this build.
 * A plain SurfaceView, so that the mpv player layout inflates; it keeps the file it is given and decodes and shows
 * nothing.
 */
package com.pelnolor.afusekt.components

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView

class MPVView(context: Context, attrs: AttributeSet?) : SurfaceView(context, attrs) {
    var filePath: String? = null

    fun playFile(filePath: String) {
        this.filePath = filePath
    }
}
