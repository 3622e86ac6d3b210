/*
 * Stand-in for MPVLib, the JNI binding of libmpv from mpv-android: the native engine is absent from this build.
 * Only the members the app's code calls are here. Properties set through it are kept in a map, so a read gives back
 * what was set (null, or 0.0 for doubles, when nothing was); commands do nothing.
 */
package `is`.xyz.mpv

object MPVLib {
    private val properties = HashMap<String, Any>()

    /**
     * Does nothing here; in mpv-android it runs the command in the player.
     */
    @JvmStatic
    fun command(cmd: Array<String>) {
    }

    @JvmStatic
    fun getPropertyInt(property: String): Int? = properties[property] as? Int

    @JvmStatic
    fun setPropertyInt(property: String, value: Int) {
        properties[property] = value
    }

    @JvmStatic
    fun getPropertyDouble(property: String): Double = properties[property] as? Double ?: 0.0

    @JvmStatic
    fun setPropertyDouble(property: String, value: Double) {
        properties[property] = value
    }

    @JvmStatic
    fun getPropertyBoolean(property: String): Boolean? = properties[property] as? Boolean

    @JvmStatic
    fun setPropertyBoolean(property: String, value: Boolean) {
        properties[property] = value
    }

    @JvmStatic
    fun setPropertyString(property: String, value: String) {
        properties[property] = value
    }
}
