/*
 * Stand-in for mpv-android's Utils: that helper ships inside the mpv-android app with libmpv, which is not available
 * to this build. Only the members the app's own code calls are here.
 */
package `is`.xyz.mpv

import android.system.Os
import java.io.File

object Utils {
    /**
     * The path of the file behind an open descriptor, read from its /proc/self/fd link; null when the link can't be
     * read or does not lead to a readable file (a pipe or socket, say), so the caller plays "fd://" instead.
     */
    fun findRealPath(fd: Int): String? {
        return try {
            val path = Os.readlink("/proc/self/fd/$fd")
            if (File(path).canRead()) path else null
        } catch (e: Exception) {
            null
        }
    }

    /** Seconds as "h:mm:ss", or "mm:ss" under an hour. */
    fun prettyTime(d: Int): String {
        val hours = d / 3600
        val minutes = d % 3600 / 60
        val seconds = d % 60
        return if (hours == 0) "%02d:%02d".format(minutes, seconds) else "%d:%02d:%02d".format(hours, minutes, seconds)
    }
}
