package com.pelnolor.afusekt.tools

/**
 * Holds the "Debug mode" switch: while it is on, the app keeps detailed logs.
 */
object CrashHandlerTool {
    /**
     * Volatile so that a switch made on one thread is seen at once by the others.
     */
    @Volatile
    var isDebug: Boolean = false
}
