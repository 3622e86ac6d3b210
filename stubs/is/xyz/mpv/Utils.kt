/*
 * Stand-in for mpv-android's Utils: that helper ships inside the mpv-android app with libmpv, which is not available
 * to this build. Only the member the app's own code calls is here.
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
}
