/*
 * Holds the single Primary image tag string of a season item.
 */
package com.pelnolor.afusekt.bean

data class EmbyTvSeasonImageTags(
    val Primary: String
)
