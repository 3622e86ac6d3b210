package com.pelnolor.afusekt

/**
 * Reads MyApplication's flag on each access, so a change is seen at once.
 */
object AfuseKT {
    /** True when the app runs with the TV layout (MyApplication.isTV). */
    val isTvUiMode: Boolean
        get() = MyApplication.getInstance().isTV
}
