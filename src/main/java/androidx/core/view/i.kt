package androidx.core.view

import android.os.Build
import android.view.WindowInsetsController
import androidx.annotation.RequiresApi

/**
 * The app's Android 11+ status-bar calls (SystemTool.setStatusBarAppearance), kept apart so older
 * versions never load WindowInsetsController.
 */
@RequiresApi(Build.VERSION_CODES.R)
object i {
    /**
     * Dark status-bar icons, for a light background.
     */
    @JvmStatic
    fun v(controller: WindowInsetsController) {
        // The first argument sets the flag and the second is the mask, so only the
        // light-status-bars bit changes and other appearance bits stay as they are.
        controller.setSystemBarsAppearance(
            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
        )
    }

    /**
     * Light status-bar icons, for a dark background.
     */
    @JvmStatic
    fun x(controller: WindowInsetsController) {
        // A value of 0 under the same mask clears just that bit.
        controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
    }
}
