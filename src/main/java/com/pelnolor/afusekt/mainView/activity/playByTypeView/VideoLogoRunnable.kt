package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.graphics.drawable.Drawable

/**
 * Puts the logo that VideoLogoRequestListener loaded on the mpv screen's videoNameLogo view, as the ExoPlayer
 * screen does; it runs on the UI thread.
 */
class VideoLogoRunnable(private val activity: PlayViewMpv, private val resource: Drawable) : Runnable {
    override fun run() {
        // This touches views, so it must run on the UI thread. The padding of 16 is in pixels, not
        // dp.
        activity.binding.mpvControl.videoNameLogo.background = resource
        activity.binding.mpvControl.videoNameLogo.setPadding(16, 16, 16, 16)
    }
}
