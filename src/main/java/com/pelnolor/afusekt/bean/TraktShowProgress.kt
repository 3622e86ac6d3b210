/*
 * Links one show to an episode and a Float progress value.
 */
package com.pelnolor.afusekt.bean

data class TraktShowProgress(
    val episode: TraktEpisode,
    val progress: Float,
    val show: TraktShow
)
