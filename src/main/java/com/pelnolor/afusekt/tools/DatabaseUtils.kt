package com.pelnolor.afusekt.tools

/**
 * Values the source list hands to the screen it opens next.
 */
object DatabaseUtils {

    /**
     * How the Emby/Jellyfin web login opens, taken from the source's mode (0, 1 or 2).
     */
    @Volatile
    var embyWebLogin: Int = 0
        /**
         * Only putEmbyWebLogin can change it.
         */
        private set

    fun putEmbyWebLogin(mode: Int) {
        embyWebLogin = mode
    }
}
