/*
 * Wraps a non-null results list of Result entries in one object.
 */
package com.pelnolor.afusekt.bean

data class ReleaseDates(
    val results: List<Result>
)
