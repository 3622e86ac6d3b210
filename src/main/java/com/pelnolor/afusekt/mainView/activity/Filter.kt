package com.pelnolor.afusekt.mainView.activity

/**
 * The filter state of an Emby or Jellyfin list: the lists hold the chosen countries, genres, tags
 * and studios, the flags the chosen qualities and formats, and filters the per-item flags.
 */
data class Filter(
    val countries: ArrayList<String>,
    val is4K: BooleanList,
    val isTrailer: BooleanList,
    val isHD: BooleanList,
    val isSD: BooleanList,
    val is3D: BooleanList,
    val subtitles: BooleanList,
    val subtitles3D: BooleanList,
    val genres: ArrayList<String>,
    val filters: EmbyFilter,
    val tags: ArrayList<String>,
    val studios: ArrayList<String>
) {
    /** Flags on the user's own state of each item: played, favourite, resumable. */
    data class EmbyFilter(
        val isPlayed: BooleanList,
        val isFavorite: BooleanList,
        val isResumable: BooleanList
    )
}
