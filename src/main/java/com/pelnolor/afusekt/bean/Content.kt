/*
 * Immutable record of one listed entry; size is a Long, so values beyond Int range fit.
 */
package com.pelnolor.afusekt.bean

data class Content(
    val created: String,
    val is_dir: Boolean,
    val modified: String,
    val name: String,
    val sign: String,
    val size: Long,
    val thumb: String,
    val type: Int
)
