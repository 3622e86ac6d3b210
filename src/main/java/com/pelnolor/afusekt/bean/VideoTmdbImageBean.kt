/*
 * Pairs a numeric id with its list of Logo entries.
 */
package com.pelnolor.afusekt.bean

data class VideoTmdbImageBean(
    val id: Int,
    val logos: List<Logo>,
)
