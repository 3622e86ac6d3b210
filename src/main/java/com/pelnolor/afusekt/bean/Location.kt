/*
 * Holds location fields as an immutable data class; @Keep stops code shrinking from removing or
 * renaming it or its properties.
 */
package com.pelnolor.afusekt.bean

import androidx.annotation.Keep

@Keep
@Suppress("ClassName")
data class Location(
    val city: String,
    val code: String,
    val continent_code: String,
    val coordinates: String,
    val country: String,
    val european_union_member: Boolean,
    val in_privacy_restricted_country: Boolean,
    val postal_code: Any,
    val subdivisions: Any,
    val time_zone: String
)
