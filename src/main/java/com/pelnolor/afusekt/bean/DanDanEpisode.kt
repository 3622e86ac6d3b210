/*
 * Pairs an episode's string identifier with its title.
 */
package com.pelnolor.afusekt.bean

data class DanDanEpisode(
    val episodeId: String,
    val episodeTitle: String
)
