/*
 * Holds banner, logo and primary image tags, none of them nullable.
 */
package com.pelnolor.afusekt.bean

data class EmbyTvImageTags(
    val Banner: String,
    val Logo: String,
    val Primary: String
)
