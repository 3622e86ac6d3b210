package androidx.media3.exoplayer.source.mediaparser

import android.os.Build
import android.view.Window
import androidx.annotation.RequiresApi

/**
 * The app's Android 10+ navigation-bar call (SystemTool.setNavigationBarAppearance), kept apart so
 * older versions never resolve it.
 */
@RequiresApi(Build.VERSION_CODES.Q)
object a_2 {
    /**
     * A transparent navigation bar stays transparent: the system adds no contrast scrim behind
     * it.
     */
    @JvmStatic
    fun p(window: Window) {
        // Without this, in three-button navigation the system draws a translucent scrim under a
        // transparent bar.
        window.isNavigationBarContrastEnforced = false
    }
}
